package com.melrerel.analytics;

import com.media.analytics.player.BufferCallback;
import com.media.analytics.util.Logger;
import com.media.analytics.util.SendData;

class PlayerErrorHandler implements BufferCallback {

	final AnalyticsSession player;

	PlayerErrorHandler(final AnalyticsSession player) { this.player = player; }

	@Override public void onError(int code) {
		new SendData(player.context);
		Logger.debug("NicePass onErrorListener");
		if (player.analyticsEnabled) {
			Logger.debug("" + String.valueOf(player.balancer));
			if (!player.balancerActive || !player.balancerEnabled || player.balancer == null || player.balancer.isExhausted()
				|| player.balancer.getStatus().isFinished() || !player.balancer.isAvailable()) {
				if (player.balancerActive && player.balancer != null) {
					Logger.debug("Current resource is: " + player.mediaResource.getResource());
					Logger.debug("Current resource Error is: " + player.mediaResource.getResource());
					if (player.balancerConfig.isEnabled() == true
						&& player.mediaResource.getOriginalResource().equals(player.balancer.getCurrentResource()) && player.balancer.isAvailable()) {
						player.reporter.reportError(player.account, player.username, player.mediaResource, code, "");
						player.reporter.reportStop();
						player.currentPass.stop();
					}
					else if (player.balancerConfig.isEnabled() == false && player.balancer.isExhausted()) {
						player.reporter.reportError(player.account, player.username, player.mediaResource, code, "");
						player.reporter.reportStop();
						player.currentPass.stop();
					}
				}
				else {
					player.reporter.reportError(player.account, player.username, player.mediaResource, code, "");
					player.reporter.reportStop();
					player.currentPass.stop();
				}
			}
			else {
				player.balancer.tryNext(player.context, player.currentPass);
			}
		}
		else {
			if (player.balancerActive && player.balancerEnabled && player.balancer != null) {
				if (!player.balancer.isExhausted() && !player.balancer.getStatus().isFinished()) {
					player.balancer.tryNext(player.context, player.currentPass);
				}
			}
		}
	}
}
