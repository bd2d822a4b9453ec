package com.solvito.newer.tiku.scoreinquire;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreInquireActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCourseScores() throws Exception {
        TestSupport.backend();
        ScoreInquireActivity screen = Robolectric.buildActivity(ScoreInquireActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.score_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("2026年10月考试 一级建造师", text(screen.getWindow().getDecorView(), R.id.text_exam_date));
        assertEquals("建设工程法规", text(list.getChildAt(2), R.id.course_name));
        assertEquals("59", text(list.getChildAt(2), R.id.course_score));
    }
}
