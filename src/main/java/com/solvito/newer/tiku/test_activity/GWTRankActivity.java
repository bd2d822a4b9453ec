/*
 * Shows the two ranking fragments in one container, switching between them with show and hide.
 * After the activity is recreated, the fragments are found again by their tags instead of being
 * added once more.
 */
package com.solvito.newer.tiku.test_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.test_fragment.GWTRank1Fragment;
import com.solvito.newer.tiku.test_fragment.GWTRank2Fragment;
import com.solvito.wantiku.R;

/**
 * The ranking of one training task ("TaskId"): two tabs, by predicted score and by answer count.
 */
public class GWTRankActivity extends FragmentActivity implements View.OnClickListener {
    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_rank);
        int taskId = getIntent().getIntExtra("TaskId", 0);
        tabs = new TextView[] {(TextView) findViewById(R.id.tab1), (TextView) findViewById(R.id.tab2)};
        // The fragment manager restores tagged fragments after recreation, so they are looked up
        // before any are created.
        fragments = new Fragment[] {getSupportFragmentManager().findFragmentByTag("rank1"),
                getSupportFragmentManager().findFragmentByTag("rank2")};
        // If either tag is missing, both fragments are created anew for the TaskId (0 when the
        // extra is absent) and added.
        if (fragments[0] == null || fragments[1] == null) {
            fragments = new Fragment[] {new GWTRank1Fragment(taskId), new GWTRank2Fragment(taskId)};
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragments[0], "rank1")
                    .add(R.id.content, fragments[1], "rank2").commit();
        }
        findViewById(R.id.back).setOnClickListener(this);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        // Every create starts on the first tab.
        select(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else {
            // Any click other than back that is not on tabs[0] selects the second tab.
            select(v == tabs[0] ? 0 : 1);
        }
    }

    private void select(int index) {
        // With two tabs, 1 - index is the other one: index 0 hides 1 and index 1 hides 0.
        getSupportFragmentManager().beginTransaction().show(fragments[index]).hide(fragments[1 - index]).commit();
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is orange and the other grey.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FFAC3C" : "#999999"));
        }
    }
}
