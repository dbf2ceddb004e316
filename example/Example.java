import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.melrerel.analytics.AnalyticsSession;
import com.melrerel.analytics.MediaResource;
import com.media.analytics.reporting.tasks.AsyncRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stats.StatsStandIn;

/**
 * An app's use of the library: one view of a media item, played, paused, played again to its end.
 * Robolectric stands in for Android here, and the stats stand-in in stubs/ for the stats service.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        StatsStandIn stats = new StatsStandIn(0);
        AsyncRequest.serviceAddress = "http://localhost:" + stats.port() + "/data";
        // The media: 20 s long, with a 1.5 s stall at 8 s.
        String media = "http://localhost/media/clip.mp4";
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(20000, 0);
        clip.scheduleBufferUnderrunAtOffset(8000, 1500);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), clip);
        ShadowMediaMetadataRetriever.addMetadata(media, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");

        AnalyticsSession.initialize("example-account", "example-user", RuntimeEnvironment.getApplication(), null, true, true);
        MediaResource resource = new MediaResource(media, false, null, null, null);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(media);
        player.prepare();
        while (resource.getMediaMetadata() == null) {
            Thread.sleep(10);
        }
        AnalyticsSession.track(player, resource);
        player.start();
        play(6);
        player.pause();
        play(2);
        player.start();
        play(20);
        AnalyticsSession.stop();
        play(1);
        stats.stop();
        System.out.println("The stats stand-in got " + stats.received().size() + " events.");
    }

    // Moves the main looper's clock on, giving the requests' threads time to run.
    private static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
