/*
 * Checks the balancer with a tracked MediaPlayer whose every address, the original clip and two
 * fallbacks, errors 2 s into play. Without manual, the view moves to the first fallback at once
 * and on at each error, reporting only start and joinTime. Once the original fails with nothing
 * left, error and stop go out. Manual waits for the first error, and a configuration added after
 * the view starts takes over.
 */
package com.media.analytics.balancer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.melrerel.analytics.AnalyticsSession;
import com.melrerel.analytics.Tracking;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class BalancerTest extends Tracking {
    private static final String FIRST = "http://localhost/cdn1/clip.mp4";
    private static final String SECOND = "http://localhost/cdn2/clip.mp4";
    private MediaPlayer player;

    @Before
    public void erroringMedia() {
        // Each address is 20 s long and errors at 2000 ms, so every move is followed by another
        // error.
        for (String address : asList(CLIP, FIRST, SECOND)) {
            media(address, 20000).scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void track(boolean manual) throws Exception {
        BalancerConfiguration configuration = new BalancerConfiguration(true, manual, asList(FIRST, SECOND));
        AnalyticsSession.initialize("account", "user", context, Collections.singletonMap("BALANCER_CONFIG", configuration), true, true);
        player = view(1);
    }

    private String playing() {
        // Compares data sources to name which of the three addresses the player holds.
        return shadowOf(player).getDataSource().equals(DataSource.toDataSource(FIRST)) ? FIRST
                : shadowOf(player).getDataSource().equals(DataSource.toDataSource(SECOND)) ? SECOND : CLIP;
    }

    @Test
    public void movesAnErroringViewOnUntilTheOriginalFails() throws Exception {
        track(false);
        assertEquals(FIRST, playing());
        play(2);
        assertEquals(SECOND, playing());
        play(2);
        assertEquals(CLIP, playing());
        assertEquals(asList("start", "joinTime"), names("ping"));
        // The start report carries the resource playing when the view began, the first fallback.
        assertEquals(FIRST, event("start").get("resource"));
        play(2);
        awaitEvent("stop");

        assertEquals(asList("start", "joinTime", "error", "stop"), names("ping"));
        assertEquals(CLIP, event("error").get("resource"));
    }

    @Test
    public void manualConfigurationWaitsForTheFirstError() throws Exception {
        track(true);
        assertEquals(CLIP, playing());
        play(2);
        assertEquals(FIRST, playing());
        assertEquals(asList("start", "joinTime"), names("ping"));
    }

    @Test
    public void aConfigurationGivenLaterBalancesTheViewUntilItIsTakenAway() throws Exception {
        AnalyticsSession.initialize("account", "user", context, null, true, true);
        player = view(0);
        // The session instance is private, so it is read by reflection to call setupPlugins
        // directly.
        Field instance = AnalyticsSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AnalyticsSession session = (AnalyticsSession) instance.get(null);
        session.setupPlugins(Collections.singletonMap("BALANCER_CONFIG", new BalancerConfiguration(true, true, asList(FIRST, SECOND))));
        // Three seconds take the original past its error at 2 s and onto the first fallback.
        play(3);
        assertEquals(FIRST, playing());

        session.setupPlugins(Collections.emptyMap());
        // With the configuration removed, the fallback's own error ends the view.
        play(2);
        awaitEvent("stop");
        assertEquals(asList("start", "joinTime", "error", "stop"), names("ping"));
    }
}
