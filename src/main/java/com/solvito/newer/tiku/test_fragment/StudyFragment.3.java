package com.solvito.newer.tiku.test_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.BannerAdapterNew;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.chapter_fragment.ChapterExerciseFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterHandoutFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterVedioFragment;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.NotificationInfoActivity;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.AppNotice;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class StudyFragment extends BaseFragment implements View.OnClickListener,
        ViewPagerModify.PageTransformer {

    private HomeActivity mainActity;
    private LayoutInflater inflater;
    private Button mBtnExercise;
    private ViewPager mViewPager;
    private ViewPager mNewBannerViewPager;
    private LinearLayout mLinearPoints;
    private Button mBtnTodayLive;
    private Button mBtnNearLive;
    private ImageView mReceivingLearning;
    private int currentTag = 0;
    private MyPagerAdapter myPagerAdapter;
    private ChapterVedioFragment framgent_tuhao;
    private ChapterHandoutFragment framgent_zuixin;

    private ArrayList<Fragment> list = null;

    // side layout bottomView
    private SlidingUpPanelLayout mLayout;
    private Timer mYHQTimer4;
    private BannerAdapterNew mBannerAdapterNew;
    private List<SlidingMenuContentInfo> listMockInfoList;
    private Handler mHandlerAd;

    // 练习
    private ChapterExerciseFragment fragment_exercise;

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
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

    private void initData() {
        list = new ArrayList<Fragment>();
        mBtnExercise.setOnClickListener(this);
        mBtnTodayLive.setOnClickListener(this);
        mBtnNearLive.setOnClickListener(this);

        // All three pages get the same sliding panel, so each page can hand its own list to the
        // panel as the scrollable view.
        framgent_tuhao = new ChapterVedioFragment(mLayout);
        framgent_zuixin = new ChapterHandoutFragment(mLayout);
        fragment_exercise=new ChapterExerciseFragment(mLayout);
        // The order of adds fixes the page index: 0 video, 1 handout, 2 exercise. onPageSelected,
        // setClassTypePage and setScrollableView all assume this order.
        list.add(framgent_tuhao);
        list.add(framgent_zuixin);
        list.add(fragment_exercise);
        Utils.executeTask(new GetAdListRunnable());
        // This runs before the adapter is attached, so it only takes effect if ViewPager keeps the
        // index until setAdapter. currentTag is 0 at this point.
        mViewPager.setCurrentItem(currentTag);
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // With a limit of 3 and only three pages, no page is ever destroyed. The fields
        // framgent_tuhao and framgent_zuixin stay backed by live views, and their mMyListView can
        // be read at any time.
        mViewPager.setOffscreenPageLimit(3);
        mNewBannerViewPager.setOffscreenPageLimit(4);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // currentTag must be updated before setMode() so that setMode and the delayed
                // setScrollableView read the new page. Indexes above 2 are ignored.
                if (arg0 ==0) {
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_vedio");
                    currentTag = 0;
                    setMode();
                } else if (arg0 == 1) {
                    currentTag = 1;
                    setMode();
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_handout");
                }else if (arg0 == 2) {
                    currentTag = 2;
                    setMode();
                    // Only the exercise page is told to adjust its menu scroll here. The other two
                    // pages rely on setMode alone.
                    fragment_exercise.setMenuScroll();
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_exercise");
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The value 2 shows the learning-materials entry; any other value, including 0, hides it.
        if (ExamApplication.isShowZiLiaoTab == 2) {
            mReceivingLearning.setVisibility(View.VISIBLE);
        } else {
            mReceivingLearning.setVisibility(View.GONE);
        }


        Utils.executeTask(new LiveCourseListRunnable());
    }

    public void refreshLive() {
        Utils.executeTask(new LiveCourseListRunnable());
    }

    public void refreshVipToastDialog() {
        if (ExamApplication.VipPrivilege != null
                && ExamApplication.VipPrivilege.getHasSubjectConfig()
                && ExamApplication.getLogined()) {
            Utils.executeTask(new GetBigVipPriceInfo());
        }

        // The previous coupon countdown timer is stopped before fetching again, so two timers
        // never run at once after repeated refreshes.
        if (mYHQTimer4 != null) {
            mYHQTimer4.cancel();

        }
        Utils.executeTask(new GetUserVipCoupon());
    }

    /**
     * 1 切到视频页，2 切到讲义页，其余切到视频页。
     */
    public void setClassTypePage(int classType) {
        // A classType of 1 selects page 0 and 2 selects page 1. Any other value falls back to page
        // 0, so the exercise page (2) can't be reached this way.
        if (classType == 1) {
            mViewPager.setCurrentItem(0);
        } else if (classType == 2) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 延迟把当前页的列表设为滑动面板的可滚动视图。
     */
    public void setScrollableView() {
        // The 500 ms delay lets the selected page's list be created before it is given to the
        // panel. When currentTag is 2, the panel keeps whatever scrollable view it had before.
        mHandlerAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayout != null) {
                    if (currentTag == 0) {
                        mLayout.setScrollableView(framgent_tuhao.mMyListView);
                    } else if (currentTag == 1) {
                        mLayout.setScrollableView(framgent_zuixin.mMyListView);
                    }
                }
            }
        }, 500);

    }

    private void executeControl() {
        // A new adapter is built on each call from the current listMockInfoList, so the banner
        // always shows the latest fetched list.
        mBannerAdapterNew = new BannerAdapterNew(inflater, mainActity, listMockInfoList);
        mNewBannerViewPager.setAdapter(mBannerAdapterNew);
        mNewBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mLinearPoints != null) {
                    int childCount = mLinearPoints.getChildCount();
                    // Exactly one dot is marked selected, the one at the page index. If the
                    // position is not below the dot count, every dot shows as normal.
                    for (int i = 0; i < childCount; i++) {
                        if (position == i) {
                            mLinearPoints.getChildAt(position).setBackgroundResource(R.drawable.head_view_pager_dolt_select_new);
                        } else {
                            mLinearPoints.getChildAt(i).setBackgroundResource(R.drawable.head_view_pager_dolt_normal_new);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    private void jumpToNotifyPage(NotifyMessage notifyMessage) {
        if (getActivity() == null || notifyMessage == null)
            return;
        // Mini-program notices open through WeChat with type 39. All others open the in-app notice
        // page with type 31 and SourceType 10.
        if (notifyMessage.getJumpMinApp()) {
            NoticeMiniProgram(notifyMessage.getMinAppNoticeId(), 39);//小程序跳转
        } else {
            AppNotice appNotice = new AppNotice();
            appNotice.ID = notifyMessage.getNoticeId();
            appNotice.SubjectParentId = notifyMessage.getSubjectParentId();
            appNotice.type = 31;
            appNotice.MsgName = notifyMessage.getMsgName();
            Intent NotificationInfoIntent = new Intent(getActivity(), NotificationInfoActivity.class);
            Bundle NotifBundle = new Bundle();
            NotifBundle.putSerializable("msg", appNotice);
            NotificationInfoIntent.putExtras(NotifBundle);

            NotificationInfoIntent.putExtra("SourceType",10);
            getActivity().startActivity(NotificationInfoIntent);
            getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
        }
    }


    public void NoticeMiniProgram(int id, int type) {
        int UserAreaId = 0; //省份id
        String shiyedanwei = "0";
        // Only subject parents 432 and 715 send an area. 432 sends the province id, 715 sends the
        // public-institution area id, and all others send 0 for both.
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();//省份id
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }

        // Index 2 of the share ids is the WeChat app id that this request is sent under.
        String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        String path = "/packageStudyPlan/pages/AppAddWxLanding/AppAddWxLanding?IsShare=1";
        path += "&source=" + "printAddTeach";
        // Tourist accounts get no token parameter, so the mini program opens without the user's
        // session.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&token=" + ExamApplication.Token;
        }

        path += "&SubjectParentId=" + ExamApplication.subjectParentId;//学科分类
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();//学科层次
        path += "&SubjectId=" + ExamApplication.getSubjectID();//学科id
        // The subject names are appended without URL encoding. A name containing & or = changes
        // how the query string is split.
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;//学科分类
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        path += "&UserAreaId=" + UserAreaId;//省份id
        path += "&InstitutionAreaId=" + shiyedanwei;//事业单位地区id
        path += "&type=" + type;
        path += "&noticeId=" + id;

        // The `+= ""` leaves the path unchanged; it only passes the current value to the log.
        LogUtil.print("FindNewFragment ", path += "");

        req.path = path;


        // Type 0 opens the release build of the mini program.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
