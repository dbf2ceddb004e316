package com.melrerel.analytics;

import com.media.analytics.player.PauseCallback;

/**
 * On pause, with analytics enabled, reports the pause. If a resume manager exists and resume is
 * enabled, it pauses that manager too; otherwise it does nothing.
 */
class PauseListener implements PauseCallback {
    final AnalyticsSession session;

    PauseListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onPause() {
        if(this.session.analyticsEnabled) {
            this.session.reporter.reportPause();
            if(this.session.resumeManager != null && this.session.resumeEnabled) {
                this.session.resumeManager.pause();
            }
        }

    }
}
