package com.media.analytics.concurrency;

/**
 * The concurrency service's address, the key that views are counted under (such as the user), the
 * most views allowed at once under it, and how often to check, in seconds.
 */
public class ConcurrencyConfiguration {
    private final String address;
    private final String key;
    private final int maxViews;
    private final int interval;

    public ConcurrencyConfiguration(String address, String key, int maxViews, int interval) {
        this.address = address;
        this.key = key;
        this.maxViews = maxViews;
        this.interval = interval;
    }

    public String getAddress() {
        return this.address;
    }

    public String getKey() {
        return this.key;
    }

    public int getMaxViews() {
        return this.maxViews;
    }

    public int getInterval() {
        return this.interval;
    }
}
