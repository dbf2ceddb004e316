/*
 * Receives bitrate callbacks from the Pass and writes each value to the debug log, without
 * changing any session state.
 */
package com.melrerel.analytics;

import com.media.analytics.player.BitrateCallback;
import com.media.analytics.util.Logger;

class BitrateListener implements BitrateCallback {
    final AnalyticsSession session;

    BitrateListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onBitrate(int bitrate) {
        Logger.debug("Bitrate: " + bitrate);
    }
}
