/*
 * Called when play picks up again after the pass saw a pause.
 */
package com.media.analytics.player;

public interface EndCallback {
    void onEnd();
}
