package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.solvito.newer.tiku.ExamApplication;

/**
 * The check-in screen (outside this code), with its one entry in this code: the saved levels of
 * the subject's check-in circle.
 */
public class DaKaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button favorites = new Button(this);
        favorites.setText("收藏关卡");
        favorites.setOnClickListener(v -> startActivity(new Intent(this, DaKaShouCangActivity.class)
                .putExtra("CircleID", ExamApplication.getSubjectID())));
        setContentView(favorites);
    }
}
