package com.media.analytics.balancer;

import java.util.List;

/**
 * The app's balancer settings: whether it is on, whether it waits for the first error before
 * moving (manual), and the resources to fall back on, such as the same media on other CDNs.
 */
public class BalancerConfiguration {
    private final boolean enabled;
    private final boolean manual;
    private final List<String> resources;

    public BalancerConfiguration(boolean enabled, boolean manual, List<String> resources) {
        this.enabled = enabled;
        this.manual = manual;
        this.resources = resources;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isManual() {
        return this.manual;
    }

    public List<String> getResources() {
        return this.resources;
    }
}
