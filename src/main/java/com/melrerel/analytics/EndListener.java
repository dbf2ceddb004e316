/*
 * On the end callback, asks the shared reporter to report a resume, but only while analytics is
 * enabled for the session.
 */
package com.melrerel.analytics;

import com.media.analytics.player.EndCallback;

class EndListener implements EndCallback {
    final AnalyticsSession session;

    EndListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onEnd() {
        if(this.session.analyticsEnabled) {
            this.session.reporter.reportResume();
        }

    }
}
