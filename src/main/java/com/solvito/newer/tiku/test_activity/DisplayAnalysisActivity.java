package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvito.tiku.util.StaticMemberUtils;

/**
 * A paper's analysis (a screen outside this code); while open, the answer sheet moves it to a
 * question.
 */
public class DisplayAnalysisActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticMemberUtils.setDisplayAnalysisActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (StaticMemberUtils.getDisplayAnalysisActivity() == this) {
            StaticMemberUtils.setDisplayAnalysisActivity(null);
        }
        super.onDestroy();
    }

    /** Goes to the analysis of this question. */
    public void onAnserCartPosition(String questionId) {
        getIntent().putExtra("QuestionID", questionId);
    }
}
