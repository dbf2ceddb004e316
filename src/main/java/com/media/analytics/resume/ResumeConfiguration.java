package com.media.analytics.resume;

import android.content.Context;

/**
 * Where the position of one media item is kept on the device: the app's context, whose
 * SharedPreferences hold it, and the item's key.
 */
public class ResumeConfiguration {
    private final Context context;
    private final String key;

    public ResumeConfiguration(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public Context getContext() {
        return this.context;
    }

    public String getKey() {
        return this.key;
    }
}
