/*
 * Checks that, with a resume configuration for the 20-second clip, a new view starts where the
 * previous stopped view left off, unless that view played past the end. Positions are compared in
 * whole seconds after integer division.
 */
package com.media.analytics.resume;

import static org.junit.Assert.assertEquals;

import com.melrerel.analytics.AnalyticsSession;
import com.melrerel.analytics.Tracking;

import java.util.Collections;

import org.junit.Test;

public class ResumeManagerTest extends Tracking {

    private void initialize() {
        media(CLIP, 20000);
        AnalyticsSession.initialize("account", "user", context,
                Collections.singletonMap("RESUME_CONFIG", new ResumeConfiguration(context, "clip")), true, true);
    }

    @Test
    public void aNewViewPlaysOnWhereTheLastStopped() throws Exception {
        initialize();
        view(12);
        AnalyticsSession.stop();

        assertEquals(13, view(1).getCurrentPosition() / 1000);
    }

    @Test
    public void aViewAfterACompletedOneStartsAtTheBeginning() throws Exception {
        initialize();
        view(21);
        AnalyticsSession.stop();

        assertEquals(1, view(1).getCurrentPosition() / 1000);
    }
}
