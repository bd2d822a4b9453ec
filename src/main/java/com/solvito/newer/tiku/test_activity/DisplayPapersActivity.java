package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvito.tiku.util.StaticMemberUtils;

/**
 * Answering a paper (a screen outside this code); while open, the answer sheet moves it to a
 * question.
 */
public class DisplayPapersActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticMemberUtils.setDisplayPapersActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (StaticMemberUtils.getDisplayPapersActivity() == this) {
            StaticMemberUtils.setDisplayPapersActivity(null);
        }
        super.onDestroy();
    }

    /** Goes to the question at this index of the paper. */
    public void onPagePosition(int position) {
        getIntent().putExtra("Position", position);
    }
}
