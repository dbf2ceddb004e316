package com.media.analytics.balancer;

import android.content.Context;

import com.melrerel.analytics.MediaResource;
import com.media.analytics.player.Pass;
import com.media.analytics.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves an erroring view on to the next resource in line: the configuration's resources, then the
 * media resource's original address as the last.
 */
public class Balancer {
    private final BalancerConfiguration configuration;
    private final List<String> candidates = new ArrayList<String>();
    private final MediaResource mediaResource;
    private int current = -1;
    private boolean available = false;
    private boolean failed = false;
    private final Status status = new Status();

    public class Status {
        public boolean isFinished() {
            return isExhausted();
        }
    }

    public Balancer(String account, BalancerConfiguration configuration, MediaResource mediaResource) {
        this.configuration = configuration;
        this.mediaResource = mediaResource;
    }

    /**
     * Lines up the candidates. When the pass has the balancer enabled, the view moves to the first
     * at once; otherwise the app's own resource plays until the first error.
     */
    public void start(MediaResource mediaResource, Pass pass, Context context) {
        if (!this.configuration.isEnabled()) {
            return;
        }
        this.candidates.addAll(this.configuration.getResources());
        this.candidates.add(this.mediaResource.getOriginalResource());
        this.available = true;
        if (pass.isBalancerEnabled()) {
            moveOn(pass);
        }
    }

    public void tryNext(Context context, Pass pass) {
        this.failed = true;
        moveOn(pass);
    }

    private void moveOn(Pass pass) {
        String resource = this.candidates.get(++this.current);
        Logger.debug("Balancer moves to " + resource);
        this.mediaResource.setResource(resource);
        pass.switchTo(resource);
    }

    public String getCurrentResource() {
        return this.current < 0 ? this.mediaResource.getOriginalResource() : this.candidates.get(this.current);
    }

    public boolean isExhausted() {
        return this.current >= this.candidates.size() - 1;
    }

    public Status getStatus() {
        return this.status;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public boolean hasFailed() {
        return this.failed;
    }
}
