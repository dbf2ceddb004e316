/*
 * On each tick with analytics enabled, sends a ping with the resource's bitrate and the position
 * divided by 1000, e.g. 65400 becomes "65".
 */
package com.melrerel.analytics;

import com.media.analytics.player.SeekCallback;

class PlayerTickHandler implements SeekCallback {

	final AnalyticsSession session;

	PlayerTickHandler(final AnalyticsSession session) { this.session = session; }

	@Override public void onTick() {
		if (session.analyticsEnabled) {
			final int position = session.currentPass.getCurrentPosition() / 1000;
			session.reporter.reportPing(session.mediaResource.getBitrate(), "" + position);
		}
	}
}
