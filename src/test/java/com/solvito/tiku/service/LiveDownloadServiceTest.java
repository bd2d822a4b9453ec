/*
 * Creates LiveDownloadService and talks to it only through broadcasts whose action names share one
 * prefix. After each send, the main looper is idled so the receivers run before the checks. The
 * test adds the same recording twice, expects a toast for the duplicate, then asks for the list
 * and checks that the service's reply carries the recording last.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvito.tiku.live.vod.VodDownEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action, String vodId) {
        // The action is the shared prefix plus a suffix. Idling the main looper delivers the
        // broadcast to the receivers.
        app.sendBroadcast(new Intent("com.solvito.gongcheng.tiku.live.vod." + action).putExtra("vodId", vodId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addBroadcastQueuesTheRecordingAndTheListIsBroadcast() {
        Robolectric.buildService(LiveDownloadService.class).create();
        send("add", "vod-7");
        // The second add repeats the same id and produces the duplicate-queue toast instead of a
        // second entry.
        send("add", "vod-7");
        assertEquals("录制件已在下载队列中", ShadowToast.getTextOfLatestToast());
        send("notifylist.service", null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The list reply is the most recent broadcast sent after the list request.
        Intent list = sent.get(sent.size() - 1);
        assertEquals("com.solvito.gongcheng.tiku.live.vod.notifyWTKlist", list.getAction());
        List<?> entities = (List<?>) list.getSerializableExtra("vodentity");
        assertEquals("vod-7", ((VodDownEntity) entities.get(entities.size() - 1)).getDownloadId);
    }
}
