/*
 * Checks the weak-point report, which shows one card per subject with bars comparing past practice
 * with the last seven days. open builds the activity, runs the main looper for a second and waits
 * for the loading layout to hide. One test reads the header and both subject cards and follows the
 * second card's button to the practice list. The other removes every answer from the last seven
 * days in the backend data, so the report shows its empty page and a button to chapter practice.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GWXBoRuoActivityTest {

    private static GWXBoRuoActivity open() {
        GWXBoRuoActivity report = Robolectric.buildActivity(GWXBoRuoActivity.class).setup().get();
        View loading = report.findViewById(R.id.loading_layout);
        // Runs main-looper tasks due within one second, so a load started after a short delay has
        // begun before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The loading layout hiding marks that the report's data has arrived.
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        return report;
    }

    private static TextView text(View row, int id) {
        // Returns the view, not its text, so callers can reach into nested bar views.
        return (TextView) row.findViewById(id);
    }

    @Test
    public void reportShowsEachSubjectsBarsAgainstTheLastSevenDays() throws Exception {
        TestSupport.backend();
        // The parent subject's name is set before opening because the header and the empty-page
        // text include it.
        ExamApplication.subjectParentName = "公务员考试";
        GWXBoRuoActivity report = open();
        assertEquals(View.VISIBLE, report.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("2025-09-01注册，您在公务员考试2个科目上有刷题记录，分别是综合知识，公共基础。",
                text(report.getWindow().getDecorView(), R.id.head_info).getText().toString());

        ListView list = report.findViewById(R.id.listview);
        // getView with a null convertView builds the first card without a layout pass.
        View firstSubject = list.getAdapter().getView(0, null, list);
        // History: 29 questions, 17 right; the last seven days: 25 questions on 3 sites, 1 weak.
        assertEquals("29", text(firstSubject.findViewById(R.id.GWXRectView1), R.id.tv).getText().toString());
        assertEquals("25", text(firstSubject.findViewById(R.id.GWXRectView2), R.id.tv).getText().toString());
        // The third bar is the past accuracy: 17 / 29 is 58.6%, shown rounded as 59%.
        assertEquals("59%", text(firstSubject.findViewById(R.id.GWXRectView3), R.id.tv).getText().toString());
        // The card's text repeats the seven-day accuracy and weak-site count from the answers
        // data.
        assertTrue(text(firstSubject, R.id.info).getText().toString().contains("刷题正确率64%，薄弱考点1个"));
        View secondSubject = list.getAdapter().getView(1, null, list);
        // The second subject has no answers in the last seven days, so its bar reads 0 and its
        // text says there are none.
        assertEquals("0", text(secondSubject.findViewById(R.id.GWXRectView2), R.id.tv).getText().toString());
        assertTrue(text(secondSubject, R.id.info).getText().toString().contains("没有任何刷题记录"));

        secondSubject.findViewById(R.id.gws_btn).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(GWXActivity.class.getName(), next.getComponent().getClassName());
        // The button opens the practice list for the second subject, id 12, and stores the
        // isGwxBoruo flag under the parent subject's key.
        assertEquals(12, next.getIntExtra("SubjectId", 0));
        assertTrue(MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication())
                .getbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo", false));
    }

    @Test
    public void noPracticeInTheLastSevenDaysShowsTheEmptyPage() throws Exception {
        Backend backend = TestSupport.backend();
        JsonArray answers = backend.part("gwx").getAsJsonArray("answers");
        // Walks backwards because removing an element shifts the later ones down; a forward walk
        // would skip the element after each removal.
        for (int i = answers.size() - 1; i >= 0; i--) {
            int days = answers.get(i).getAsJsonObject().get("DaysAgo").getAsInt();
            // An answer from exactly seven days ago counts as within the last seven days, so it is
            // removed too.
            if (days <= 7) {
                answers.remove(i);
            }
        }
        ExamApplication.subjectParentName = "公务员考试";
        GWXBoRuoActivity report = open();
        // With no recent answers the empty page replaces the scroll view, and its text names the
        // parent subject.
        assertEquals(View.VISIBLE, report.findViewById(R.id.null_layout).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("公务员考试下你还没有任何刷题记录", ((TextView) report.findViewById(R.id.null_info2)).getText().toString());
        report.findViewById(R.id.btn).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        // The empty page's button opens chapter practice with its display title.
        assertEquals(SpacialExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("章节真题练习", next.getStringExtra("DisplayTitle"));
    }
}
