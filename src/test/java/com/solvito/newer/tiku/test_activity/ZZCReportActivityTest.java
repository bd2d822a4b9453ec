/*
 * Tests the weekly-test report screen, opened with the extras the weekly-test list sends for an
 * answered paper. The report loads from the test backend and shows the score, rates and a gauge,
 * plus an answer sheet split into sections whose grid cells are coloured by result. Tapping a cell
 * starts the analysis screen, or moves an analysis already open to that question. An id the server
 * does not know leads to the failure toast. Each test starts its backend in setUp and waits for
 * the loaded text before checking anything.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvito.tiku.view.CircleBarView2;
import com.solvito.tiku.view.MyExpanbleListView;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZZCReportActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** The report as the weekly-test list opens it for an answered test. */
    private static ZZCReportActivity open(String userExamPaperId) {
        // Paper 1106 is the answered test in the list tests; only the UserExamPaperId varies
        // between tests.
        Intent intent = new Intent().putExtra("ExamType", 43).putExtra("PaperID", "1106")
                .putExtra("SubjectID", "11").putExtra("ParseMark", "PaperResult")
                .putExtra("UserExamPaperId", userExamPaperId).putExtra("PeriodNumber", "第6期")
                .putExtra("Diffgree", "中等").putExtra("DisplayTitle", "周周测").putExtra("Banner", "");
        return Robolectric.buildActivity(ZZCReportActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid of cells of one section of the answer sheet. */
    private static GridView section(ZZCReportActivity report, int group) {
        MyExpanbleListView list = report.findViewById(R.id.report_cart_list);
        // The group's child view is built straight from the adapter, so a section can be read
        // without expanding it.
        View child = list.getExpandableListAdapter().getChildView(group, 0, false, null, list);
        return (GridView) child.findViewById(R.id.GridView_toolbar);
    }

    @Test
    public void reportShowsScoreGaugeRatesAndTheAnswerSheetBySection() {
        ZZCReportActivity report = open("9106");
        // The report loads asynchronously; the 答对 count being filled shows it has arrived.
        TestSupport.waitFor(() -> text(report.getWindow().getDecorView(), R.id.dadui).length() > 0);
        View root = report.getWindow().getDecorView();
        // 7 right out of 10, with the backend's rate, completion count, best and average figures.
        assertEquals("7", text(root, R.id.dadui));
        assertEquals("/10题", text(root, R.id.total_num));
        assertEquals("50.0", text(root, R.id.fight_rate));
        assertEquals("4", text(root, R.id.complete));
        assertEquals("8", text(root, R.id.max_right_num));
        assertEquals("5.8", text(root, R.id.avg_right_num));
        assertEquals("2026-12-07 20:41", text(root, R.id.jiaojuan_time));
        assertEquals("周周测报告", text(root, R.id.header_title));
        CircleBarView2 gauge = report.findViewById(R.id.circle_view);
        // The gauge's h field is 180 degrees times the share answered right: floor(180 × 7/10) =
        // 126.
        assertEquals((int) Math.floor(180 * (7 * 1.0 / 10)), (int) ReflectionHelpers.getField(gauge, "h"));

        ExpandableListAdapter sheet = ((MyExpanbleListView) report.findViewById(R.id.report_cart_list)).getExpandableListAdapter();
        // Two sections; the second is 言语理解.
        assertEquals(2, sheet.getGroupCount());
        assertEquals("言语理解", sheet.getGroup(1));
        GridView second = section(report, 1);
        assertEquals(5, second.getAdapter().getCount());
        // Cell 4 of the second section shows question number 10 in new_color, while cell 2 uses
        // new_head_bg.
        TextView wrong = second.getAdapter().getView(4, null, second).findViewById(R.id.textchild);
        TextView blank = second.getAdapter().getView(2, null, second).findViewById(R.id.textchild);
        assertEquals("10", wrong.getText().toString());
        assertEquals(report.getResources().getColor(R.color.new_color), wrong.getCurrentTextColor());
        assertEquals(report.getResources().getColor(R.color.new_head_bg), blank.getCurrentTextColor());
    }

    @Test
    public void answerSheetMovesAnOpenAnalysisElseOpensOneAtTheQuestion() {
        ZZCReportActivity report = open("9106");
        TestSupport.waitFor(() -> text(report.getWindow().getDecorView(), R.id.dadui).length() > 0);
        GridView first = section(report, 0);
        // The third cell of the first section opens the analysis at question 110603 for this
        // attempt.
        first.performItemClick(null, 2, 2);
        Intent analysis = shadowOf(report).getNextStartedActivity();
        assertEquals(DisplayAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("110603", analysis.getStringExtra("QuestionID"));
        assertEquals("9106", analysis.getStringExtra("UserExamPaperId"));

        // Once an analysis activity is running, tapping a cell starts nothing new and instead
        // moves the open analysis's intent to that question, here 110601.
        DisplayAnalysisActivity open = Robolectric.buildActivity(DisplayAnalysisActivity.class, analysis).setup().get();
        first.performItemClick(null, 0, 0);
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("110601", open.getIntent().getStringExtra("QuestionID"));
    }

    @Test
    public void aReportTheServerDoesNotHaveShowsTheFailureHint() {
        // The backend has no report for id "1", so the screen shows the collect_failed toast.
        ZZCReportActivity report = open("1");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(report.getString(R.string.collect_failed), ShadowToast.getTextOfLatestToast());
    }
}
