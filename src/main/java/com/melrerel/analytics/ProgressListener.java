package com.melrerel.analytics;

import com.media.analytics.player.ProgressCallback;

/**
 * With analytics enabled, passes each progress callback's load time to the reporter as the join
 * time.
 */
class ProgressListener implements ProgressCallback {
    final AnalyticsSession session;

    ProgressListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onProgress(long loadTime) {
        if(this.session.analyticsEnabled) {
            this.session.reporter.reportJoinTime(loadTime);
        }

    }
}
