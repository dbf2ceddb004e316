/*
 * Watches an Android MediaPlayer for one view at a time and turns what it sees into callbacks. A
 * handler on the main looper runs check every 500 ms to find the first play, pauses, resumes and
 * each 5 s of play. The player's own completion, error and info events report the end, errors and
 * buffering stalls. The ended flag is set by stop, completion and errors and cleared by
 * startChecking and switchTo, so each way of ending reports once. create has to be used, since it
 * starts the first round of checks.
 */
package com.media.analytics.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrerel.analytics.MediaResource;
import com.media.analytics.util.Logger;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A view of the app's MediaPlayer. The pass watches the player on the main looper and calls the
 * listeners registered on it. A MediaPlayer holds one listener per event and has no getters for
 * them, so the app's completion, error and info listeners are read from its private fields and
 * called after the pass's own, so that the app's playback goes on.
 */
public class Pass implements ListenerHost, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    /**
     * With checks every 500 ms, ten playing checks add up to the 5000 ms that fire one tick.
     */
    private static final int CHECK_INTERVAL = 500;
    private static final int PING_INTERVAL = 5000;

    private final MediaPlayer player;
    private final MediaResource mediaResource;
    private final MediaPlayer.OnCompletionListener appCompletionListener;
    private final MediaPlayer.OnErrorListener appErrorListener;
    private final MediaPlayer.OnInfoListener appInfoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SendCallback sendListener;
    private ProgressCallback progressListener;
    private PauseCallback pauseListener;
    private EndCallback endListener;
    private BitrateCallback bitrateListener;
    private PositionCallback positionListener;
    private StopCallback stopListener;
    private BufferCallback bufferListener;
    private SeekCallback seekListener;
    private CompleteCallback completeListener;
    private boolean balancerEnabled = false;
    private boolean sent;
    private boolean paused;
    private boolean ended;
    /**
     * Milliseconds of play since the last tick, counted in check intervals.
     */
    private int played;
    /**
     * Uptime when startChecking began the view, the base of the load time passed on at the first
     * play.
     */
    private long checkStart;
    private long bufferingStart;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Reposts before checking, so the chain runs on until a removeCallbacks call.
            handler.postDelayed(this, CHECK_INTERVAL);
            check();
        }
    };

    private Pass(MediaPlayer player, MediaResource mediaResource) throws NoSuchFieldException, IllegalAccessException {
        this.player = player;
        this.mediaResource = mediaResource;
        // Read before the set calls below, which would overwrite these fields with the pass
        // itself.
        this.appCompletionListener = (MediaPlayer.OnCompletionListener) appListener("mOnCompletionListener");
        this.appErrorListener = (MediaPlayer.OnErrorListener) appListener("mOnErrorListener");
        this.appInfoListener = (MediaPlayer.OnInfoListener) appListener("mOnInfoListener");
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    /**
     * The resource is the app's android.media.MediaPlayer; anything else is an
     * IllegalArgumentException.
     */
    public static Pass create(Object resource, MediaResource mediaResource) throws NoSuchFieldException, IllegalAccessException {
        if (!(resource instanceof MediaPlayer)) {
            throw new IllegalArgumentException("Only an android.media.MediaPlayer can be tracked, not " + resource);
        }
        Pass pass = new Pass((MediaPlayer) resource, mediaResource);
        pass.startChecking();
        return pass;
    }

    private Object appListener(String name) throws NoSuchFieldException, IllegalAccessException {
        // Throws NoSuchFieldException where MediaPlayer has no such field, and that goes out
        // through create.
        Field field = MediaPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(this.player);
    }

    public String getStreamerType() {
        // Uses the runtime class, so a MediaPlayer subclass gives its own simple name.
        return this.player.getClass().getSimpleName();
    }

    public int getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    /**
     * Starts a new view on the same player: the next time it plays is a new send.
     */
    public void startChecking() {
        // Resetting played and the clock makes tick counting and the load time start from this
        // call.
        this.sent = false;
        this.paused = false;
        this.ended = false;
        this.played = 0;
        this.checkStart = SystemClock.uptimeMillis();
        // Removing first keeps a single check chain when a view restarts on the same pass.
        this.handler.removeCallbacks(this.check);
        this.handler.post(this.check);
    }

    private void check() {
        boolean playing = this.player.isPlaying();
        if (playing && !this.sent) {
            this.sent = true;
            // The progress and bitrate listeners are called without null checks, so they have to
            // be set whenever the send listener is.
            if (this.sendListener != null) {
                this.sendListener.onSend();
                // Load time example: startChecking at uptime 1000 and the first play seen at 1500
                // give 500.
                this.progressListener.onProgress(SystemClock.uptimeMillis() - this.checkStart);
                String bitrate = this.mediaResource.getBitrate();
                // A null or empty bitrate string sends nothing.
                if (bitrate != null && !bitrate.isEmpty()) {
                    this.bitrateListener.onBitrate(Integer.parseInt(bitrate));
                }
            }
        } else if (playing) {
            // A pause seen earlier and play seen now means the view resumed, reported once through
            // the end listener.
            if (this.paused) {
                this.paused = false;
                if (this.endListener != null) {
                    this.endListener.onEnd();
                }
            }
            // Adds 500 per playing check: the tenth check reaches 5000, resets to 0 and ticks.
            if ((this.played += CHECK_INTERVAL) >= PING_INTERVAL) {
                this.played = 0;
                if (this.seekListener != null) {
                    this.seekListener.onTick();
                }
            }
        } else if (this.sent && !this.paused) {
            this.paused = true;
            if (this.pauseListener != null) {
                this.pauseListener.onPause();
            }
        }
    }

    /**
     * Ends the view once: stops watching, stops the player if it still plays, then calls onStop.
     */
    public void stop() {
        if (this.ended) {
            return;
        }
        this.ended = true;
        // The checks stop before the player does, so no pause is reported for this stop.
        this.handler.removeCallbacks(this.check);
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        if (this.stopListener != null) {
            this.stopListener.onStop();
        }
    }

    public void enableBalancer() {
        this.balancerEnabled = true;
    }

    public boolean isBalancerEnabled() {
        return this.balancerEnabled;
    }

    /**
     * Moves the player on to another resource and plays it when prepared. The view goes on.
     */
    public void switchTo(String resource) {
        // Clearing ended keeps the view alive: onError reads this flag after its buffer listener
        // runs, and when a switch has cleared it, the checks keep running.
        this.ended = false;
        try {
            this.player.reset();
            this.player.setDataSource(resource);
            // An IOException from setting or preparing the source is only logged, and the player
            // is not started.
            this.player.prepare();
            this.player.start();
        } catch (IOException ex) {
            Logger.error(ex.getMessage());
        }
    }

    public void seekTo(int position) {
        this.player.seekTo(position);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the first completion of a view reports; the app's listener is called every time.
        if (!this.ended) {
            this.ended = true;
            this.handler.removeCallbacks(this.check);
            if (this.completeListener != null) {
                this.completeListener.onComplete();
            }
        }
        if (this.appCompletionListener != null) {
            this.appCompletionListener.onCompletion(mp);
        }
    }

    /**
     * An error ends the view, unless the error listener moves the player on to another resource.
     * The pass handles it, so the player does not go on to complete.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Set before calling the buffer listener, which may clear it again through switchTo.
        if (!this.ended) {
            this.ended = true;
            if (this.bufferListener != null) {
                this.bufferListener.onError(what);
            }
            if (this.ended) {
                this.handler.removeCallbacks(this.check);
            }
        }
        if (this.appErrorListener != null) {
            this.appErrorListener.onError(mp, what, extra);
        }
        // The app error listener's answer is not used; true is returned every time.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Stall example: a start at uptime 8000 and an end at 9500 pass 1500 along with the
            // player's position.
            this.bufferingStart = SystemClock.uptimeMillis();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && !this.ended && this.positionListener != null) {
            this.positionListener.onPosition(SystemClock.uptimeMillis() - this.bufferingStart, this.player.getCurrentPosition());
        }
        // Without an app info listener, the info counts as not handled.
        return this.appInfoListener != null && this.appInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void setSendListener(SendCallback listener) {
        this.sendListener = listener;
    }

    @Override
    public void setProgressListener(ProgressCallback listener) {
        this.progressListener = listener;
    }

    @Override
    public void setPauseListener(PauseCallback listener) {
        this.pauseListener = listener;
    }

    @Override
    public void setEndListener(EndCallback listener) {
        this.endListener = listener;
    }

    @Override
    public void setBitrateListener(BitrateCallback listener) {
        this.bitrateListener = listener;
    }

    @Override
    public void setPositionListener(PositionCallback listener) {
        this.positionListener = listener;
    }

    @Override
    public void setStopListener(StopCallback listener) {
        this.stopListener = listener;
    }

    @Override
    public void setBufferListener(BufferCallback listener) {
        this.bufferListener = listener;
    }

    @Override
    public void setSeekListener(SeekCallback listener) {
        this.seekListener = listener;
    }

    @Override
    public void setCompleteListener(CompleteCallback listener) {
        this.completeListener = listener;
    }
}
