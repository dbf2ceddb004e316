package com.melrerel.analytics;

import com.media.analytics.player.PositionCallback;

/**
 * With analytics enabled, forwards each position callback's position and duration to the reporter
 * as a buffer-underrun report.
 */
class PositionListener implements PositionCallback {
    final AnalyticsSession session;

    PositionListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onPosition(long position, int duration) {
        if(this.session.analyticsEnabled) {
            this.session.reporter.reportBufferUnderrun(position, duration);
        }

    }
}
