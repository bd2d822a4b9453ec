package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;

import com.solvito.tiku.info.PaperAnswerCartInfo;

/**
 * A paper report (a screen outside this code); its answer sheet opens the analysis at a question.
 */
public class PapersReportActivity extends Activity {
    public void startAsynsisPapers(PaperAnswerCartInfo paperAnswerCartInfo, boolean b) {
        startActivity(new Intent(this, DisplayAnalysisActivity.class).putExtras(getIntent())
                .putExtra("QuestionID", paperAnswerCartInfo.qustionId).putExtra("flag", b));
    }
}
