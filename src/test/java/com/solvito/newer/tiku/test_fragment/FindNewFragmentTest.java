/*
 * Drives HomeActivity under Robolectric, switches to the 发现 tab, and checks what the tab shows and
 * which screen each entry opens. Each test first gets the backend from TestSupport.backend(), may
 * edit its "find" JSON part to pick a branch, then calls openFindTab. openFindTab sets the
 * subject, builds the activity, clicks the tab and polls until the loaded counters appear. The
 * view, text and shown helpers search only inside find_layout, and clickOpens reads and removes
 * the next started activity from the activity's shadow. clear resets the static VipPrivilege after
 * each test, so membership loaded in one test cannot carry over to the next.
 */
package com.solvito.newer.tiku.test_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.scoreinquire.ScoreInquireActivity;
import com.solvito.newer.tiku.test_activity.DaKaActivity;
import com.solvito.newer.tiku.test_activity.GWTActivity;
import com.solvito.newer.tiku.test_activity.GWXFirstActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanRankActivity;
import com.solvito.newer.tiku.test_activity.ZZCActivity;
import com.solvito.newer.tiku.tools.KaoShiTingXingDialog;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class FindNewFragmentTest {
    /**
     * Assigned by openFindTab. Every helper below dereferences it, so each test must call
     * openFindTab before using them.
     */
    private HomeActivity home;

    @After
    public void clear() {
        // VipPrivilege is a static field on ExamApplication. Nulling it stops one test's
        // membership from reaching later tests in the same JVM.
        ExamApplication.VipPrivilege = null;
    }

    /** Starts the home screen on its 发现 tab and waits for the tab's loads. */
    private void openFindTab() {
        // The static subject id is set before the activity is built, so it is already in place
        // when setup runs.
        ExamApplication.subjectParentId = 432;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_find).performClick();
        // The countdown and check-in data arrive asynchronously. This waits until the last
        // countdown digit is no longer "0" and the total check-in count has text. The empty
        // countdown state also leaves djs3 at "0", as the countdown test shows.
        TestSupport.waitFor(() -> !text(R.id.djs3).equals("0") && !text(R.id.total_daka_num).isEmpty());
        // Which study-days view gets filled depends on the layout: top_StudyDays when
        // daka_study_layout is visible, top_big_study_days otherwise. The wait polls whichever one
        // applies.
        TestSupport.waitFor(() -> !text(shown(R.id.daka_study_layout) == View.VISIBLE ? R.id.top_StudyDays : R.id.top_big_study_days).isEmpty());
    }

    private View view(int id) {
        // Searching inside find_layout limits lookups to the find fragment's own views.
        return home.findViewById(R.id.find_layout).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int shown(int id) {
        return view(id).getVisibility();
    }

    private String clickOpens(int id) {
        view(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only the screen its own click started. If the click starts nothing, the null result
        // makes the call fail.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void findTabShowsCheckInPlanCountdownEntriesAndMembershipAndOpensEachEntry() throws Exception {
        TestSupport.backend();
        openFindTab();
        // Labels and counts are joined with spaces so one assertion covers four TextViews. With
        // the unedited backend data the user has a streak, so the streak labels show rather than
        // the participant counts of the newcomer test.
        assertEquals("连续打卡 12 已打卡 28", text(R.id.daka_text1) + " " + text(R.id.total_daka_num) + " "
                + text(R.id.daka_text2) + " " + text(R.id.today_daka_num));
        assertEquals(View.VISIBLE, shown(R.id.lingjiang));
        assertEquals("连续学习 5 已学习 18", text(R.id.study_text1) + " " + text(R.id.top_StudyDays) + " "
                + text(R.id.study_text2) + " " + text(R.id.top_rate));
        // The plan is finished (though not practised today): the certificate shows.
        assertEquals(View.VISIBLE, shown(R.id.nazheng));
        assertEquals(View.GONE, shown(R.id.not_finish_img));
        // The expected day count is computed from today's date on every run. The three digit views
        // are then concatenated and compared to it.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-09-19"));
        assertEquals(String.valueOf(days), text(R.id.djs1) + text(R.id.djs2) + text(R.id.djs3));
        assertEquals("超级会员 2027.03.01到期 立即续费", text(R.id.find_vip_top_title) + " "
                + text(R.id.find_vip_top_info) + " " + text(R.id.find_vip_top_btn_tv));
        assertEquals("周周测", text(R.id.zzc_tv));
        // The result-inquiry entry becomes visible after its own load, so it is polled instead of
        // checked at once.
        TestSupport.waitFor(() -> shown(R.id.layout_result_inquiry) == View.VISIBLE);

        // The kaoba entry starts no activity. The test instead checks that it is still visible and
        // that the static wankuTab is now 1.
        view(R.id.kaoba_layout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.kaoba_layout).getVisibility());
        assertEquals(1, ExamApplication.wankuTab);
        assertEquals(ZZCActivity.class.getName(), clickOpens(R.id.zzc_layout));
        assertEquals(GWXFirstActivity.class.getName(), clickOpens(R.id.gwx_layout));
        assertEquals(GWTActivity.class.getName(), clickOpens(R.id.gwt_layout));
        assertEquals(DaKaActivity.class.getName(), clickOpens(R.id.small_daka_layout));
        assertEquals(ScoreInquireActivity.class.getName(), clickOpens(R.id.layout_result_inquiry));
        view(R.id.small_study_plan_layout).performClick();
        // The study plan entry is started for a result. Its intent is therefore read from the
        // for-result queue together with request code 1110.
        org.robolectric.shadows.ShadowActivity.IntentForResult plan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StudyPlanActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(1110, plan.requestCode);
        // Emptying the started-activity queue ensures the poll below can only be satisfied by the
        // start that the rank click triggers.
        shadowOf(home).clearNextStartedActivities();
        view(R.id.study_rank).performClick();
        // The rank screen starts after an asynchronous step. peekNextStartedActivity polls without
        // consuming, and getNextStartedActivity then reads the intent.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // With the default plan data the rank screen receives PlanId 52. The newcomer test, which
        // has no plan, gets -1 instead.
        assertEquals(52, shadowOf(home).getNextStartedActivity().getIntExtra("PlanId", 0));
    }

    @Test
    public void examReminderShowsTheHeadTeachersWeChatAndCopiesItOnAddWeChat() throws Exception {
        Backend backend = TestSupport.backend();
        openFindTab();
        // Before the countdown is opened, the tab's label ends with 天. Clicking the countdown
        // switches the label back to 发现.
        assertTrue(((TextView) home.findViewById(R.id.tab_find)).getText().toString().endsWith("天"));
        view(R.id.countdown_layout).performClick();
        assertEquals("发现", ((TextView) home.findViewById(R.id.tab_find)).getText().toString());
        // The reminder dialog appears only after a load, so the test waits until the latest dialog
        // is a KaoShiTingXingDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KaoShiTingXingDialog);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("班主任微信：kaoshi_tixing33", ((TextView) reminder.findViewById(R.id.wechat)).getText().toString());
        reminder.findViewById(R.id.add_wechat).performClick();
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kaoshi_tixing33", cm.getText().toString());
        // Advancing the main looper by 1.5 seconds runs the delayed work that posts the toast
        // checked on the next line.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        JsonArray stats = backend.part("find").getAsJsonArray("wechatStats");
        // Tapping add-WeChat produces two reports in order, both with Source 30: Operation 1, then
        // Operation 2. Waiting for both makes the string comparison stable.
        TestSupport.waitFor(() -> stats.size() == 2);
        assertEquals("[{\"Source\":30,\"Operation\":1},{\"Source\":30,\"Operation\":2}]", stats.toString());
        JsonArray counts = backend.part("headmaster").getAsJsonArray("counts");
        // Exactly one head-teacher count report is expected, and it carries HeadMasterId 33.
        TestSupport.waitFor(() -> counts.size() == 1);
        assertEquals(33, counts.get(0).getAsJsonObject().get("HeadMasterId").getAsInt());
    }

    @Test
    public void aNewcomerSeesCrowdCountsAndJoinBadgesAndNoPlanToRank() throws Exception {
        Backend backend = TestSupport.backend();
        JsonObject find = backend.part("find");
        // Removing the first daka and plan records leaves the user with no check-in and no plan.
        // The rows then show participant counts and join badges instead of streaks.
        find.getAsJsonArray("daka").remove(0);
        find.getAsJsonArray("plan").remove(0);
        openFindTab();
        // Here the unit views daka_danwei1 and daka_danwei2 follow their counts with no space in
        // between, giving "2人" and "1人".
        assertEquals("参与人数 2人 今日加入 1人", text(R.id.daka_text1) + " " + text(R.id.total_daka_num) + text(R.id.daka_danwei1)
                + " " + text(R.id.daka_text2) + " " + text(R.id.today_daka_num) + text(R.id.daka_danwei2));
        assertEquals(View.VISIBLE, shown(R.id.daka_jiaru));
        assertEquals("参与人数 1 今日加入 1", text(R.id.study_text1) + " " + text(R.id.top_StudyDays) + " "
                + text(R.id.study_text2) + " " + text(R.id.top_rate));
        assertEquals(View.VISIBLE, shown(R.id.study_jiaru));
        assertEquals(View.GONE, shown(R.id.nazheng));
        view(R.id.study_rank).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(StudyPlanRankActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        // With no plan of their own, the user's rank screen opens with PlanId -1.
        assertEquals(-1, shadowOf(home).getNextStartedActivity().getIntExtra("PlanId", 0));
    }

    @Test
    public void countdownSplitsTheDaysIntoDigitsAndNoExamIsNotClickable() throws Exception {
        TestSupport.backend();
        openFindTab();
        // The fragment is fetched by its container id so setCountDownLayout can be called
        // directly.
        FindNewFragment find = (FindNewFragment) home.getSupportFragmentManager().findFragmentById(R.id.find_layout);
        // Each pair gives the remaining days and how many digit views should be visible. For
        // example, 45 shows two views reading "4" and "5", while -3 shows a single "0".
        int[][] cases = {{1234, 3}, {45, 2}, {7, 1}, {-3, 1}};
        String[] digits = {"1234", "45", "7", "0"};
        for (int i = 0; i < cases.length; i++) {
            com.solvito.newer.tiku.bean.KaoShiTimeInfo info = new com.solvito.newer.tiku.bean.KaoShiTimeInfo();
            info.ExamDateId = 1;
            info.ExamDateRemind = cases[i][0];
            find.setCountDownLayout(info, true);
            StringBuilder shownDigits = new StringBuilder();
            int count = 0;
            // Only visible digit views are counted, so text hidden from an earlier, longer value
            // does not affect the result.
            for (int id : new int[]{R.id.djs1, R.id.djs2, R.id.djs3}) {
                if (shown(id) == View.VISIBLE) {
                    shownDigits.append(text(id));
                    count++;
                }
            }
            assertEquals(digits[i], shownDigits.toString());
            assertEquals(cases[i][1], count);
        }
        // With null info and false, the countdown falls back to "0" and its layout stops being
        // clickable.
        find.setCountDownLayout(null, false);
        assertEquals("0", text(R.id.djs3));
        assertTrue(!view(R.id.countdown_layout).isClickable());
    }

    @Test
    public void reminderWithoutAHeadTeacherHasNoWeChatAndSwitchesHideTheirEntries() throws Exception {
        Backend backend = TestSupport.backend();
        JsonObject find = backend.part("find");
        // Four switches in the find part are turned off before opening: the first head teacher is
        // removed, score inquiry is set to 0, the second func is removed, and the GWT entry is set
        // to false. The assertions then check each hidden view while gwx stays visible.
        find.getAsJsonArray("masters").remove(0);
        find.addProperty("scoreInquiryOpen", 0);
        find.getAsJsonArray("funcs").remove(1);
        find.getAsJsonObject("entries").addProperty("GWT", false);
        openFindTab();
        view(R.id.countdown_layout).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KaoShiTingXingDialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.wechat_layout).getVisibility());
        assertEquals(View.GONE, shown(R.id.layout_result_inquiry));
        assertEquals(View.GONE, shown(R.id.btn_community));
        assertEquals(View.GONE, shown(R.id.gwt_layout));
        assertEquals(View.GONE, shown(R.id.panel3_line1));
        assertEquals(View.VISIBLE, shown(R.id.gwx_layout));
    }
}
