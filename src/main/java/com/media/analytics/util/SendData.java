package com.media.analytics.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * The device's details, read from Build and the context, as the start report's device_info.
 */
public class SendData extends HashMap<String, String> {

	public SendData(Context context) {
		put("brand", Build.BRAND);
		put("manufacturer", Build.MANUFACTURER);
		put("model", Build.MODEL);
		put("os_version", Build.VERSION.RELEASE);
		put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		put("locale", Locale.getDefault().toString());
		put("app", context.getPackageName());
	}
}
