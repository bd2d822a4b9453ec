/*
 * Tests the 跟我学 intro screen and the home-screen weekly summary that leads to it. The first test
 * lets the review carousel run on the paused main looper, then taps the button and checks the
 * saved per-subject flag and the next screen. It then relaunches with the report flag also set and
 * checks that the screen forwards at once. The second test drives the summary dialog, which sets
 * both flags itself before opening the intro. The flags live in MySharedPreferences under keys
 * prefixed with ExamApplication.subjectParentId, so the two tests share that key scheme.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.tools.HomeGwxInfoDialog;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.wantiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GWXFirstActivityTest {

    @Test
    public void reviewsLoopAndTheButtonSavesTheFirstVisit() {
        // setup() runs the activity through create, start and resume, so the carousel's first
        // review and its 4.9 rating are already on screen.
        GWXFirstActivity intro = Robolectric.buildActivity(GWXFirstActivity.class).setup().get();
        LoopViewPager pager = intro.findViewById(R.id.head_view_pager);
        TextView stars = intro.findViewById(R.id.ratingbar_tv);
        assertEquals("4.9", stars.getText().toString());
        // Every 2 s the next review; after the fifth the first comes round again.
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // Advancing the paused main looper by 2000 ms runs whatever is due within that time,
            // so each pass shows exactly one carousel step.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            shown.append(stars.getText()).append(' ');
        }
        // Five steps from the starting review (4.9) show reviews two to five and then review one
        // again: 5.0, 4.9, 4.8, 4.9, and 4.9 for review one once more.
        assertEquals("5.0 4.9 4.8 4.9 4.9 ", shown.toString());
        // The pager's real index is back at 0, so the fifth step wrapped instead of running past
        // the last review.
        assertEquals(0, pager.getCurrentRealItem());

        intro.findViewById(R.id.btn).performClick();
        MySharedPreferences prefs = MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication());
        // The key joins the parent subject id with "isGwxFirst", so the flag is kept separately
        // for each parent subject.
        assertTrue(prefs.getbooleanValue(ExamApplication.subjectParentId + "isGwxFirst", false));
        assertEquals(GWXBoRuoActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Later visits go on at once: to the report, or once it was seen, to the subject's list.
        AccountInfo account = new AccountInfo();
        // The subject id set on the account is the one expected later as the "SubjectId" extra.
        account.subjectId = 11;
        ExamApplication.setAccountInfo(account);
        // With both flags now set, the second launch needs no tap.
        prefs.setbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo", true);
        // The preferences still hold the flags from the first part, so this launch goes straight
        // to GWXActivity and finishes itself.
        GWXFirstActivity again = Robolectric.buildActivity(GWXFirstActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(GWXActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("SubjectId", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void weeklySummaryOnTheHomeScreenSkipsTheIntroAndTheReport() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ExamApplication.currentExamName = "公务员考试";
        // 0.756 is shown as "76", that is 75.6 rounded to a whole percent.
        HomeGwxInfoDialog summary = new HomeGwxInfoDialog(home, 25, 0.756, 3, 1, null);
        summary.show();
        // The info line starts with currentExamName in 【】 brackets, which is why the name is set
        // just before the dialog is built.
        assertTrue(((TextView) summary.findViewById(R.id.info)).getText().toString().startsWith("【公务员考试】你的刷题统计（"));
        assertEquals("76", ((TextView) summary.findViewById(R.id.rate)).getText().toString());
        // One tap both saves the two flags and starts the intro, so a later intro launch skips
        // straight to the subject's list.
        summary.findViewById(R.id.btn).performClick();
        MySharedPreferences prefs = MySharedPreferences.getMySharedPreferences(home);
        assertTrue(prefs.getbooleanValue(ExamApplication.subjectParentId + "isGwxFirst", false));
        assertTrue(prefs.getbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo", false));
        assertEquals(GWXFirstActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The dialog closes itself after starting the next screen.
        assertFalse(summary.isShowing());
    }
}
