/*
 * Declares a callback whose single method, onPause, takes no arguments and returns nothing.
 */
package com.media.analytics.player;

public interface PauseCallback {
    void onPause();
}
