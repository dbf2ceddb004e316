package com.melrerel.analytics;

import com.media.analytics.player.SeekCallback;

class PlayerTickHandler implements SeekCallback {

	final AnalyticsSession player;

	PlayerTickHandler(final AnalyticsSession player) { this.player = player; }

	@Override public void onTick() {
		if (player.analyticsEnabled) {
			final int position = player.currentPass.getCurrentPosition() / 1000;
			String param1 = player.mediaResource.getBitrate();
			player.reporter.reportPing(param1, "" + position);
		}
	}
}
