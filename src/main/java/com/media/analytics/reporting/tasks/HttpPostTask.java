/*
 * Form-encodes the pairs passed to execute and posts them to the url on AsyncTask's background
 * thread. Any exception, or a reply code of 300 or above, is only logged.
 */
package com.media.analytics.reporting.tasks;

import android.os.AsyncTask;

import com.media.analytics.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/**
 * Posts the pairs given to execute, form-encoded, to the url. A null value goes as empty; a
 * failure is logged.
 */
public class HttpPostTask extends AsyncTask<NameValuePair, Void, Void> {

	private final String url;

	public HttpPostTask(String url) { this.url = url; }

	@Override protected Void doInBackground(NameValuePair... params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				if (body.length() > 0) body.append('&');
				// Names and values are URL-encoded as UTF-8, so the pairs (a, "x y") and (b, null)
				// give a=x+y&b=.
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				// The whole body is written and the stream closed before the reply code is read.
				out.close();
				if (connection.getResponseCode() >= 300)
					Logger.error("Post to " + url + " answered " + connection.getResponseCode());
			} finally {
				connection.disconnect();
			}
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
		}
		return null;
	}
}
