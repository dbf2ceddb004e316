/*
 * Receives the MediaPlayer error's what code when an error reaches the pass.
 */
package com.media.analytics.player;

public interface BufferCallback {
    void onError(int code);
}
