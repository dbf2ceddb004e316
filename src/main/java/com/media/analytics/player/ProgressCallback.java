/*
 * Declares a callback whose single method passes one long load time and returns nothing.
 */
package com.media.analytics.player;

public interface ProgressCallback {
    void onProgress(long loadTime);
}
