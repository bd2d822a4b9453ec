/*
 * Covers the exam-site practice list for one subject. open starts the screen with a SubjectId
 * extra and waits until the question count has text; clear destroys the controller and resets the
 * static VipPrivilege after each test. Rows are built from the adapter with getView and dialogs
 * are read through their title. The tests add answers to the backend's gwx data or set the trial
 * counter in shared preferences, then post GWXEventBusMsg values that make the screen reload or
 * show a result dialog.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWXEventBusMsg;
import com.solvito.newer.tiku.bean.VipPrivilegeInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GWXActivityTest {
    /**
     * Kept so clear can destroy the screen; null if the test failed before open.
     */
    private ActivityController<GWXActivity> controller;
    private GWXActivity screen;
    private ListView list;

    @After
    public void clear() {
        // VipPrivilege is static, so the privilege set by one test would otherwise be seen by the
        // next.
        ExamApplication.VipPrivilege = null;
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open(int subjectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GWXActivity.class).putExtra("SubjectId", subjectId);
        controller = Robolectric.buildActivity(GWXActivity.class, intent).setup();
        screen = controller.get();
        TextView questions = screen.findViewById(R.id.dati_no);
        // The header count fills in only after the backend answers, so list and rows are read
        // after this wait.
        TestSupport.waitFor(() -> questions.getText().length() > 0);
        list = screen.findViewById(R.id.listview);
    }

    private View row(int position) {
        // A null convertView inflates a fresh row on each call, so a row taken before a reload
        // keeps the old data; tests call row again after each change.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent nextScreen() {
        // Pops the next started intent, or null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String dialogTitle() {
        // Reads the title of the most recent dialog.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title);
    }

    @Test
    public void examSitesShowTheirProgressAndAHandedInPracticeUpdatesTheRow() throws Exception {
        Backend backend = TestSupport.backend();
        open(11);
        // The last seven days: 25 questions, 64 % right, 3 sites, 1 of them weak.
        View page = screen.getWindow().getDecorView();
        assertEquals("25 64 3 1", text(page, R.id.dati_no) + " " + text(page, R.id.rate) + " "
                + text(page, R.id.kaodian) + " " + text(page, R.id.boruo));
        // Three sites are shown collapsed; more_layout expands the list to all four and changes
        // its own label.
        assertEquals(3, list.getAdapter().getCount());
        screen.findViewById(R.id.more_layout).performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("收起", text(page, R.id.more_tv));

        View first = row(0);
        assertEquals("法律知识-行政法", text(first, R.id.title));
        assertEquals("正确率47%", text(first, R.id.rate));
        assertEquals("12/12道", text(first, R.id.zhenti_num));
        first.findViewById(R.id.submit_btn).performClick();
        Intent knowledge = nextScreen();
        assertEquals(GWXJinJieActivity.class.getName(), knowledge.getComponent().getClassName());
        // siteName carries only the part of the row title after the hyphen, plus the subject that
        // opened the list.
        assertEquals("行政法", knowledge.getStringExtra("siteName"));
        assertEquals(11, knowledge.getIntExtra("SubjectId", 0));

        // Every real question answered: the finish dialog first, then the paper again from the start.
        first.findViewById(R.id.zhenti_btn).performClick();
        // With all 12 real questions done, the click opens a dialog instead of a screen.
        assertNull(nextScreen());
        assertEquals("该考点下12题已刷完", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
        Intent paper = nextScreen();
        // isReset 1 restarts the paper, and ExamType 46 is the real-question practice.
        assertEquals(1, paper.getIntExtra("isReset", 0));
        assertEquals(46, paper.getIntExtra("ExamType", 0));

        // The paper screen hands in 4 of 民法总则 (all right) and tells the list, which reloads.
        backend.part("gwx").getAsJsonArray("answers").add(new Gson().fromJson(
                "{ExamSiteId:2,Kind:'ZhenTi',Count:4,Right:4,DaysAgo:1}", JsonObject.class));
        // A type 1 message names the site handed in; the screen reloads, so the count rises from
        // 25 to 29 with the 4 new answers.
        EventBus.getDefault().post(new GWXEventBusMsg(1, 0, "民法总则", 0, 0));
        TestSupport.waitFor(() -> text(page, R.id.dati_no).equals("29"));
        // Row 1 now reads 10/10 done and 90% right after the 4 right answers.
        assertEquals("10/10道", text(row(1), R.id.zhenti_num));
        assertEquals("正确率90%", text(row(1), R.id.rate));
        // A type 2 message compares its last two numbers: 4 right out of 4 gives the improved
        // dialog, 3 out of 4 the keep-trying one.
        EventBus.getDefault().post(new GWXEventBusMsg(2, 0, "民法总则", 4, 4));
        assertEquals("正确率提升了", dialogTitle());
        EventBus.getDefault().post(new GWXEventBusMsg(2, 0, "民法总则", 4, 3));
        assertEquals("还需加油", dialogTitle());
    }

    @Test
    public void textbookTrialsRunOutOnHandedInPracticesOfListedSites() throws Exception {
        Backend backend = TestSupport.backend();
        // Privilege 42 belongs to level 4; this user has no level.
        ExamApplication.VipPrivilege = new Gson().fromJson("{HasSubjectConfig:true,UserVipLevel:0,RemainDays:0,"
                + "VipSubjectConfig:{Configs:[{LevelId:4,Pris:[{VipPrivilegeId:42}]}]}}", VipPrivilegeInfo.class);
        MySharedPreferences prefs = MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication());
        // The trial counter is stored per parent subject under this key; 1 leaves one trial.
        String key = ExamApplication.subjectParentId + "gwt_shizuo_num";
        prefs.setIntValue(key, 1);
        open(11);
        // Without the level for privilege 42, the row shows one trial left.
        assertEquals("试做1次", text(row(0), R.id.shizuo_qipao));
        row(0).findViewById(R.id.jiaocai_btn).performClick();
        // ExamType 47 is the textbook practice.
        assertEquals(47, nextScreen().getIntExtra("ExamType", 0));

        // A site not in the list does not use a trial, so the static counter stays at 1.
        EventBus.getDefault().post(new GWXEventBusMsg(1, 0, "别的考点", 0, 0));
        assertEquals(1, ExamApplication.gwx_shizuo);
        backend.part("gwx").getAsJsonArray("answers").add(new Gson().fromJson(
                "{ExamSiteId:1,Kind:'JiaoCai',Count:2,Right:1,DaysAgo:1}", JsonObject.class));
        // Handing in a textbook practice for the listed site uses the trial: the stored counter
        // drops from 1 to 0 and the used-up dialog shows.
        EventBus.getDefault().post(new GWXEventBusMsg(1, 0, "行政法", 0, 0));
        assertEquals(0, prefs.getIntValue(key, -1));
        assertEquals("试做次数已用完", dialogTitle());
        Dialog used = ShadowDialog.getLatestDialog();
        used.dismiss();
        // After the dialog closes the list reloads, and 25 plus the 2 new answers gives 27.
        TestSupport.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.dati_no).equals("27"));
        // With no trials left, the trial bubble is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.shizuo_qipao).getVisibility());

        row(0).findViewById(R.id.jiaocai_btn).performClick();
        // With no trials left the button starts nothing and opens a new used-up dialog instead of
        // reusing the dismissed one.
        assertNull(nextScreen());
        assertTrue(ShadowDialog.getLatestDialog() != used);
        assertEquals("试做次数已用完", dialogTitle());
    }
}
