package com.melrerel.analytics;

import com.media.analytics.player.StopCallback;
import com.media.analytics.util.Logger;

/**
 * On stop, reports a stop and disables the reporter when analytics is on. In every case it then
 * stops the current Pass and advances the reporter's code.
 */
class StopListener implements StopCallback {
    final AnalyticsSession session;

    StopListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onStop() {
        Logger.debug("NicePass onStopListener");
        if(this.session.analyticsEnabled) {
            this.session.reporter.reportStop();
            this.session.reporter.setEnabled(false);
        }

        this.session.currentPass.stop();
        this.session.reporter.advanceCode();
    }
}
