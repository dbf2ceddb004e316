/*
 * Reports this view to a concurrency service from the main looper. start makes a fresh random view
 * id and sends at once, then the check runnable resends every interval. stop cancels the checks
 * and sends a last request marked ended. The count of live views in each reply is compared with
 * the allowed most, and a higher count stops the whole session.
 */
package com.media.analytics.concurrency;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melrerel.analytics.AnalyticsSession;
import com.media.analytics.reporting.tasks.AsyncRequest;
import com.media.analytics.util.Logger;

import java.util.Map;
import java.util.UUID;

/**
 * Tells the concurrency service, at once and then at each interval, that this view is live under
 * the configuration's key, and stops the session when more views than allowed are live under it.
 */
public class ConcurrencyManager {
    private final ConcurrencyConfiguration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String view;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before sending, so one run from start keeps checks going until
            // removeCallbacks stops it; an interval of 10 gives 10000 ms.
            handler.postDelayed(this, configuration.getInterval() * 1000L);
            send(view, false);
        }
    };

    public ConcurrencyManager(ConcurrencyConfiguration configuration) {
        this.configuration = configuration;
    }

    public void start() {
        this.view = UUID.randomUUID().toString();
        // Drops a check already queued, so a restart leaves a single chain.
        this.handler.removeCallbacks(this.check);
        this.check.run();
    }

    public void stop() {
        this.handler.removeCallbacks(this.check);
        if (this.view != null) {
            send(this.view, true);
            this.view = null;
        }
    }

    private void send(final String view, final boolean ended) {
        new AsyncRequest() {
            @Override
            protected String address(String key) {
                return configuration.getAddress() + "?key=" + Uri.encode(key) + "&view=" + view + (ended ? "&ended=1" : "");
            }

            @Override
            protected void onPostExecute(Object reply) {
                // Skips failed requests and replies for an older view, including the ended send,
                // because stop has cleared the view by the time it answers.
                if (reply == null || !view.equals(ConcurrencyManager.this.view)) {
                    return;
                }
                // AsyncRequest turns every JSON value into a string, hence the parse.
                int count = Integer.parseInt((String) ((Map<String, Object>) reply).get("count"));
                if (count > configuration.getMaxViews()) {
                    Logger.warn(count + " views live under " + configuration.getKey() + ": stopping this one");
                    AnalyticsSession.stop();
                }
            }
        }.execute(this.configuration.getKey());
    }
}
