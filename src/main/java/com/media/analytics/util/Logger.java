package com.media.analytics.util;

import android.util.Log;

/**
 * Writes the library's messages to android.util.Log under one tag. A null message, as
 * ex.getMessage() can give, is written as "null".
 */
public class Logger {
	private static final String TAG = "MediaAnalytics";

	public static void debug(String message) { Log.d(TAG, String.valueOf(message)); }

	public static void warn(String message) { Log.w(TAG, String.valueOf(message)); }

	public static void error(String message) { Log.e(TAG, String.valueOf(message)); }
}
