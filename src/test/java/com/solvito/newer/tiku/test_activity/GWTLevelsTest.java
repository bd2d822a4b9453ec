/*
 * Exercises the level map, the four kinds of level screen and the rating dialog of the backend's
 * second training project. Its levels and their steps live in a JSON tree that level, project2 and
 * step return live, so tests edit Status fields there before opening a screen and read them
 * afterwards to see what the screens sent. Screens are started through control so tearDown can
 * wind each one down, taps go through click, which advances the clock past the double-tap guard,
 * and started intents are popped with next. Views fill in after backend replies, so most checks
 * poll with TestSupport.waitFor, and EventBus messages are posted directly to drive the screens'
 * reload and result handling.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.dialog.GwtPingJiaDialog;
import com.solvito.newer.tiku.dialog.GwtYuSheDialog;
import com.solvito.newer.tiku.tools.GWTDataDialog;
import com.solvito.tiku.live.vod.GWTPDF1Activity;
import com.solvito.tiku.util.NO2Click;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GWTLevelsTest {
    /**
     * Set anew in setUp for each test; the helpers read and edit this backend's JSON.
     */
    private Backend backend;
    /**
     * Each controller built by control, kept so tearDown can pause, stop and destroy it once the
     * test ends.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // The double-tap guard keeps its last tap across tests, whose clocks start anew.
        java.lang.reflect.Field last = NO2Click.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // A static field takes null as the target; -1000 puts the last tap before the fresh
        // clock's start, so the first guarded tap of a test is not measured against a late time
        // kept from an earlier test.
        last.setLong(null, -1000);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Pause, stop and destroy run in lifecycle order; destroy without the earlier steps
            // would not follow the order Android uses.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Returns only the activity; the controller is still recorded for tearDown.
        return control(type, intent).get();
    }

    private <T extends Activity> ActivityController<T> control(Class<T> type, Intent intent) {
        // setup() brings the activity up to resumed and visible before it is recorded.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    private ActivityController<GWTGuanKa1Activity> taskLevel702() {
        // Level 702 is opened with status 1, and GK_title_num 2 is the number the header title is
        // expected to show.
        ActivityController<GWTGuanKa1Activity> c = control(GWTGuanKa1Activity.class,
                new Intent().putExtra("TaskLevelId", 702).putExtra("status", 1).putExtra("GK_title_num", 2));
        // The first task layout turning visible marks that the level's data has loaded, so callers
        // can read steps and buttons at once.
        TestSupport.waitFor(() -> c.get().findViewById(R.id.renwu1_layout).getVisibility() == View.VISIBLE);
        return c;
    }

    private GWTGuanKaActivity map() {
        GWTGuanKaActivity a = start(GWTGuanKaActivity.class, new Intent().putExtra("taskId", 2).putExtra("id", 2));
        // The map counts as loaded once its title shows the project's name.
        TestSupport.waitFor(() -> "跟我特训·数据结构冲刺".equals(text(a, R.id.title)));
        return a;
    }

    private JsonObject level(int id) {
        // Linear search over the second project's levels by TaskLevelId; the returned object is
        // the live one, so edits through it change what the backend serves next.
        for (com.google.gson.JsonElement e : project2().getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("TaskLevelId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id in the AssertionError message.
        throw new AssertionError(id);
    }

    private JsonObject project2() {
        // Index 1 of the projects array, that is, the second project.
        return backend.part("gwt").getAsJsonArray("projects").get(1).getAsJsonObject();
    }

    private JsonObject step(int level, int step) {
        // step indexes are zero-based, so step(702, 0) is the first step of level 702.
        return level(level).getAsJsonArray("steps").get(step).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View node(GWTGuanKaActivity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // scrollToPosition does not bind the row right away, so the holder is searched for again
        // on each poll.
        list.scrollToPosition(position);
        View[] node = new View[1];
        // The one-element array lets the lambda hand the found view out of waitFor, which retries
        // while the holder for that adapter position is missing.
        TestSupport.waitFor(() -> (node[0] = nodeNow(list, position)) != null);
        return node[0];
    }

    private static View nodeNow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder is null while the position is not laid out.
        return holder == null ? null : holder.itemView;
    }

    private static int icon(View node) {
        // Reads the drawable resource the node's image was created from; a missing node gives 0,
        // so waitFor keeps polling instead of throwing.
        return node == null ? 0 : shadowOf(((ImageView) node.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a view after the double-tap guard's interval. */
    private static void click(View v) {
        // The fake system clock is moved forward instead of sleeping, so the wait costs no real
        // time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        v.performClick();
    }

    private static Intent next(Activity a) {
        // Pops the next started intent, or null if none was started; each intent is returned only
        // once.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void levelMapShowsLevelsPreviewAndFigures() {
        GWTGuanKaActivity a = map();
        // Node 1 is a finished level: its label is 1 and its image is the finished icon, while
        // node 2 shows the in-progress icon.
        View done = node(a, 1);
        assertEquals("1", ((TextView) done.findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.gwt_gk_rw_sec, icon(done));
        assertEquals(R.drawable.gwt_guanka_doing_icon, icon(node(a, 2)));

        // Node 6 is expected to be a level that is not open yet, so tapping it shows the preview
        // dialog and starts no screen.
        click(node(a, 6).findViewById(R.id.img));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof GwtYuSheDialog && preview.isShowing());
        assertEquals("下周一上线，敬请期待", ((TextView) preview.findViewById(R.id.info)).getText().toString());
        assertNull(next(a));
        // Dismissing the preview first means the dialog read next is the data dialog.
        click(preview.findViewById(R.id.submit_btn));

        click(a.findViewById(R.id.cg_data_btn));
        Dialog data = ShadowDialog.getLatestDialog();
        assertTrue(data instanceof GWTDataDialog);
        // The total reading /5 marks that the ranking data has loaded; rank and the three figures
        // are read only after that.
        TestSupport.waitFor(() -> "/5".equals(((TextView) data.findViewById(R.id.total)).getText().toString()));
        assertEquals("4", ((TextView) data.findViewById(R.id.rank)).getText().toString());
        assertEquals("1", ((TextView) data.findViewById(R.id.num1)).getText().toString());
        assertEquals("20", ((TextView) data.findViewById(R.id.tv_num2)).getText().toString());
        assertEquals("16.7", ((TextView) data.findViewById(R.id.tv_num3)).getText().toString());
        click(data.findViewById(R.id.bottom_btn));
        // The data dialog's bottom button starts a screen for task 2.
        assertEquals(2, next(a).getIntExtra("TaskId", 0));
    }

    @Test
    public void levelsAfterAnUnfinishedOneWaitOrOpenAsNotReady() {
        GWTGuanKaActivity a = map();
        // Node 4 sits after a level that is not finished, so the tap only shows the toast and
        // starts nothing.
        click(node(a, 4).findViewById(R.id.img));
        assertEquals("需完成本关卡前所有关卡才可以打开哦~", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // Node 3, the reward level 703, still opens, but with isPreComplete false because an
        // earlier level is unfinished.
        click(node(a, 3).findViewById(R.id.img));
        Intent reward = next(a);
        assertEquals(GWTGuanKa2Activity.class.getName(), reward.getComponent().getClassName());
        assertEquals(703, reward.getIntExtra("TaskLevelId", 0));
        assertFalse(reward.getBooleanExtra("isPreComplete", true));

        // Node 2, the unfinished task level, opens its own task screen.
        click(node(a, 2).findViewById(R.id.img));
        assertEquals(GWTGuanKa1Activity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void taskLevelStepHandoutFinishesTheStep() {
        GWTGuanKa1Activity a = taskLevel702().get();
        assertEquals("任务关-第2关", text(a, R.id.header_title));
        // The first step's study button and first video block are shown, while the lock on step
        // three stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.study1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vedio0_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.step_lock3).getVisibility());

        click(a.findViewById(R.id.study1));
        // Tapping study is expected to move step 0's Status from 0 to 1 in the backend, that is,
        // started but not finished.
        TestSupport.waitFor(() -> step(702, 0).get("Status").getAsInt() == 1);
        Intent handout = next(a);
        assertEquals(GWTPDF1Activity.class.getName(), handout.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18766/files/gwt/702-1.pdf", handout.getStringExtra("PdfUrl"));

        // The handout intent is started for real so the PDF screen's back press can be checked for
        // RESULT_OK.
        GWTPDF1Activity pdf = start(GWTPDF1Activity.class, handout);
        pdf.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pdf).getResultCode());
        // Robolectric does not route results between activities, so the OK result is handed to the
        // level screen by hand.
        shadowOf(a).receiveResult(handout, Activity.RESULT_OK, null);
        // Runs main-looper tasks due within 2.7 seconds, so delayed work after the result has run
        // before the step is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        TestSupport.waitFor(() -> step(702, 0).get("Status").getAsInt() == 2);
        TestSupport.waitFor(() -> a.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
        // With step 0 finished, the video list shows two rows.
        assertEquals(2, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void rewardUltimateAndSummaryLevels() {
        // isPreComplete true opens the reward level as ready.
        GWTGuanKa2Activity reward = start(GWTGuanKa2Activity.class, new Intent().putExtra("TaskLevelId", 703)
                .putExtra("status", 0).putExtra("title", "奖励关").putExtra("isPreComplete", true));
        ListView rows = (ListView) reward.findViewById(R.id.listview);
        // Waiting for the child count too makes sure getChildAt(0..2) returns laid-out rows and
        // not just adapter items.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 3 && rows.getChildCount() == 3);
        assertEquals("奖励关", text(reward, R.id.header_title));
        // Row order sets each row's action: handout, paper, video.
        String[] actions = {"查看", "做题", "播放"};
        for (int i = 0; i < 3; i++) {
            assertEquals(actions[i], ((TextView) rows.getChildAt(i).findViewById(R.id.study)).getText().toString());
        }
        click(rows.getChildAt(0).findViewById(R.id.study));
        Intent handout = next(reward);
        // A handout from the reward level is flagged isJiangli and carries the LevelFileWord text.
        assertTrue(handout.getBooleanExtra("isJiangli", false));
        assertEquals("加老师微信，领取完整版", handout.getStringExtra("LevelFileWord"));
        click(rows.getChildAt(1).findViewById(R.id.study));
        assertEquals(9031, next(reward).getIntExtra("PaperId", 0));
        click(rows.getChildAt(2).findViewById(R.id.study));
        // The video row shows the rl layout on this screen; no intent is read for it.
        assertEquals(View.VISIBLE, reward.findViewById(R.id.rl).getVisibility());

        // Marking the ultimate level's first step finished before it opens makes its button read
        // as a report and shows its score.
        step(704, 0).addProperty("Status", 2);
        GWTGuanKa3Activity ultimate = start(GWTGuanKa3Activity.class, new Intent().putExtra("TaskLevelId", 704).putExtra("status", 2));
        TestSupport.waitFor(() -> "查看报告".equals(text(ultimate, R.id.study1)));
        assertEquals(View.VISIBLE, ultimate.findViewById(R.id.vedio_layout).getVisibility());
        assertEquals("118.0", text(ultimate, R.id.report1_score));
        click(ultimate.findViewById(R.id.study1));
        assertEquals(PapersReportActivity.class.getName(), next(ultimate).getComponent().getClassName());

        GWTGuanKa4Activity summary = start(GWTGuanKa4Activity.class, new Intent().putExtra("TaskLevelId", 705).putExtra("status", 2));
        TestSupport.waitFor(() -> "/5".equals(text(summary, R.id.total)));
        // The summary level shows figures from the backend data, read once total shows /5.
        assertEquals("60", text(summary, R.id.info1));
        assertEquals("75.0", text(summary, R.id.info8));
        // The finished ultimate level's score moves the user up the ranking.
        assertEquals("3", text(summary, R.id.rank));
        click(summary.findViewById(R.id.bottom_btn));
        // Like the data dialog, the summary's bottom button starts a screen for task 2.
        assertEquals(2, next(summary).getIntExtra("TaskId", 0));
    }

    @Test
    public void finishedLevelReloadsMapThenRatingIsAskedOnce() {
        GWTGuanKaActivity a = map();
        // Level 702 is passed in the message; the screen is expected to report that level
        // finished, so the test waits for the backend's Status 2.
        EventBus.getDefault().post(new GWTBusMsg(1, 1, 702, "", 1.0, "0"));
        TestSupport.waitFor(() -> level(702).get("Status").getAsInt() == 2);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // The map reloads after the report, so node 2 switches to the finished icon and the rating
        // dialog is then shown.
        TestSupport.waitFor(() -> icon(nodeNow(list, 2)) == R.drawable.gwt_gk_rw_sec);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof GwtPingJiaDialog && rating.isShowing());

        // Submit checks in order: with no stars it shows a toast asking for a rating, with stars
        // but no text one asking for a comment, and only with both does it close and send.
        click(rating.findViewById(R.id.submit_btn));
        assertEquals("请评星", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.rating)).setRating(4);
        click(rating.findViewById(R.id.submit_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rating.findViewById(R.id.editView)).setText("讲得清楚");
        click(rating.findViewById(R.id.submit_btn));
        assertFalse(rating.isShowing());
        TestSupport.waitFor(() -> "评价提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rating is among its project's reviews, under the user's name.
        GwtPingjiaActivity reviews = start(GwtPingjiaActivity.class, new Intent().putExtra("Id", 2));
        // Two reviews are expected: the one just sent plus one already in the backend data.
        TestSupport.waitFor(() -> reviews.mListView.getAdapter().getCount() == 2);
        // getView with a null convertView builds row 0 without a layout pass; the newest review is
        // expected first.
        View mine = reviews.mListView.getAdapter().getView(0, null, reviews.mListView);
        assertEquals("13800001111", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        assertEquals("讲得清楚", ((TextView) mine.findViewById(R.id.info)).getText().toString());

        // A later finish message must not bring the rating dialog back, since it is asked only
        // once.
        EventBus.getDefault().post(new GWTBusMsg(1, 2, 0, "", 0, "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
    }

    @Test
    public void lockedStepUnlocksOnlyAfterTimeInWeChat() {
        // Both unlock dialogs are static, so they are cleared so that the waits below see only
        // dialogs made in this test.
        ExamApplication.gwtUnlockDialog1 = null;
        ExamApplication.gwtUnlockDialog2 = null;
        // With step 0 finished, step 1's video is reachable but still locked.
        step(702, 0).addProperty("Status", 2);
        ActivityController<GWTGuanKa1Activity> c = taskLevel702();
        ListView videos = (ListView) c.get().findViewById(R.id.listview);
        TestSupport.waitFor(() -> videos.getChildCount() == 2);
        // Tapping play on a locked step opens the first unlock dialog and starts no screen.
        click(videos.getChildAt(0).findViewById(R.id.renwu2_layout_play_btn2));
        TestSupport.waitFor(() -> ExamApplication.gwtUnlockDialog1 != null);
        assertNull(next(c.get()));
        Dialog unlock1 = ExamApplication.gwtUnlockDialog1;
        assertFalse(((TextView) unlock1.findViewById(R.id.weixin_hao)).getText().toString().isEmpty());

        // The add button tries to open WeChat; the toast after 2 seconds is expected because
        // WeChat is not installed.
        click(unlock1.findViewById(R.id.btn_add_weixin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming stands for coming back from WeChat; too soon, so the second dialog
        // shows and step 1 is flagged IsShowWechatLock 1.
        c.pause().resume();
        assertTrue(ExamApplication.gwtUnlockDialog2.isShowing());
        assertEquals(1, step(702, 1).get("IsShowWechatLock").getAsInt());

        click(ExamApplication.gwtUnlockDialog2.findViewById(R.id.btn_add_weixin));
        // Subtracting 10000 from the static unlock time makes the time spent away look 10 seconds
        // longer, so the next resume counts it as enough.
        ExamApplication.mgwtUnlockTime -= 10000;
        c.pause().resume();
        assertEquals("关卡解锁成功", ShadowToast.getTextOfLatestToast());
        // The unlock sets step 1's Status to 1 and clears its WeChat lock flag in the backend.
        TestSupport.waitFor(() -> step(702, 1).get("Status").getAsInt() == 1);
        assertEquals(0, step(702, 1).get("IsShowWechatLock").getAsInt());
    }

    @Test
    public void paperReportFinishesOnlyItsOwnStep() {
        // With the first two steps finished, the third step, a paper, is current and shows its
        // start button.
        step(702, 0).addProperty("Status", 2);
        step(702, 1).addProperty("Status", 2);
        ActivityController<GWTGuanKa1Activity> c = taskLevel702();
        TestSupport.waitFor(() -> "开始练习".equals(text(c.get(), R.id.study3)));
        // Paper 9999 is not this step's paper, so after a resume and the delayed work, step 2
        // stays at Status 0.
        EventBus.getDefault().post(new GWTBusMsg(111, 3, 0, "9999", 0, "55099"));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertEquals(0, step(702, 2).get("Status").getAsInt());

        // Paper 9021 is expected to be step 2's own paper, so this message finishes it and stores
        // 55021 as its UserExamPaperId.
        EventBus.getDefault().post(new GWTBusMsg(111, 3, 0, "9021", 0, "55021"));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        TestSupport.waitFor(() -> step(702, 2).get("Status").getAsInt() == 2);
        assertEquals(55021, step(702, 2).get("UserExamPaperId").getAsInt());
        // The button then switches from starting practice to viewing the report.
        TestSupport.waitFor(() -> "查看报告".equals(text(c.get(), R.id.study3)));
    }
}
