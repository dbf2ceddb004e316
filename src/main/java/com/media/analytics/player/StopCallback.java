package com.media.analytics.player;

/**
 * Declares a callback whose single method, onStop, takes no arguments and returns nothing.
 */
public interface StopCallback {
    void onStop();
}
