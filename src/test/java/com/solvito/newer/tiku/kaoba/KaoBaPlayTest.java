/*
 * Drives the lecture player screen against the test backend: playback controls, speed, the audio
 * and video switch, the play list with its subject filter and paging, and the member and lock
 * dialogs with the WeChat unlock flow. setUp resets the static player state, and tearDown closes
 * the screens that were started. openFromTab reaches the player the way a user does, by tapping a
 * row on the tab and starting the intent the tap recorded. The player is the static
 * KaoBaPlayManager.sKaoBaPlayer, so assertions read that rather than the screen.
 */
package com.solvito.newer.tiku.kaoba;

import static com.solvito.newer.tiku.kaoba.KaoBaFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.test_fragment.KaoBaListFragment;
import com.solvito.newer.tiku.tools.KaoBaPlayListDialog;
import com.solvito.newer.tiku.tools.KaoBaUnlockDialog2;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KaoBaPlayTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        KaoBa.resetPlayer();
    }

    @After
    public void tearDown() {
        KaoBa.close();
    }

    /** Opens the 考霸 tab, taps the row and starts the screen that the tap asked for. */
    static ActivityController<KaoBaPlayActivity> openFromTab(int row) {
        HomeActivity home = KaoBa.homeOnKaoBaTab();
        ViewPager pager = home.findViewById(R.id.kaoba_layout).findViewById(R.id.pager);
        TestSupport.waitFor(() -> pager.getAdapter().getCount() > 0
                && ((KaoBaListFragment) pager.getAdapter().instantiateItem(pager, 0)).mListView.getChildCount() > row);
        ListView list = ((KaoBaListFragment) pager.getAdapter().instantiateItem(pager, 0)).mListView;
        KaoBa.tap(list.getChildAt(row));
        return KaoBa.start(KaoBaPlayActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void playerPlaysTheLectureAndItsControlsDriveIt() throws Exception {
        KaoBaPlayActivity a = openFromTab(0).get();
        DWIjkMediaPlayer player = KaoBaPlayManager.sKaoBaPlayer;
        assertEquals("第1讲 行政法考点精讲", text(a.getWindow().getDecorView(), R.id.title1));
        assertEquals("王老师", text(a.getWindow().getDecorView(), R.id.title2));
        assertEquals(R.drawable.kaoba_default_img, shadowOf(((ImageView) a.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        // Lecture 1 plays the video id from the backend data, and its 5-minute length shows as
        // 05:00.
        assertEquals("CC0101VIDEO", player.getVideoId());
        assertTrue(player.isPlaying());
        assertEquals("05:00", text(a.getWindow().getDecorView(), R.id.time_right));

        KaoBa.tap(a.findViewById(R.id.kaoba_play_btn));
        assertFalse(player.isPlaying());
        KaoBa.tap(a.findViewById(R.id.ImagePlay));
        assertTrue(player.isPlaying());

        // The skip buttons move 15 seconds each way: forward lands at least 15000 ms past the
        // start, and back returns to within 3000 ms of it, which allows for play time in between.
        long at = player.getCurrentPosition();
        KaoBa.tap(a.findViewById(R.id.kaoba_15_right));
        assertTrue(player.getCurrentPosition() >= at + 15000);
        KaoBa.tap(a.findViewById(R.id.kaoba_15_left));
        assertTrue(player.getCurrentPosition() < at + 3000);
        SeekBar seek = a.findViewById(R.id.seekBar);
        // The seek bar works in percent of the 300000 ms length, so 50 maps to 150000 ms; the
        // listener is called by hand because setProgress alone does not fire onStopTrackingTouch.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(150000, player.getCurrentPosition());

        // Speed option btn4 sets 1.5x and stores its index, 4, under kaobaoPlaySpeed in shared
        // preferences.
        KaoBa.tap(a.findViewById(R.id.kaoba_sulv_btn));
        KaoBa.tap(KaoBa.dialogWith(R.id.btn4).findViewById(R.id.btn4));
        assertEquals(1.5f, player.getSpeed(), 0);
        assertEquals(4, MySharedPreferences.getMySharedPreferences(a).getIntValue("kaobaoPlaySpeed", 0));

        // switch2 moves to audio, showing the audio layout and hiding the video area rl; switch1
        // then restores video.
        KaoBa.tap(a.findViewById(R.id.switch2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.yinpin_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl).getVisibility());
        assertEquals("声音", ((TextView) a.findViewById(R.id.left_tv)).getText().toString());
        KaoBa.tap(a.findViewById(R.id.switch1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl).getVisibility());
        assertEquals("视频", ((TextView) a.findViewById(R.id.left_tv)).getText().toString());

        KaoBa.tap(a.findViewById(R.id.kaoba_playlist_btn));
        // The play list dialog is kept in a variable because it is shown again below and its views
        // are reused after dismiss.
        Dialog list = KaoBa.dialogWith(R.id.btn_tv);
        assertTrue(list instanceof KaoBaPlayListDialog);
        ListView playList = list.findViewById(R.id.listview);
        // The play list holds 12 lectures.
        assertEquals(12, playList.getAdapter().getCount());
        list.dismiss();

        // The next lecture is a locked one: it plays the teaser and offers the unlock.
        KaoBa.tap(a.findViewById(R.id.kaoba_next_btn));
        assertEquals("第2讲 民法总则考点精讲", text(a.getWindow().getDecorView(), R.id.title1));
        assertEquals("758510E406F30A34FC9558351D509E7C", KaoBaPlayManager.sKaoBaPlayer.getVideoId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vip_or_lock_layout).getVisibility());
        assertEquals("立即加老师解锁", text(KaoBa.dialogWith(R.id.submit_btn).getWindow().getDecorView(), R.id.submit_btn));
        KaoBa.tap(a.findViewById(R.id.kaoba_pre_btn));
        assertEquals("第1讲 行政法考点精讲", text(a.getWindow().getDecorView(), R.id.title1));
        assertEquals(View.GONE, a.findViewById(R.id.vip_or_lock_layout).getVisibility());

        // The play list's subject filter lists the tab's subjects; a pick reloads it with that subject's lectures.
        KaoBa.tap(a.findViewById(R.id.kaoba_playlist_btn));
        // The subject button opens a popup whose content view is the subject ListView; picking
        // position 2 reloads the play list with that subject's 6 lectures.
        KaoBa.tap(list.findViewById(R.id.btn_layout));
        ListView subjects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        subjects.performItemClick(null, 2, 2);
        TestSupport.waitFor(() -> playList.getCount() == 6);
        assertEquals("公共基础", text(list.getWindow().getDecorView(), R.id.btn_tv));

        // With 1003 lectures the list pages; stopping at the bottom again while the next page
        // loads asks for it only once.
        JsonArray lectures = backend.part("kaoba").getAsJsonArray("lectures");
        // Adding 997 copies of the last lecture, each given the current subject and a fresh id
        // from 100000 up, brings that subject to 6 + 997 = 1003 lectures.
        JsonObject lecture = lectures.get(lectures.size() - 1).getAsJsonObject();
        for (int i = 0; i < 997; i++) {
            JsonObject copy = lecture.deepCopy();
            copy.addProperty("SubjectId", KaoBaPlayManager.sKaoBaPlayLists.get(0).SubjectId);
            copy.addProperty("Id", 100000 + i);
            lectures.add(copy);
        }
        KaoBa.tap(list.findViewById(R.id.btn_layout));
        subjects.performItemClick(null, 2, 2);
        // The first page holds 1000 lectures.
        TestSupport.waitFor(() -> playList.getCount() == 1000);
        // Both scroll-ends run back to back inside one block that holds the backend's monitor; the
        // wait below then expects 1003 lectures plus a footer, 1004 rows.
        synchronized (backend) {
            KaoBa.scrollToEnd(playList);
            KaoBa.scrollToEnd(playList);
        }
        TestSupport.waitFor(() -> playList.getCount() == 1004);
        // The sleep and idle give any second page request time to land, so a count still at 1004
        // shows that none was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1004, playList.getCount());
    }

    @Test
    public void membersOnlyLectureShowsTheMemberDialog() {
        // Row 2 is members only: opening it shows the member dialog, and the screen's lock button
        // reads 开通会员.
        KaoBaPlayActivity a = openFromTab(2).get();
        Dialog member = KaoBa.dialogWith(R.id.submit_btn);
        assertEquals("开通超级会员", text(member.getWindow().getDecorView(), R.id.submit_btn));
        assertEquals("本期内容：第3讲 经济常识考点精讲", text(member.getWindow().getDecorView(), R.id.title));
        assertEquals("开通会员", text(a.getWindow().getDecorView(), R.id.vip_or_lock_btn));
        assertEquals("758510E406F30A347E6C9CEE8B422289", KaoBaPlayManager.sKaoBaPlayer.getVideoId());
    }

    @Test
    public void lockedLectureUnlocksThroughTheTeachersWeChat() {
        // Row 1 is locked; the submit button of its dialog leads to the first WeChat dialog, which
        // is stored in ExamApplication, and the test reads it from there.
        ActivityController<KaoBaPlayActivity> c = openFromTab(1);
        KaoBa.tap(KaoBa.dialogWith(R.id.submit_btn).findViewById(R.id.submit_btn));
        TestSupport.waitFor(() -> ExamApplication.kaobaUnlockDialog1 != null);
        assertEquals("kaoba_laoshi03", text(ExamApplication.kaobaUnlockDialog1.getWindow().getDecorView(), R.id.weixin_hao));
        KaoBa.tap(ExamApplication.kaobaUnlockDialog1.findViewById(R.id.btn_add_weixin));
        // After 1600 ms of idle time the tap ends in the install-check toast, since no WeChat app
        // is present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());

        // Back from WeChat too soon: the second dialog asks again.
        c.pause().resume();
        assertTrue(ExamApplication.kaobaUnlockDialog2.isShowing());
        KaoBa.tap(ExamApplication.kaobaUnlockDialog2.findViewById(R.id.btn_add_weixin));
        KaoBaUnlockDialog2 again = ExamApplication.kaobaUnlockDialog2;

        // Back after the wait (the app times it by the wall clock): the unlock is asked of the server.
        ExamApplication.mKaoBaUnlockTime -= 11000;
        c.pause().resume();
        TestSupport.waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isShowing());
        assertEquals(View.GONE, c.get().findViewById(R.id.vip_or_lock_layout).getVisibility());
        // The backend records the unlock under lecture id 3.
        assertEquals(3, backend.part("kaoba").getAsJsonArray("unlocked").get(0).getAsInt());
    }
}
