/*
 * Declares a callback whose single method, onTick, takes no arguments and returns nothing.
 */
package com.media.analytics.player;

public interface SeekCallback {
    void onTick();
}
