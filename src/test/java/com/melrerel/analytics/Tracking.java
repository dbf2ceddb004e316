package com.melrerel.analytics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.media.analytics.reporting.tasks.AsyncRequest;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stats.StatsStandIn;

/**
 * What the tests share: the stats stand-in, media registered with Android's stand-in, and time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Tracking {
    protected static final String CLIP = "http://localhost/media/clip.mp4";
    protected final Context context = RuntimeEnvironment.getApplication();
    protected StatsStandIn stats;

    @Before
    public void startStats() throws IOException {
        stats = new StatsStandIn(0);
        AsyncRequest.serviceAddress = "http://localhost:" + stats.port() + "/data";
    }

    @After
    public void stopStats() {
        stats.stop();
    }

    protected static ShadowMediaPlayer.MediaInfo media(String address, int duration) {
        // The second argument is the preparation delay, so zero lets prepare return at once. The
        // duration is also given to the metadata retriever so a MediaResource can read it.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), info);
        ShadowMediaMetadataRetriever.addMetadata(address, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        return info;
    }

    protected static MediaPlayer player(String address) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(address);
        player.prepare();
        return player;
    }

    protected static MediaResource resource(String address) throws InterruptedException {
        MediaResource resource = new MediaResource(address, false, null, null, null);
        // Polls every 5 ms, with no upper bound, until the resource reports its metadata.
        while (resource.getMediaMetadata() == null) {
            Thread.sleep(5);
        }
        return resource;
    }

    // Tracks a new view of the clip on its own player and plays it for that long.
    protected static MediaPlayer view(double seconds) throws Exception {
        MediaPlayer player = player(CLIP);
        AnalyticsSession.track(player, resource(CLIP));
        player.start();
        play(seconds);
        return player;
    }

    // Moves the main looper's clock on, giving the requests' threads time to run.
    protected static void play(double seconds) throws InterruptedException {
        // Steps of 100 ms, so 2.5 seconds makes 25 steps and 0 makes none. Each 3 ms sleep lets
        // other threads run between steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    // Waits, without moving the clock on, until the condition holds.
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries about 10 ms apart, roughly five seconds, before the final assert fails
        // the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Waits for the event, then a little more for any that would follow it.
    protected void awaitEvent(String name) throws InterruptedException {
        await(() -> names().contains(name));
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
    }

    protected List<String> names(String... leftOut) {
        List<String> names = new ArrayList<>();
        for (StatsStandIn.Received event : stats.received()) {
            if (!Arrays.asList(leftOut).contains(event.name())) {
                names.add(event.name());
            }
        }
        return names;
    }

    // The parameters of the last event of that name.
    protected Map<String, String> event(String name) {
        Map<String, String> params = null;
        for (StatsStandIn.Received event : stats.received()) {
            if (event.name().equals(name)) {
                params = event.params();
            }
        }
        // Null if no event of that name arrived.
        return params;
    }
}
