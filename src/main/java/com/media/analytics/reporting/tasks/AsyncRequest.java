package com.media.analytics.reporting.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.media.analytics.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Asks the stats service for a view code for the account given to execute, and hands the JSON
 * reply to onPostExecute as a Map of strings: "c" the code, "h" the host[:port] that takes the
 * events, "pt" the ping time in seconds. Any failure hands on null.
 */
public class AsyncRequest extends AsyncTask<String, Void, Object> {

	/** Where the code is asked for: an app points it at its stats service. */
	public static String serviceAddress = "http://localhost:8080/data";

	protected String address(String account) {
		return serviceAddress + "?system=" + Uri.encode(account);
	}

	@Override protected Object doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address(params[0])).openConnection();
			try {
				JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				Map<String, Object> reply = new HashMap<String, Object>();
				for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
					String key = keys.next();
					reply.put(key, json.getString(key));
				}
				return reply;
			} finally {
				connection.disconnect();
			}
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
			return null;
		}
	}
}
