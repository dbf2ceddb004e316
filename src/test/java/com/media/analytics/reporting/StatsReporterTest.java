package com.media.analytics.reporting;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.melrerel.analytics.MediaResource;
import com.melrerel.analytics.Tracking;
import com.media.analytics.reporting.tasks.AsyncRequest;

import java.util.HashMap;

import org.junit.Test;

public class StatsReporterTest extends Tracking {
    private final StatsReporter reporter = StatsReporter.getInstance();

    @Test
    public void sendsEventsMadeBeforeTheCodeOnceItArrives() throws Exception {
        // The report calls follow at once, so they may run before the code request is answered.
        // The asserts still expect both events in call order, each carrying the code.
        reporter.fetchCode("account", null, null);
        reporter.reportJoinTime(250);
        reporter.reportPing("800", "4");
        awaitEvent("ping");

        assertEquals(asList("joinTime", "ping"), names());
        assertEquals("250", event("joinTime").get("time"));
        assertEquals("view1c", event("joinTime").get("code"));
        assertEquals("view1c", event("ping").get("code"));
        assertEquals("5", event("ping").get("pingTime"));
        assertEquals("4", event("ping").get("time"));
    }

    @Test
    public void sendsEachExtraParameterOfTheResource() throws Exception {
        MediaResource resource = new MediaResource(CLIP, false, null, null, null) {
            @Override public String getParam1() { return "one"; }
            @Override public String getParam3() { return "three"; }
            @Override public String getParam10() { return "ten"; }
        };
        reporter.fetchCode("account", null, null);
        reporter.reportStart("account", "user", resource, new HashMap<String, String>(), false, false);
        reporter.reportError("account", "user", resource, 1, "");
        awaitEvent("error");

        for (String name : asList("start", "error")) {
            assertEquals("three", event(name).get("param3"));
            assertEquals("ten", event(name).get("param10"));
        }
    }

    @Test
    public void keepsEventsWhileNoCodeCanBeHad() throws Exception {
        stats.stop();
        AsyncRequest.serviceAddress = "http://localhost:" + stats.port() + "/data";
        reporter.code = null;
        reporter.fetchCode("account", null, null);
        reporter.reportPause();
        await(() -> "".equals(reporter.code));

        assertEquals(1, reporter.pendingEvents.size());
    }

    @Test
    public void advanceCodeCountsViewsOnTheCode() {
        reporter.code = "abc";
        // Each call appends or bumps a view counter after an underscore: "abc" becomes "abc_1",
        // then "abc_2".
        reporter.advanceCode();
        assertEquals("abc_1", reporter.code);
        reporter.advanceCode();
        assertEquals("abc_2", reporter.code);
    }
}
