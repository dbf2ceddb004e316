/*
 * Called once when the player completes a view that had not ended.
 */
package com.media.analytics.player;

public interface CompleteCallback {
    void onComplete();
}
