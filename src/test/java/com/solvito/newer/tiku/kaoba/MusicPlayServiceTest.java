/*
 * Checks that the music service's PLAY broadcast plays the given audio path and pauses a lecture
 * playing in the static lecture player. The test first starts a lecture through KaoBaPlayManager
 * and registers the audio's length with Robolectric's media player. It then creates the service,
 * sends the broadcast, and reads the service's PLAY_STATE reply from the broadcasts sent.
 */
package com.solvito.newer.tiku.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.service.MusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {
    /**
     * Prefix shared by the broadcast actions: PLAY goes to the service, and PLAY_STATE comes back
     * from it.
     */
    private static final String ACTION = "com.solvito.gongcheng.tiku.action.";

    @Test
    public void playBroadcastPlaysThePathAndPausesTheLecture() throws Exception {
        KaoBa.resetPlayer();
        // A lecture with just a video id, plus an empty play list, is enough for initDialog to
        // start the lecture player.
        KaoBaListContentInfo lecture = new KaoBaListContentInfo("第1讲", 1, 0);
        lecture.CcId = "CC0101VIDEO";
        KaoBaPlayManager.sKaoBaPlayInfo = lecture;
        KaoBaPlayManager.sKaoBaPlayLists = new ArrayList<>();
        KaoBaPlayManager.initDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KaoBaPlayManager.sKaoBaPlayer.isPlaying());

        String path = "http://127.0.0.1:18766/audio/analysis1.mp3";
        // Robolectric's media player needs media info for the path: a 60000 ms length and a 200 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 200));
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ACTION + "PLAY").putExtra("newmediapath", path));
        // 300 ms of idle time covers the 200 ms preparation delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(KaoBaPlayManager.sKaoBaPlayer.isPlaying());
        Intent state = null;
        // The loop keeps the last PLAY_STATE broadcast, so the final state reported is the one
        // checked.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((ACTION + "PLAY_STATE").equals(i.getAction())) {
                state = i;
            }
        }
        // The reply carries playState 1 and playduration 60000, the length registered for the
        // path.
        assertEquals(1, state.getIntExtra("playState", 0));
        assertEquals(60000, state.getIntExtra("playduration", 0));
        // Destroying the service ends it within the test.
        service.destroy();
    }
}
