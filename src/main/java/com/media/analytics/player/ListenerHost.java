/*
 * The setters a session uses to register its callbacks, one per playback event. Pass implements
 * them, keeping one callback per event and replacing it on each set call.
 */
package com.media.analytics.player;

/**
 * What a session registers its listeners on.
 */
public interface ListenerHost {
    void setSendListener(SendCallback listener);

    void setProgressListener(ProgressCallback listener);

    void setPauseListener(PauseCallback listener);

    void setEndListener(EndCallback listener);

    void setBitrateListener(BitrateCallback listener);

    void setPositionListener(PositionCallback listener);

    void setStopListener(StopCallback listener);

    void setBufferListener(BufferCallback listener);

    void setSeekListener(SeekCallback listener);

    void setCompleteListener(CompleteCallback listener);
}
