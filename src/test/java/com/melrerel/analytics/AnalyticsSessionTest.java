package com.melrerel.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stats.StatsStandIn;

public class AnalyticsSessionTest extends Tracking {

    private MediaPlayer play(boolean analytics, boolean balancer) throws Exception {
        // view(0) tracks and starts the player without moving the clock on, so the caller decides
        // how much playback time passes.
        AnalyticsSession.initialize("account", "user", context, null, analytics, balancer);
        return view(0);
    }

    @Test
    public void reportsAViewFromStartToCompletion() throws Exception {
        // A 1.5 s underrun at the 12 s mark, expected below as duration 1500 and time 12.
        media(CLIP, 20000).scheduleBufferUnderrunAtOffset(12000, 1500);
        MediaPlayer player = play(true, true);
        play(6);
        player.pause();
        play(2);
        player.start();
        play(20);
        AnalyticsSession.stop();
        awaitEvent("stop");

        // Pings are left out here and checked on their own below, by time and bitrate; the bitrate
        // is expected to be empty.
        assertEquals(asList("start", "joinTime", "pause", "resume", "bufferUnderrun", "stop"), names("ping"));
        assertEquals("view1c", event("start").get("code"));
        assertEquals("20", event("start").get("duration"));
        assertTrue(event("start").get("device_info").contains("\"model\""));
        assertEquals("{}", event("start").get("properties"));
        assertEquals("1500", event("bufferUnderrun").get("duration"));
        assertEquals("12", event("bufferUnderrun").get("time"));
        List<String> pings = new ArrayList<>();
        for (StatsStandIn.Received event : stats.received()) {
            if (event.name().equals("ping")) {
                pings.add(event.params().get("time") + "/" + event.params().get("bitrate"));
            }
        }
        assertEquals(asList("5/", "10/", "13/", "18/"), pings);
    }

    @Test
    public void reportsAPlayerErrorThenStops() throws Exception {
        // An unknown media error, whose code is 1, at the 3 s mark. The view is expected to stop
        // by itself, since AnalyticsSession.stop is never called here.
        media(CLIP, 20000).scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        play(true, true);
        play(4);
        awaitEvent("stop");

        assertEquals(asList("start", "joinTime", "error", "stop"), names());
        assertEquals("1", event("error").get("errorCode"));
    }

    @Test
    public void stopEndsTheViewOnce() throws Exception {
        media(CLIP, 20000);
        MediaPlayer player = play(true, true);
        play(3);
        AnalyticsSession.stop();
        // The second stop must not send another stop event.
        AnalyticsSession.stop();
        awaitEvent("stop");

        assertEquals(asList("start", "joinTime", "stop"), names());
        assertFalse(player.isPlaying());
    }

    @Test
    public void restartStartsANewViewWithTheNextCode() throws Exception {
        media(CLIP, 20000);
        play(true, true);
        play(3);
        AnalyticsSession.restart();
        play(1);
        await(() -> names().lastIndexOf("start") > 0);

        assertEquals(asList("start", "joinTime", "start", "joinTime"), names());
        // event returns the last start, which carries the first code with a view counter appended.
        assertEquals("view1c_1", event("start").get("code"));
    }

    @Test
    public void reportsNothingWithAnalyticsOff() throws Exception {
        media(CLIP, 20000);
        MediaPlayer player = play(false, true);
        play(6);
        player.pause();
        play(1);
        AnalyticsSession.stop();
        play(1);

        assertEquals(asList(), names());
    }
}
