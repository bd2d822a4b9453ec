package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_fragment.GWXListFragment;
import com.solvito.tiku.util.MySharedPreferences;

/**
 * 跟我学 of one subject (extra "SubjectId"): hosts its GWXListFragment. The textbook trials left
 * are read here from where the fragment saves them.
 */
public class GWXActivity extends FragmentActivity {
    /** Textbook-practice trials of a user without the privilege, before any is used. */
    static final int TRIALS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExamApplication.gwx_shizuo = MySharedPreferences.getMySharedPreferences(this)
                .getIntValue(ExamApplication.subjectParentId + "gwt_shizuo_num", TRIALS);
        if (savedInstanceState == null) {
            GWXListFragment fragment = new GWXListFragment(getIntent().getIntExtra("SubjectId", 0), null);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
