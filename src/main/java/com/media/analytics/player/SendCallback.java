package com.media.analytics.player;

/**
 * Declares a callback whose single method, onSend, takes no arguments and returns nothing.
 */
public interface SendCallback {
    void onSend();
}
