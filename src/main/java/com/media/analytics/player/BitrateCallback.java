/*
 * Receives the media resource's bitrate, parsed as an int, when a view first plays.
 */
package com.media.analytics.player;

public interface BitrateCallback {
    void onBitrate(int bitrate);
}
