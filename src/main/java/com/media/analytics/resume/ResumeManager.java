package com.media.analytics.resume;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.media.analytics.player.Pass;

/**
 * Keeps the position of a media item, so that a new view of it starts where the last one stopped.
 */
public class ResumeManager {
    private static final String PREFERENCES = "media_analytics_resume";
    private static final int SAVE_INTERVAL = 5000;

    private final ResumeConfiguration configuration;
    private final Pass pass;
    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int position = 0;
    private boolean released = false;
    private final Runnable saver = new Runnable() {
        @Override
        public void run() {
            save();
            handler.postDelayed(this, SAVE_INTERVAL);
        }
    };

    public ResumeManager(ResumeConfiguration configuration, Pass pass) {
        this.configuration = configuration;
        this.pass = pass;
        this.preferences = configuration.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        prepare();
    }

    // Reads the position saved for the item.
    public void prepare() {
        this.position = this.preferences.getInt(this.configuration.getKey(), 0);
    }

    /**
     * Seeks the view to the saved position once, then saves its position while it runs.
     */
    public void start() {
        if (this.released) {
            return;
        }
        if (this.position > 0) {
            this.pass.seekTo(this.position);
            this.position = 0;
        }
        this.handler.removeCallbacks(this.saver);
        this.handler.postDelayed(this.saver, SAVE_INTERVAL);
    }

    public void pause() {
        if (this.released) {
            return;
        }
        save();
        this.handler.removeCallbacks(this.saver);
    }

    // The item was watched to the end: the next view starts at its beginning.
    public void complete() {
        this.preferences.edit().remove(this.configuration.getKey()).apply();
    }

    public void release() {
        this.released = true;
        this.handler.removeCallbacks(this.saver);
    }

    private void save() {
        this.preferences.edit().putInt(this.configuration.getKey(), this.pass.getCurrentPosition()).apply();
    }
}
