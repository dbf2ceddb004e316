package com.melrerel.analytics;

import com.media.analytics.resume.ResumeManager;
import com.media.analytics.player.SendCallback;
import com.media.analytics.util.SendData;

/**
 * On send, with analytics enabled, reports a start using new SendData built from the session
 * context, then starts the resume and concurrency managers when they exist. The balancer argument
 * is true only when the balancer is active and has not failed. If a resume config exists but the
 * manager field is null, for example after stopModules, the manager is created here. The
 * concurrency manager is only started, never created, in this class.
 */
class SendListener implements SendCallback {
    final AnalyticsSession session;

    SendListener(AnalyticsSession session) {
        this.session = session;
    }

    @Override
    public void onSend() {
        if(this.session.analyticsEnabled) {
            SendData data = new SendData(this.session.context);
            if(this.session.balancerActive) {
                this.session.reporter.reportStart(this.session.account, this.session.username, this.session.mediaResource, data, !this.session.balancer.hasFailed(), this.session.started);
            } else {
                this.session.reporter.reportStart(this.session.account, this.session.username, this.session.mediaResource, data, false, this.session.started);
            }

            if(this.session.resumeConfig != null && this.session.resumeEnabled) {
                if(this.session.resumeManager == null) {
                    this.session.resumeManager = new ResumeManager(this.session.resumeConfig, this.session.currentPass);
                }

                this.session.resumeManager.start();
            }

            if(this.session.concurrencyManager != null && this.session.concurrencyEnabled) {
                this.session.concurrencyManager.start();
            }
        }

    }
}
