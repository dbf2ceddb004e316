/*
 * Declares a callback whose single method passes a long position and an int duration.
 */
package com.media.analytics.player;

public interface PositionCallback {
    void onPosition(long position, int duration);
}
