package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.test_fragment.KaoBaFragment;
import com.solvito.wantiku.R;

/**
 * The main screen: a bottom tab bar for 学习, 考霸 and 发现. Each tab has its own container, shown
 * while the tab is selected; the tab's fragment fills it.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    private TextView[] mTabs;
    private View[] mPages;
    /** Each tab's fragment, added once and then shown or hidden with its tab. */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mTabs = new TextView[]{findViewById(R.id.tab_study), findViewById(R.id.tab_kaoba), findViewById(R.id.tab_find)};
        mPages = new View[]{findViewById(R.id.study_layout), findViewById(R.id.kaoba_layout), findViewById(R.id.find_layout)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mFragments = new Fragment[]{null, new KaoBaFragment(), null};
        FragmentTransaction add = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null) {
                add.add(mPages[i].getId(), mFragments[i]).hide(mFragments[i]);
            }
        }
        add.commitNow();
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction switchTab = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mPages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            if (mFragments[i] != null) {
                if (i == index) {
                    switchTab.show(mFragments[i]);
                } else {
                    switchTab.hide(mFragments[i]);
                }
            }
        }
        switchTab.commitAllowingStateLoss();
    }
}
