package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvito.newer.tiku.test_fragment.KaoBaFragment;
import com.solvito.newer.tiku.test_fragment.StudyFragment;
import com.solvito.newer.tiku.util.StudyHomeData;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.newer.tiku.bean.KaoShiTimeInfo;
import com.solvito.newer.tiku.test_fragment.FindNewFragment;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.wantiku.R;

import java.util.List;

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
        studyFragment = new StudyFragment();
        mFragments = new Fragment[]{studyFragment, new KaoBaFragment(), mFindNewFragment = new FindNewFragment()};
        FragmentTransaction add = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentById(mPages[i].getId());
            if (restored != null) {
                mFragments[i] = restored;
            } else if (mFragments[i] != null) {
                add.add(mPages[i].getId(), mFragments[i]).hide(mFragments[i]);
            }
        }
        add.commitNow();
        studyFragment = (StudyFragment) mFragments[0];
        mFindNewFragment = (FindNewFragment) mFragments[2];
        selectTab(0);
        FindHome.load(this, true);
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

    // The 学习 tab: StudyFragment, what its host gives it, and the members it calls.
    /** The user's check-in figures, for the 学习 tab's check-in card; null until known. */
    public StudyInfo dakaInfo;
    private StudyFragment studyFragment;

    /**
     * Once FindHome has loaded the membership, which its VIP icon, ads and offers go by: the entry
     * grid from the data shipped with the app, the rest from the server.
     */
    void feedStudyTab() {
        List<SlidingMenuContentInfo> entries = new Gson().fromJson(StudyHomeData.load(this).get("entries"),
                new TypeToken<List<SlidingMenuContentInfo>>() { }.getType());
        studyFragment.setNewBanner(entries);
        studyFragment.requestAd(entries, 0, this);
        studyFragment.refreshAdapter();
        studyFragment.refreshNoticeAd();
        studyFragment.getNotifyMessage();
        studyFragment.refreshVipToastDialog();
    }

    /** The VIP coupon bar shows or hides: the 学习 tab keeps room for it. */
    public void setkaobaLayout(boolean show) {
        studyFragment.setKaobaSpace(show);
    }

    /** The 福利 dot on the 发现 tab; the user went to check in when it is hidden. */
    public void setFuliBadgeVisible(int visibility, boolean checkedIn) {
        mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, visibility == View.VISIBLE ? R.drawable.new_icon_dot_selected : 0, 0);
    }

    /** An ad or entry that opens another part: 6 is the lecture hall 考霸 (sub-tab ExamApplication.wankuTab), others the live courses. */
    public void OnAdLiveClick(int type) {
        if (type == 6) {
            selectTab(1);
        } else {
            startActivity(new Intent(this, StudyLiveActivity.class));
        }
    }

    /** The lecture-hall ad: the 考霸 tab. */
    public void OnBtnThumbClick() {
        selectTab(1);
    }

    // 发现 tab: what FindNewFragment reads from its host, loaded by FindHome
    FindNewFragment mFindNewFragment;
    KaoShiTimeInfo mKaoShiTimeInfo;

    public KaoShiTimeInfo getKaoshiTimeInfo() {
        return mKaoShiTimeInfo;
    }

    /** The 发现 tab's label carries the exam countdown until the user has looked at it. */
    void showTabText(int days) {
        mTabs[2].setText(getString(R.string.find_tab_days, days));
    }

    public void HiddenTabText() {
        mTabs[2].setText(R.string.find_tab);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110) {
            FindHome.load(this, false);
        }
    }
}
