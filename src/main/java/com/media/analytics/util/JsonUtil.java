/*
 * Copies each entry of a map into a new JSONObject; a JSONException from put, as for a NaN number,
 * goes out to the caller.
 */
package com.media.analytics.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	// A null map gives an empty object.
	public static JSONObject toJson(Map<String, ?> map) throws JSONException {
		JSONObject json = new JSONObject();
		if (map != null)
			for (Map.Entry<String, ?> entry : map.entrySet())
				json.put(entry.getKey(), entry.getValue());
		return json;
	}
}
