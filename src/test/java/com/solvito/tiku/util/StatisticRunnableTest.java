/*
 * Runs a StatisticRunnable directly on the test thread and then reads the report the backend
 * recorded in its "statistics" part. Because run is called rather than posted to a thread, the
 * report is already recorded when it returns. A second test checks how setData maps small channel
 * codes, with an unmapped code giving 0.
 */
package com.solvito.tiku.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticRunnableTest {

    @Test
    public void reportReachesTheBackendWithItsFields() throws Exception {
        Backend backend = TestSupport.backend();
        new StatisticRunnable(RuntimeEnvironment.getApplication(), StatisticRunnable.ChannelGWT, -1,
                StatisticRunnable.OperationClickBuy, StatisticRunnable.SourceOther).run();
        JsonArray reports = backend.part("statistics").getAsJsonArray("reports");
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        // The backend records every field as a string, so the numeric constants are compared in
        // string form.
        assertEquals("201", report.get("Channel").getAsString());
        assertEquals("-1", report.get("NoticeId").getAsString());
        assertEquals("3", report.get("Operation").getAsString());
        assertEquals("100", report.get("Source").getAsString());
    }

    @Test
    public void smallChannelCodesMapToReportingChannels() {
        assertEquals(StatisticRunnable.ChannelBurn, StatisticRunnable.setData(7));
        assertEquals(StatisticRunnable.ChannelJiaoCai, StatisticRunnable.setData(9));
        // Code 4 has no reporting channel and maps to 0.
        assertEquals(0, StatisticRunnable.setData(4));
    }
}
