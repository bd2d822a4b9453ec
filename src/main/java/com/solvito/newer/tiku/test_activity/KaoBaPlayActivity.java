/*
 * Shows a two-page pager with a play page at index 0 and a comment page at index 1. The pager's
 * swiping can be turned off, so users switch pages with two title tabs. Tab clicks and page
 * selection both set mPosition and then call setRecyclerViewPosition, which restyles the
 * background, back icon, status bar and tabs for that page. Each resume checks application-wide
 * unlock dialog state to complete a pending unlock. Back presses go to the play fragment, and
 * destruction posts an EventBus message.
 */
package com.solvito.newer.tiku.test_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.test_fragment.KaoBaPingLunFragment;
import com.solvito.newer.tiku.test_fragment.KaoBaPlayFragment;
import com.solvito.newer.tiku.tools.KaoBaUnlockDialog2;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.NoScrollViewPager;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
考吧考节播放页面
 */
public class KaoBaPlayActivity extends FragmentActivity {
    private KaoBaPlayFragment mKaoBaPlayFragment;
    private KaoBaPingLunFragment mKaoBaPingLunFragment;
    /**
     * Holds the fragments in pager order, play first and comment second; the adapter reads it
     * directly, so it must be filled before setAdapter.
     */
    private ArrayList<Fragment> list = null;
    private MyPagerAdapter1 mMyPagerAdapter;
    /**
     * Current page index, 0 or 1, kept in step by the page listener and the tab clicks.
     */
    private int mPosition;


    private NoScrollViewPager pager;
    private LinearLayout left_btn;
    private LinearLayout right_btn;
    private TextView left_tv;
    private TextView right_tv;
    private View left_line;
    private View right_line;
    private ImageView back;
    private LinearLayout title_layout;
    private RelativeLayout layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoba_play);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        // Keeps the screen from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so an unlock flagged while another screen was on
        // top is handled here.
        UnlockDialogseResult();

    }

    private void initView() {
        layout = (RelativeLayout) findViewById(R.id.layout);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        right_btn = (LinearLayout) findViewById(R.id.right_btn);
        left_tv = (TextView) findViewById(R.id.left_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        left_line = findViewById(R.id.left_line);
        right_line = findViewById(R.id.right_line);
        mKaoBaPlayFragment = new KaoBaPlayFragment();
        mKaoBaPingLunFragment = new KaoBaPingLunFragment();
        list = new ArrayList<>();
        list.add(mKaoBaPlayFragment);
        list.add(mKaoBaPingLunFragment);
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        mMyPagerAdapter = new MyPagerAdapter1(getSupportFragmentManager());
        pager.setAdapter(mMyPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when off-screen.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                setRecyclerViewPosition();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyling directly as well as through onPageSelected covers a click on the tab
                // already shown, where no page-change event fires.
                mPosition = 0;
                pager.setCurrentItem(mPosition);
                setRecyclerViewPosition();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = 1;
                pager.setCurrentItem(mPosition);
                setRecyclerViewPosition();
            }
        });
    }

    /**
     * A type of 1 shows the video label; any other value, including 0, shows the sound label.
     */
    public void setLeftTv(int type) {
        if (type == 1) {
            left_tv.setText("视频");
        } else {
            left_tv.setText("声音");
        }
    }
    /**
     * Values other than 0 or 1 leave the screen unchanged. The selected tab gets white or dark
     * text at 15.36sp and a visible underline, while the other gets grey text at 14.4sp.
     */
    private void setRecyclerViewPosition() {
        if (mPosition == 0) {
            layout.setBackgroundResource(R.drawable.kaoba_play_bg);
            back.setImageResource(R.drawable.new_back_bai);
            // Page 0 has a dark background, so the status bar keeps its light icons; page 1 turns
            // dark icons on for the white background.
            StatusBarUtil.setAndroidNativeLightStatusBar(this, false);

            left_tv.setTextColor(Color.parseColor("#FFFFFF"));
            right_tv.setTextColor(Color.parseColor("#999999"));
            left_line.setVisibility(View.VISIBLE);
            right_line.setVisibility(View.INVISIBLE);

            left_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.36f);
            right_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);

        } else if (mPosition == 1) {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            back.setImageResource(R.drawable.new_back);
            StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

            left_tv.setTextColor(Color.parseColor("#999999"));
            right_tv.setTextColor(Color.parseColor("#333333"));
            left_line.setVisibility(View.INVISIBLE);
            right_line.setVisibility(View.VISIBLE);
            left_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
            right_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.36f);

            // Only selecting the comment page posts this message, and it is posted again on each
            // selection.
            EventBus.getDefault().post(new KaoBaEventBusMsg(33, 2, "", ""));
        }
    }
     /**
      * Does not restyle itself and relies on onPageSelected, so if page 1 is already current,
      * nothing changes.
      */
     public void clickPingLun() {
         mPosition = 1;
         pager.setCurrentItem(mPosition);
     }
    /**
     * getItem returns the same fragment instances from list rather than new ones. Returning
     * POSITION_NONE makes notifyDataSetChanged drop and re-add every page.
     */
    public class MyPagerAdapter1 extends FragmentStatePagerAdapter {
        public MyPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
    /**
     * Acts only when the first unlock dialog exists and the pay flag is set. It clears the flag
     * first so one flag is handled once, and closes both dialogs. If under 10000 ms have passed
     * since mKaoBaUnlockTime, a fresh second dialog is opened for this activity; otherwise the
     * first dialog's success path runs. For example, 4 s after unlock gives a new dialog, and 12 s
     * gives unLockSucess.
     */
    private void UnlockDialogseResult() {
        if (ExamApplication.kaobaUnlockDialog1 != null) {
            if (ExamApplication.mKaobaUnlockPay) {
                ExamApplication.mKaobaUnlockPay = false;
                ExamApplication.kaobaUnlockDialog1.dismiss();
                if (ExamApplication.kaobaUnlockDialog2 != null) {
                    ExamApplication.kaobaUnlockDialog2.dismiss();
                }
                if (System.currentTimeMillis() - ExamApplication.mKaoBaUnlockTime < 10000) {
                    ExamApplication.kaobaUnlockDialog2 = new KaoBaUnlockDialog2(KaoBaPlayActivity.this);
                } else {
                    ExamApplication.kaobaUnlockDialog1.unLockSucess();
                }
            }

        }

    }

    /**
     * Uses GONE, so the hidden title bar and back button also stop taking layout space.
     */
    public void hiddenTitle(boolean flag) {
        if (flag){
            title_layout.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
        }else {
            title_layout.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        }

    }
    /**
     * The flag goes straight into setNoScroll, so true blocks swiping.
     * This is skipped until initView has created the pager.
     */
    public void setPagerNoScroll(boolean noScroll){
        if (pager != null){
            pager.setNoScroll(noScroll);
        }
    }

    @Override
    public void onBackPressed() {
        // initView sets this field and nothing here clears it, so after onCreate the back key is
        // always delegated and finish is not called here.
        if (mKaoBaPlayFragment != null) {
            mKaoBaPlayFragment.onBackPress();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, while the activity is still being torn down.
        EventBus.getDefault().post(new KaoBaEventBusMsg(2, 2, "", ""));
        super.onDestroy();
    }
}
