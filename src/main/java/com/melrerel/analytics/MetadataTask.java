package com.melrerel.analytics;

/**
 * Runs on the thread that MediaResource starts, extracting metadata for the given resource and
 * storing the resulting map on its owner.
 */
class MetadataTask implements Runnable {
    private final String resource;
    final MediaResource owner;

    MetadataTask(MediaResource owner, String resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void run() {
        this.owner.mediaMetadata = this.owner.extractMetadata(this.resource);
    }
}
