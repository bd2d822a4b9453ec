/*
 * Starts the score inquiry screen, with MineScoreFragment as its whole content view.
 */
package com.solvito.newer.tiku.scoreinquire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Score inquiry: hosts the user's course scores.
 */
public class ScoreInquireActivity extends FragmentActivity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ScoreInquireActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding one only on
        // a first start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MineScoreFragment()).commit();
        }
    }
}
