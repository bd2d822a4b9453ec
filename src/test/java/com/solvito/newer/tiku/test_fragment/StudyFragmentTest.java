/*
 * Exercises the 学习 tab inside HomeActivity, with a level-2 member and a signed-in account prepared
 * by signedInMember before each test. open builds HomeActivity, optionally from a given intent,
 * and waits until the live list and the ad section are visible, which marks the end of the tab's
 * loads. Tests edit the backend's "find" and "study" JSON parts before opening to choose branches
 * such as membership level, days left, sales and coupons, then read the results from views, shown
 * dialogs, started intents or the backend. page and cell reach into the entry pager's grids,
 * dialogWith finds a showing VIP dialog by its text, and later advances the main looper so delayed
 * work runs.
 */
package com.solvito.newer.tiku.test_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.GWTActivity;
import com.solvito.newer.tiku.test_activity.GWXFirstActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.LoginNewActivity;
import com.solvito.newer.tiku.test_activity.MemberAreaActivity;
import com.solvito.newer.tiku.test_activity.NotificationInfoActivity;
import com.solvito.newer.tiku.test_activity.SpacialExamActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.WelcomePhoneActivity;
import com.solvito.newer.tiku.test_activity.ZZCActivity;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.info.AppNotice;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The 学习 tab as the home screen hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {
    /**
     * A fresh backend is created before each test. Tests change its JSON parts before open and
     * read its records back afterwards.
     */
    private Backend backend;
    private HomeActivity home;

    @Before
    public void signedInMember() throws Exception {
        backend = TestSupport.backend();
        ExamApplication.subjectParentId = 432;
        // The subject id is written both to the static field and to shared preferences, so code
        // reading either source finds 432.
        MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication()).setIntValue("subjectParentId", 432);
        // By default the member is level 2 with five days left. Tests that need another state call
        // member again before open.
        member(2, 5);
        AccountInfo account = new AccountInfo();
        account.userId = 1001;
        account.subjectId = 12;
        // The signed-in account's subjectId 12 is what the special-practice entry later passes on
        // as SubjectID.
        ExamApplication.setAccountInfo(account);
    }

    @After
    public void forgetTheMember() {
        ExamApplication.VipPrivilege = null;
        // Resets the statics so the next test starts with no membership and no subject.
        ExamApplication.subjectParentId = 0;
    }

    /** The user's one membership record, which the home screen loads. */
    private void member(int level, int days) {
        // The vip object is changed in place, so the new values only reach activities opened
        // afterwards.
        JsonObject vip = backend.part("find").getAsJsonObject("vip");
        vip.addProperty("UserVipLevel", level);
        vip.addProperty("RemainDays", days);
    }

    private void open() {
        open(null);
    }

    private void open(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Both views become visible only after their loads finish. Waiting for both means the tab
        // is fully loaded when open returns.
        TestSupport.waitFor(() -> view(R.id.zhibo_list_layout).getVisibility() == View.VISIBLE
                && view(R.id.rl_new_ad_section).getVisibility() == View.VISIBLE);
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next() {
        // Reading the next started activity also removes it from the queue, so consecutive calls
        // return consecutive starts.
        return shadowOf(home).getNextStartedActivity();
    }

    private void later(int seconds) {
        // idleFor moves the main looper's clock forward and runs any messages that fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The grid of the entry pager's page, laid out. */
    private GridView page(int index) {
        ViewPager pager = (ViewPager) view(R.id.new_banner_viewPager);
        // Switching pages without animation and then idling for a second lets the pager lay out
        // its page children.
        pager.setCurrentItem(index, false);
        later(1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages are told apart by their left edge. Page n starts at n times the pager width,
            // so on a pager 1080 wide, page 1 sits at left 1080.
            if (child.getLeft() == index * pager.getWidth()) {
                GridView grid = (GridView) child.findViewById(R.id.gridView);
                // The grid is measured and laid out by hand at 1080 by 600 so that getChildAt
                // returns its cells.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 600);
                return grid;
            }
        }
        // Fails the test when no child of the pager sits at the expected offset.
        throw new AssertionError("no page " + index);
    }

    private String cell(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.comm_name)).getText().toString();
    }

    private Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) d.findViewById(R.id.vip_dialog_title);
            TextView content = (TextView) d.findViewById(R.id.vip_dialog_content);
            // Only showing dialogs that have a VIP title view are checked. Title and content are
            // joined with a space, so a search text can span both, as with "会员续费券 30元". The first
            // match is returned, or null if none matches.
            if (d.isShowing() && title != null && (title.getText() + " " + content.getText()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void opensFromTheStartWithEntriesLiveCoursesAndAds() {
        // With the agreement accepted and the tutorial off, the welcome screen goes straight on to
        // HomeActivity.
        MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication()).setbooleanValue("isAgreeXieYi", true);
        ExamApplication.setTutorial(false);
        Robolectric.buildActivity(WelcomePhoneActivity.class).setup();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda save the intent it polls for, since it cannot assign
        // to a local variable.
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        open(started[0]);
        // the header cards: score (no prediction yet), VIP, study plan, check-in
        assertEquals(4, ((ViewPager) view(R.id.new_head_view_pager)).getAdapter().getCount() - 2);
        assertEquals("?", text(R.id.yucefen));
        assertEquals("周周测", text(R.id.g_banner_tv1));
        assertEquals("每日真题", text(R.id.g_banner_tv4));
        // ten entries: four in the slots, six on two pages of four
        assertEquals(2, ((ViewPager) view(R.id.new_banner_viewPager)).getAdapter().getCount());
        // One switch point is shown per entry page.
        assertEquals(2, ((ViewGroup) view(R.id.ll_switch_points)).getChildCount());
        assertEquals("专项练习", cell(page(0), 0));
        assertEquals("我的会员", cell(page(1), 0));
        RecyclerView live = (RecyclerView) view(R.id.zhibo_recyclerView);
        assertEquals(2, live.getAdapter().getItemCount());
        assertEquals("申论高分技巧", ((TextView) live.getChildAt(0).findViewById(R.id.zhibo_title)).getText().toString());
        RecyclerView ads = (RecyclerView) view(R.id.new_recycler_ad);
        assertEquals(3, ads.getAdapter().getItemCount());
        // an active member sees the VIP ad (type 61) first
        ads.getChildAt(0).performClick();
        // The intent started by the first ad carries the VIP page address as its data.
        assertEquals("http://127.0.0.1:18766/page/vip", next().getDataString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        open();
        int[] slots = {R.id.g_banner_layout1, R.id.g_banner_layout2, R.id.g_banner_layout3};
        Class<?>[] screens = {ZZCActivity.class, GWXFirstActivity.class, GWTActivity.class};
        for (int i = 0; i < slots.length; i++) {
            // One second is allowed to pass before each slot is clicked.
            later(1);
            view(slots[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        GridView first = page(0);
        // The first cell of page 0 opens special practice, titled with the cell's name and passing
        // the account's subjectId 12.
        first.performItemClick(first.getChildAt(0), 0, 0);
        Intent special = next();
        assertEquals(SpacialExamActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("专项练习", special.getStringExtra("DisplayTitle"));
        assertEquals(12, special.getIntExtra("SubjectID", 0));
        later(1);
        GridView second = page(1);
        second.performItemClick(second.getChildAt(0), 0, 0);
        assertEquals(MemberAreaActivity.class.getName(), next().getComponent().getClassName());
        // The second cell of page 1 starts the study plan for a result, so its intent comes from
        // the for-result queue.
        second.performItemClick(second.getChildAt(1), 1, 1);
        Intent plan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(StudyPlanActivity.class.getName(), plan.getComponent().getClassName());
    }

    @Test
    public void aMemberStillOnTheNewUserOfferSeesNoBadgeOnTheMembershipEntry() {
        // A positive LimitCountDown on the vip record is the case being tested: here the
        // membership cell's promotion icon stays INVISIBLE.
        backend.part("find").getAsJsonObject("vip").addProperty("LimitCountDown", 3600);
        open();
        View membership = page(1).getChildAt(0);
        assertEquals("我的会员", ((TextView) membership.findViewById(R.id.comm_name)).getText().toString());
        assertEquals(View.INVISIBLE, membership.findViewById(R.id.new_sales_promotion_icon).getVisibility());
        // the member's coupon comes last in the start load
        TestSupport.waitFor(() -> view(R.id.vip_yhq_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTouristIsAskedToSignInFirst() {
        AccountInfo tourist = new AccountInfo();
        // A tourist account replaces the signed-in one. Tapping the second entry shows a toast
        // and, a second later, starts LoginNewActivity.
        tourist.isTourist = true;
        ExamApplication.setAccountInfo(tourist);
        open();
        GridView first = page(0);
        first.performItemClick(first.getChildAt(1), 1, 1);
        assertEquals("登录/注册后即可使用", ShadowToast.getTextOfLatestToast());
        later(1);
        assertEquals(LoginNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void noticeShowsAfterItsIntervalCountsTapsAndStopsAtItsMaximum() {
        // Shared preferences persist across the three open calls within this test, so the notice's
        // tap count builds up from launch to launch.
        for (int launch = 1; launch <= 3; launch++) {
            open();
            View header = view(R.id.top_notify_float);
            if (launch == 1) {
                // The notice is hidden at first. Only after three seconds does it appear, and this
                // is checked on the first launch only.
                assertEquals(View.GONE, header.getVisibility());
            }
            later(3);
            if (launch == 3) {
                // tapped twice, its display maximum
                assertEquals(View.GONE, header.getVisibility());
                return;
            }
            assertEquals(View.VISIBLE, header.getVisibility());
            assertEquals("省考报名今日开始", text(R.id.text_message_title));
            header.performClick();
            Intent notice = next();
            assertEquals(NotificationInfoActivity.class.getName(), notice.getComponent().getClassName());
            assertEquals(17, ((AppNotice) notice.getSerializableExtra("msg")).ID);
            assertEquals(View.GONE, header.getVisibility());
            // The saved record is stored under the subject id and the notice id, matching 432 and
            // the notice ID 17 asserted above. Its localTapCount equals the current launch number.
            String saved = home.getSharedPreferences("LOCAL_MESSAGE_KEY_NAME", 0).getString("notify_432_17", "");
            assertTrue(saved, saved.contains("\"localTapCount\":" + launch));
        }
    }

    @Test
    public void memberWithoutCouponGetsOneAndClosingItIsRemembered() {
        open();
        TestSupport.waitFor(() -> view(R.id.vip_yhq_layout).getVisibility() == View.VISIBLE);
        assertEquals("30元", text(R.id.yhq_price));
        // The remaining time must read one or two days followed by hours, minutes and seconds.
        assertTrue(text(R.id.yhq_time), text(R.id.yhq_time).matches("[12]天 \\d\\d:\\d\\d:\\d\\d"));
        assertNotNull(dialogWith("会员续费券 30元"));
        // Granting the coupon leaves its record, with id 9001, in the backend's study part.
        assertEquals(9001, backend.part("study").getAsJsonObject("coupon").get("VipCouponUserRecordId").getAsInt());
        // below level 4: the online hint with what membership saves
        TestSupport.waitFor(() -> dialogWith("最多可省158元") != null);
        view(R.id.yhq_close_btn).performClick();
        assertEquals(View.GONE, view(R.id.vip_yhq_layout).getVisibility());

        // Clearing the recorded dialogs means the second launch's checks see only dialogs it shows
        // itself. Because the close was remembered, neither the coupon bar nor its dialog comes
        // back.
        ShadowDialog.reset();
        open();
        later(2);
        assertEquals(View.GONE, view(R.id.vip_yhq_layout).getVisibility());
        assertNull(dialogWith("会员续费券"));
    }

    @Test
    public void offersFollowLevelDaysAndSale() {
        member(4, 60);
        // The sale ends one hour from now, given in epoch seconds.
        backend.part("study").getAsJsonObject("sale").addProperty("EndAt", System.currentTimeMillis() / 1000 + 3600);
        open();
        TestSupport.waitFor(() -> dialogWith("会员限时特惠") != null);
        later(2);
        // sixty days left: no renewal coupon yet; level 4: no online hint
        assertEquals(View.GONE, view(R.id.vip_yhq_layout).getVisibility());
        assertNull(dialogWith("会员续费券"));
        assertNull(dialogWith("最多可省"));
        // The coupon field stays JSON null, so no coupon was granted to the member with sixty days
        // left.
        assertTrue(backend.part("study").get("coupon").isJsonNull());
    }

    @Test
    public void chapterTabsSwitchThePages() {
        open();
        ViewPager pager = (ViewPager) view(R.id.pager);
        view(R.id.btn_second).performClick();
        later(1);
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text uses new_head_bg and the others use new_color8.
        assertEquals(home.getResources().getColor(R.color.new_head_bg), ((TextView) view(R.id.btn_second)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.new_color8), ((TextView) view(R.id.btn_first)).getCurrentTextColor());
        // Child index 1 is taken as the second page, the handout list whose first item is checked.
        ListView handouts = (ListView) pager.getChildAt(1);
        assertEquals("常识判断讲义", handouts.getAdapter().getItem(0));
        view(R.id.btn_third).performClick();
        later(1);
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager back to page 0 also recolours the first tab, so tabs follow swipes as
        // well as clicks.
        pager.setCurrentItem(0);
        later(1);
        assertEquals(home.getResources().getColor(R.color.new_head_bg), ((TextView) view(R.id.btn_first)).getCurrentTextColor());
    }

    @Test
    public void entryPagesHoldEightFromTwelveEntriesOnAndNoneForFour() {
        open();
        StringBuilder json = new StringBuilder("[");
        // Builds thirteen entries, e0 to e12, all of Type 17, as lenient Gson JSON.
        for (int i = 0; i < 13; i++) {
            json.append(i == 0 ? "" : ",").append("{Type:17,Name:e").append(i).append("}");
        }
        List<SlidingMenuContentInfo> entries = new Gson().fromJson(json + "]",
                new TypeToken<List<SlidingMenuContentInfo>>() { }.getType());
        StudyFragment study = null;
        // Keeps the last StudyFragment among the hosted fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            study = f instanceof StudyFragment ? (StudyFragment) f : study;
        }
        study.setNewBanner(entries);
        ViewPager pager = (ViewPager) view(R.id.new_banner_viewPager);
        // The first four entries are placed outside the pager. The remaining nine fill pages of
        // eight, so page 0 starts at e4 with eight cells and page 1 holds only e12. With only four
        // entries nothing is left, so the adapter has no pages and the pager is hidden.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("e4", cell(page(0), 0));
        assertEquals(8, page(0).getCount());
        assertEquals("e12", cell(page(1), 0));
        study.setNewBanner(entries.subList(0, 4));
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.getVisibility());
    }
}
