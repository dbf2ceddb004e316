/*
 * Handles a player error callback using state read from the shared AnalyticsSession. When
 * analytics is on and the balancer can still serve, it moves the balancer to its next resource
 * without reporting. Otherwise it may report the error, then stop, then halt the current pass.
 * With analytics off, it only advances the balancer.
 */
package com.melrerel.analytics;

import com.media.analytics.player.BufferCallback;
import com.media.analytics.util.Logger;
import com.media.analytics.util.SendData;

class PlayerErrorHandler implements BufferCallback {

	final AnalyticsSession session;

	PlayerErrorHandler(final AnalyticsSession session) { this.session = session; }

	@Override public void onError(int code) {
		new SendData(session.context);
		Logger.debug("NicePass onErrorListener");
		if (session.analyticsEnabled) {
			Logger.debug(String.valueOf(session.balancer));
			// Falls to the reporting branch if the balancer is inactive, disabled, missing,
			// exhausted, finished or unavailable.
			if (!session.balancerActive || !session.balancerEnabled || session.balancer == null || session.balancer.isExhausted()
				|| session.balancer.getStatus().isFinished() || !session.balancer.isAvailable()) {
				// With an active balancer, error and stop are sent in only two cases: the config
				// is enabled and the original resource is still current and available, or the
				// config is disabled and the balancer is exhausted. Any other case ends without
				// reporting.
				if (session.balancerActive && session.balancer != null) {
					Logger.debug("Current resource is: " + session.mediaResource.getResource());
					Logger.debug("Current resource Error is: " + session.mediaResource.getResource());
					if (session.balancerConfig.isEnabled()
						&& session.mediaResource.getOriginalResource().equals(session.balancer.getCurrentResource()) && session.balancer.isAvailable()) {
						session.reporter.reportError(session.account, session.username, session.mediaResource, code, "");
						session.reporter.reportStop();
						session.currentPass.stop();
					}
					else if (!session.balancerConfig.isEnabled() && session.balancer.isExhausted()) {
						session.reporter.reportError(session.account, session.username, session.mediaResource, code, "");
						session.reporter.reportStop();
						session.currentPass.stop();
					}
				}
				else {
					session.reporter.reportError(session.account, session.username, session.mediaResource, code, "");
					session.reporter.reportStop();
					session.currentPass.stop();
				}
			}
			else {
				session.balancer.tryNext(session.context, session.currentPass);
			}
		}
		else {
			// Nothing is reported here, but the balancer still advances when possible.
			if (session.balancerActive && session.balancerEnabled && session.balancer != null) {
				if (!session.balancer.isExhausted() && !session.balancer.getStatus().isFinished()) {
					session.balancer.tryNext(session.context, session.currentPass);
				}
			}
		}
	}
}
