/*
 * Tests the 周周测 list screen against the test backend. It has one tab per subject, each a
 * ZZCListFragment whose list fills on a worker thread, loads its next page when scrolled to the
 * end, and shows an empty view when there are no tests. A tap on a row leads to an unlock dialog,
 * the report or the detail screen, depending on the test's state. The unlock flow keeps its state
 * in ExamApplication statics, zccUnlockDialog1, mZZCUnlockPay and mZZCUnlockTime, and checks it
 * when the activity resumes. setUp clears those statics before each test and tearDown ends the
 * activity.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ZZCListContentInfo;
import com.solvito.newer.tiku.test_fragment.ZZCListFragment;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog1;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog2;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZZCActivityTest {
    /**
     * Kept so tests can read what the backend recorded, such as the zzc part's unlocked flag.
     */
    private Backend backend;
    private ActivityController<ZZCActivity> controller;
    private ZZCActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // The dialogs and the pay flag are statics that outlive a test, so a dialog or flag left
        // over from one test would be taken as current by the next.
        ExamApplication.zccUnlockDialog1 = null;
        ExamApplication.zccUnlockDialog2 = null;
        ExamApplication.mZZCUnlockPay = false;
        controller = Robolectric.buildActivity(ZZCActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Runs the full teardown so the activity stops listening before the next test builds
        // another one.
        controller.pause().stop().destroy();
    }

    private ZZCListFragment tab(int i) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // The tabs come from the backend, so the test waits until tab i exists.
        TestSupport.waitFor(() -> pager.getAdapter().getCount() > i);
        ZZCListFragment f = (ZZCListFragment) ((ZZCActivity.MyPagerAdapter) pager.getAdapter()).getItem(i);
        // A tab is ready once its list has rows, or once the list has been hidden because the
        // subject has no tests.
        TestSupport.waitFor(() -> f.mListView != null && (rows(f) > 0 || f.mListView.getVisibility() == View.GONE));
        return f;
    }

    /** Rows that the list has been told of (the list is filled on a worker thread, then notified). */
    private static int rows(ZZCListFragment f) {
        // The count includes the loading footer, which is not a paper.
        return f.mListView.getCount() - f.mListView.getFooterViewsCount();
    }

    /** Lays the whole list out, so its last row shows, and stops scrolling there. */
    private static void scrollToEnd(ListView list) {
        // A 30000-pixel exact height lets every row be laid out, so the last row counts as
        // visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30000);
        // No real scroll happens in a test, so the list's own scroll listener is called with the
        // idle state to make it check whether to load more.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String footer(ListView list) {
        ListAdapter a = list.getAdapter();
        // The footer is the adapter's last item, and its label tells whether a load is running or
        // there is nothing more.
        return ((TextView) a.getView(a.getCount() - 1, null, list).findViewById(R.id.tv)).getText().toString();
    }

    /** The row of this paper, as the list draws it. */
    private static View row(ZZCListFragment f, int paperId) {
        ListAdapter a = f.mListView.getAdapter();
        // Only rows before the footer are searched; a paper that isn't listed fails the test.
        for (int i = 0; i < rows(f); i++) {
            if (((ZZCListContentInfo) a.getItem(i)).PaperId == paperId) {
                return a.getView(i, null, f.mListView);
            }
        }
        throw new AssertionError("no paper " + paperId);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void subjectTabsListTestsPageByPageAndAnEmptySubjectShowsTheEmptyView() {
        assertEquals("周周测", text(activity.getWindow().getDecorView(), R.id.title));
        ZZCListFragment all = tab(0);
        // The subject strip holds four entries, matching the four tabs.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The first page of the first tab holds 10 tests.
        assertEquals(10, rows(all));
        View answered = row(all, 1106);
        assertEquals("4人参与", text(answered, R.id.canyu));
        // An answered test shows its rank in the label; an unanswered one shows 未参与.
        assertEquals("2名", text(answered, R.id.lable_tv));
        assertEquals("未参与", text(row(all, 1204), R.id.lable_tv));

        // The first scroll to the end starts a load and the footer reads 加载中; the second page adds
        // 2 rows (10 to 12), so the next scroll finds no more and reads 暂无更多.
        scrollToEnd(all.mListView);
        assertEquals("加载中", footer(all.mListView));
        TestSupport.waitFor(() -> rows(all) == 12);
        scrollToEnd(all.mListView);
        assertEquals("暂无更多", footer(all.mListView));

        assertEquals(7, rows(tab(1)));
        // The fourth tab's subject has no tests, so its list is hidden and the empty layout is
        // shown.
        ZZCListFragment empty = tab(3);
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, empty.mListView.getVisibility());
    }

    @Test
    public void aLockedTestShowsTheTeachersWeChatAnOpenOneItsDetailAnAnsweredOneItsReport() {
        ZZCListFragment f = tab(0);
        // Paper 1204 is locked, so the tap opens the WeChat unlock dialog.
        row(f, 1204).findViewById(R.id.layout).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZZCUnlockDialog1);
        ZZCUnlockDialog1 dialog = (ZZCUnlockDialog1) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is also kept in the static zccUnlockDialog1, which the resume check reads
        // later.
        assertEquals(ExamApplication.zccUnlockDialog1, dialog);
        assertEquals("zhouce_laoshi01", text(dialog.getWindow().getDecorView(), R.id.weixin_hao));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Opening the dialog also copies the teacher's WeChat id to the clipboard.
        assertEquals("zhouce_laoshi01", cm.getText().toString());
        dialog.dismiss();

        row(f, 1106).findViewById(R.id.layout).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZZCReportActivity.class.getName(), report.getComponent().getClassName());
        // An answered test opens its report with its UserExamPaperId and difficulty as extras.
        assertEquals("9106", report.getStringExtra("UserExamPaperId"));
        assertEquals("中等", report.getStringExtra("Diffgree"));

        // An open test leads to its detail screen, whose submit button starts the paper with
        // ExamType 43 and sets the static period label.
        row(f, 1107).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZZCDetaileActivity.class.getName(), detail.getComponent().getClassName());
        ZZCDetaileActivity d = Robolectric.buildActivity(ZZCDetaileActivity.class, detail).setup().get();
        d.findViewById(R.id.submit_btn).performClick();
        Intent paper = shadowOf(d).getNextStartedActivity();
        assertEquals(DisplayPapersActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(1107, paper.getIntExtra("PaperId", 0));
        assertEquals(43, paper.getIntExtra("ExamType", 0));
        assertEquals("第7期", ExamApplication.ZZC_PeriodNumber);
    }

    private ZZCUnlockDialog1 openWeChatForLockedTest(ZZCListFragment f) {
        row(f, 1204).findViewById(R.id.layout).performClick();
        TestSupport.waitFor(() -> ExamApplication.zccUnlockDialog1 != null);
        ZZCUnlockDialog1 dialog = ExamApplication.zccUnlockDialog1;
        dialog.findViewById(R.id.btn_add_weixin).performClick();
        // The tap's follow-up step runs after a delay, so the main looper is advanced 1.5 s before
        // the toast and the flag are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The test device has no WeChat, so only the hint toast appears, but the pay flag is still
        // set.
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(ExamApplication.mZZCUnlockPay);
        return dialog;
    }

    @Test
    public void comingBackFromWeChatAfterTheWaitUnlocksTheTestsHereAndInLaterLists() {
        ZZCListFragment f = tab(0);
        openWeChatForLockedTest(f);
        // Moving the recorded unlock time 11 s back makes the resume check see that enough time
        // has passed.
        ExamApplication.mZZCUnlockTime -= 11000;
        // Pausing and resuming stands in for coming back from WeChat; the resume runs the unlock
        // check.
        controller.pause().resume();
        TestSupport.waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ExamApplication.mZZCUnlockPay);
        assertTrue(backend.part("zzc").get("unlocked").getAsBoolean());
        // After the unlock, the fourth item of the list already shown reads IsLock -1, without a
        // reload.
        assertEquals(-1, ((ZZCListContentInfo) f.mListView.getAdapter().getItem(3)).IsLock);

        // A new activity loads the list again, and paper 1204 now opens its detail screen instead
        // of the dialog.
        ZZCActivity later = Robolectric.buildActivity(ZZCActivity.class).setup().get();
        ViewPager pager = later.findViewById(R.id.pager);
        TestSupport.waitFor(() -> pager.getAdapter().getCount() == 4);
        ZZCListFragment again = (ZZCListFragment) ((ZZCActivity.MyPagerAdapter) pager.getAdapter()).getItem(0);
        TestSupport.waitFor(() -> again.mListView != null && rows(again) == 10);
        row(again, 1204).findViewById(R.id.layout).performClick();
        assertEquals(ZZCDetaileActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackTooSoonAsksAgainAndUnlocksNothing() {
        ZZCListFragment f = tab(0);
        ZZCUnlockDialog1 first = openWeChatForLockedTest(f);
        // Resuming without moving the time back counts as coming back too soon: the first dialog
        // closes and ZZCUnlockDialog2 opens.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZZCUnlockDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
        assertFalse(backend.part("zzc").get("unlocked").getAsBoolean());

        // Each further early resume leaves a dialog showing, and nothing is unlocked.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
