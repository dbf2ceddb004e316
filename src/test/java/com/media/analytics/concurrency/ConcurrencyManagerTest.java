package com.media.analytics.concurrency;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.melrerel.analytics.AnalyticsSession;
import com.melrerel.analytics.Tracking;

import java.net.URL;
import java.util.Collections;

import org.junit.Test;

public class ConcurrencyManagerTest extends Tracking {

    private String address;

    private void allow(int views) {
        media(CLIP, 60000);
        address = "http://localhost:" + stats.port() + "/concurrency";
        ConcurrencyConfiguration configuration = new ConcurrencyConfiguration(address, "user", views, 10);
        AnalyticsSession.initialize("account", "user", context, Collections.singletonMap("CONCURRENCY_CONFIG", configuration), true, true);
    }

    // Tracks a view allowed beside others, then a second view goes live under the same key.
    private MediaPlayer secondViewBeside(int allowed) throws Exception {
        allow(allowed);
        MediaPlayer player = view(1);
        // Registers a view named other under key user directly with the service.
        new URL(address + "?key=user&view=other").openStream().close();
        // Ten seconds reach the next check, whose reply counts both views.
        play(10);
        return player;
    }

    @Test
    public void stopsTheViewWhenMoreAreLiveThanAllowed() throws Exception {
        MediaPlayer player = secondViewBeside(1);
        awaitEvent("stop");

        assertFalse(player.isPlaying());
        assertEquals(asList("start", "joinTime", "stop"), names("ping"));
    }

    @Test
    public void letsTheViewPlayWithinTheAllowed() throws Exception {
        MediaPlayer player = secondViewBeside(2);

        assertTrue(player.isPlaying());
        assertEquals(asList("start", "joinTime"), names("ping"));
    }

    @Test
    public void theNextItemTakesThePlaceOfTheLastView() throws Exception {
        allow(1);
        view(1);
        MediaPlayer player = view(1);
        // Two seconds give the second view's first check time to answer.
        play(2);

        assertTrue(player.isPlaying());
    }
}
