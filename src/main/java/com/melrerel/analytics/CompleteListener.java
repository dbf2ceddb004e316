/*
 * When playback completes and resume is on, marks the resume manager complete and releases it. It
 * then reports a stop to the shared reporter in every case, whatever the analytics switch says.
 */
package com.melrerel.analytics;

import com.media.analytics.player.CompleteCallback;
import com.media.analytics.util.Logger;

class CompleteListener implements CompleteCallback {
    final AnalyticsSession session;

    CompleteListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onComplete() {
        Logger.debug("onCompleteListener!");
        if(this.session.resumeEnabled && this.session.resumeManager != null) {
            this.session.resumeManager.complete();
            this.session.resumeManager.release();
        }

        this.session.reporter.reportStop();
    }
}
