/*
 * Runs a home-screen tab: it inflates the layout, binds views both through findViewById and
 * through ButterKnife.inject, and fills panels for membership, study-plan and check-in statistics,
 * an exam countdown and optional feature entries. Network work is wrapped in Runnables handed to
 * Utils.executeTask. Each Runnable posts a message code to a Handler created with the fragment,
 * and that Handler's handleMessage updates the views. onCreateView has to run before
 * onActivityCreated and the refresh methods, because they read the views it assigns. Much of what
 * is shown comes from static fields on ExamApplication and from the hosting HomeActivity.
 */
package com.solvito.newer.tiku.test_fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoShiTimeInfo;
import com.solvito.newer.tiku.bean.VipNewInfo;
import com.solvito.newer.tiku.scoreinquire.ScoreInquireActivity;
import com.solvito.newer.tiku.test_activity.AppRecommmedActivity;
import com.solvito.newer.tiku.test_activity.DaKaActivity;
import com.solvito.newer.tiku.test_activity.DaKaZongRankActivity;
import com.solvito.newer.tiku.test_activity.GWTActivity;
import com.solvito.newer.tiku.test_activity.GWXFirstActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.JSVipActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.MicrocommunityActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanRankActivity;
import com.solvito.newer.tiku.test_activity.ZZCActivity;
import com.solvito.newer.tiku.test_activity.ZiLiaoActivity;
import com.solvito.newer.tiku.tools.KaoShiTingXingDialog;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.wanneng.WanNengSearchActivity;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.util.MasterIdCountRunnable;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.WeChatStatisticsUtils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the search, community, app-extension, result-inquiry and two
 * rank views registered in onCreateView. Other views use anonymous listeners or ButterKnife
 * bindings instead.
 */
public class FindNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for mUserCheckScoreHandler (1, 2) and mSuperHandler (3, 4). The values 1 and 2
     * repeat in status_SUCCESS and status_FAILED, but each set is only ever sent to its own
     * Handler.
     */
    private static final int User_SUCCESS = 1;
    private static final int User_FAILED = 2;
    private static final int Super_Success1 = 3;
    private static final int Super_Failed1 = 4;

    private static final int status_SUCCESS = 1;
    private static final int status_FAILED = 2;

    private Activity mainActity;
    private View mainView;
    private LayoutInflater inflater;

    private LinearLayout layout_result_inquiry;
    /**
     * Mirrors the visibility that statusHandler last gave layout_result_inquiry. It starts as true
     * before any status reply arrives.
     */
    private boolean IsResultVisible = true;

    private LinearLayout btn_search;
    private Button btn_community;
    private Button btn_app_extension;

    private FrameLayout find_vip_top_btn; //跳转支付页面按钮
    private RelativeLayout find_vip_top_layout; //上半部分适配的整个View
    private TextView find_vip_top_title; //title
    private TextView find_vip_top_info; //显示时间info
    private TextView find_vip_top_btn_tv; //跳转内部的tv

    private ImageView find_vip_top_img1; //4个ImageView
    private ImageView find_vip_top_img2;
    private ImageView find_vip_top_img3;
    private ImageView find_vip_top_img4;
    private TextView find_vip_top_text1; //4个Text
    private TextView find_vip_top_text2;
    private TextView find_vip_top_text3;
    private TextView find_vip_top_text4;


    /**
     * These fields are filled by ButterKnife.inject at the end of onCreateView and stay null until
     * then. setCountDownLayout returns early while djs1, djs2 or djs3 is still null.
     */
    @InjectView(R.id.daka_text1) TextView daka_text1; //左侧打卡数据
    @InjectView(R.id.daka_text2) TextView daka_text2;
    @InjectView(R.id.daka_danwei1) TextView daka_danwei1;
    @InjectView(R.id.daka_danwei2) TextView daka_danwei2;
    @InjectView(R.id.lingjiang) ImageView lingjiang;
    @InjectView(R.id.daka_jiaru) ImageView daka_jiaru;
    @InjectView(R.id.daka_study_layout) LinearLayout mDakaStudyLayout;
    @InjectView(R.id.study_plan_big_layout) RelativeLayout mStudyPlanBigLayout;
    @InjectView(R.id.total_daka_num) TextView mTotalDakaNum;
    @InjectView(R.id.today_daka_num) TextView mTodayDakaNum;

    @InjectView(R.id.study_text1) TextView study_text1; //右侧方案数据
    @InjectView(R.id.study_text2) TextView study_text2;
    @InjectView(R.id.nazheng) ImageView nazheng;
    @InjectView(R.id.not_finish_img) ImageView not_finish_img;
    @InjectView(R.id.study_jiaru) ImageView study_jiaru;
    @InjectView(R.id.study_danwei1) TextView study_danwei1;
    @InjectView(R.id.study_danwei2) TextView study_danwei2;
    @InjectView(R.id.top_open_start_plan) LinearLayout mTopOpenStartPlan;
    @InjectView(R.id.jianchi) LinearLayout mJianChi;
    @InjectView(R.id.rate_layout) LinearLayout mRateLayout;
    @InjectView(R.id.top_StudyDays) TextView mTopStudyDays;
    @InjectView(R.id.top_rate) TextView mTopRate;


    @InjectView(R.id.study_big_text1) TextView study_big_text1;
    @InjectView(R.id.study_big_text2) TextView study_big_text2;
    @InjectView(R.id.study_big_danwei1) TextView study_big_danwei1;
    @InjectView(R.id.study_big_danwei2) TextView study_big_danwei2;
    @InjectView(R.id.top_big_study_days) TextView mTopBigStudyDays;
    @InjectView(R.id.top_big_rate) TextView mTopBigRate;
    @InjectView(R.id.top_big_open_start_plan) TextView mTopBigOpenStartPlan;
    @InjectView(R.id.top_big_study_days_layout) LinearLayout mTopBigStudyDaysLayout;
    @InjectView(R.id.top_big_rate_layout) LinearLayout mTopBigRateLayout;

    // 倒计时布局
    @InjectView(R.id.countdown_layout) RelativeLayout countdown_layout;
    @InjectView(R.id.djs1) TextView djs1;
    @InjectView(R.id.djs2) TextView djs2;
    @InjectView(R.id.djs3) TextView djs3;
    @InjectView(R.id.daojishi_logo) ImageView daojishi_logo;
    /**
     * Holds the countdown info last passed to setCountDownLayout. mSuperHandler hands it to
     * KaoShiTingXingDialog after the head-master request has finished.
     */
    private KaoShiTimeInfo mKaoShiTimeInfo;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private StudyInfo mStudyInfo;
    private LinearLayout daka_rank;
    private LinearLayout study_rank;
    private RelativeLayout yaoqing_layout;

    private MyLoadingDialog mMyLoadingDialog;

    private View panel3_line1;
    private View panel3_line2;
    private RelativeLayout gwx_layout;
    private RelativeLayout gwt_layout;
    private LinearLayout panel3_layout;

    private RelativeLayout kaoba_layout;
    private RelativeLayout zzc_layout;

    private TextView zzc_tv;

    private LinearLayout panel4_layout;
    private TextView find_meihao_btn;

    /**
     * Receives the result of StatusConfigRunnable: status_SUCCESS shows the score-inquiry entry
     * and status_FAILED hides it. The no-argument Handler binds to the looper of the thread that
     * constructs the fragment, so the views are touched there rather than on the worker.
     */
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case status_SUCCESS:
                    IsResultVisible = true;
                    layout_result_inquiry.setVisibility(View.VISIBLE);
                    break;

                case status_FAILED:
                    IsResultVisible = false;
                    layout_result_inquiry.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Message codes that IsGetUserCheckScoreInfoRunnable posts to mHandler.
     */
    public int SUCCESS = 17;
    public int FAILED = 34;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {

            } else if (msg.what == FAILED) {

            }
        }
    };

    /**
     * Applies the StudyInfo fetched by GetUserCheckScoreInfoRunnable. On User_SUCCESS it picks one
     * of four layouts from two tests: whether the user joined (mStudyInfo.IsJoin), and whether
     * HomeActivity has check-in data with a non-zero TotalJoin. User_FAILED leaves the views as
     * they are.
     */
    Handler mUserCheckScoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case User_SUCCESS:
                    //方案
                    if(mStudyInfo.IsJoin){
                        if (mainActity instanceof HomeActivity && isAdded()) {
                            HomeActivity homeActivity = (HomeActivity) mainActity;
                            // With no check-in data the large plan card is the visible one (see
                            // refreshDakaView). The user's continuous and total study days go into
                            // its two number slots, and the prompt to open a plan is hidden.
                            if(homeActivity.dakaInfo == null || homeActivity.dakaInfo.TotalJoin == 0) {
                                study_big_text1.setText("连续学习");
                                study_big_text2.setText("已学习");
                                study_big_danwei1.setText("天");
                                mTopBigStudyDays.setText("" + mStudyInfo.ContinuesDays);
                                mTopBigRate.setText("" + mStudyInfo.TotalDays);
                                study_big_danwei2.setText("天");
                                mTopBigStudyDaysLayout.setVisibility(View.VISIBLE);
                                mTopBigRateLayout.setVisibility(View.VISIBLE);
                                mTopBigOpenStartPlan.setVisibility(View.GONE);
                            } else {
                                // With check-in data the small plan card is the visible one, so
                                // its prompt is swapped for the two day counters.
                                mTopOpenStartPlan.setVisibility(View.GONE); //点亮布局
                                mJianChi.setVisibility(View.VISIBLE);
                                mRateLayout.setVisibility(View.VISIBLE);
                                study_text1.setText("连续学习");
                                mTopStudyDays.setText("" + mStudyInfo.ContinuesDays);
                                study_text2.setText("已学习");
                                mTopRate.setText("" + mStudyInfo.TotalDays);
                                // ExamApplication.FinishedToday is copied from the same response
                                // just before User_SUCCESS is sent. The badge therefore shows when
                                // either the plan is finished or today's practice is done;
                                // otherwise the not-finished image shows.
                                if (mStudyInfo.IsFinished || ExamApplication.FinishedToday) { //已完成或者今天已经练习，显示拿証
                                    nazheng.setVisibility(View.VISIBLE);
                                    not_finish_img.setVisibility(View.GONE);
                                } else {
                                    nazheng.setVisibility(View.GONE);
                                    not_finish_img.setVisibility(View.VISIBLE);
                                }
                                study_jiaru.setVisibility(View.GONE);
                                study_danwei1.setText("天");
                                study_danwei2.setText("天");
                            }
                        }
                    } else {
                        // For a user who has not joined, participant counts are shown instead of
                        // personal days.
                        setDakaStudyLayout(); //显示加入
                    }
                    break;
                case User_FAILED:

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs after onCreateView, so the views found with findViewById and the ButterKnife-injected
     * views both exist here. It sets the activity reference and the dialog that later callbacks
     * use. It then loads the community entry, draws the check-in statistics and sets up the
     * countdown from HomeActivity's exam info.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The cast requires the host to be a HomeActivity. Several listeners later cast mainActity
        // back to HomeActivity on that assumption.
        mainActity = (HomeActivity) getActivity();
        // mMyDialog must exist before the countdown card can be clicked, because that click shows
        // it as a loading tip.
        mMyDialog = new MyDialog(getActivity(), R.style.dialog);

        initLuckyShow();

        refreshDakaView(mainActity);

        KaoShiTimeInfo info = ((HomeActivity) mainActity).getKaoshiTimeInfo();
        // An ExamDateId of 0 is treated the same as a null info. In both cases the countdown shows
        // 0 and the card is not clickable.
        if (info == null || info.ExamDateId == 0) {
            setCountDownLayout(info, false);
        } else {
            setCountDownLayout(info, true);
        }

        MobclickAgent.onEvent(getActivity(), "faxian_exposure");
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    /**
     * Chooses between the large plan card and the check-in/study pair from HomeActivity.dakaInfo.
     * It does nothing when the fragment is detached or the activity is not a HomeActivity. A null
     * dakaInfo or a TotalJoin of 0 counts as no data. With data, a joined user sees their own
     * continuous and total check-in days with day units. A user who has not joined sees
     * participant counts with person units. Example: IsJoin false, TotalJoin 5200 and TodayJoin 37
     * show 5200 and 37.
     */
    public void refreshDakaView(Activity mainActity) {
        if (mainActity instanceof HomeActivity && isAdded()) {
            HomeActivity homeActivity = (HomeActivity) mainActity;

            if(homeActivity.dakaInfo ==null || homeActivity.dakaInfo.TotalJoin == 0) { //显示开启学习计划
                mStudyPlanBigLayout.setVisibility(View.VISIBLE);
                mDakaStudyLayout.setVisibility(View.GONE);
            } else { //显示打卡与学习数据
                mStudyPlanBigLayout.setVisibility(View.GONE);
                mDakaStudyLayout.setVisibility(View.VISIBLE);
            if (homeActivity.dakaInfo.IsJoin) { //参加了
                mTotalDakaNum.setText("" + homeActivity.dakaInfo.ContinuesDays);
                mTodayDakaNum.setText("" + homeActivity.dakaInfo.TotalDays);
                daka_text1.setText("连续打卡");
                daka_text2.setText("已打卡");
                lingjiang.setVisibility(View.VISIBLE);
                daka_jiaru.setVisibility(View.GONE);
                daka_danwei1.setText("天");
                daka_danwei2.setText("天");
            }else { //没参加
                mTotalDakaNum.setText("" + homeActivity.dakaInfo.TotalJoin);
                mTodayDakaNum.setText("" + homeActivity.dakaInfo.TodayJoin);
                daka_text1.setText("参与人数");
                daka_text2.setText("今日加入");
                lingjiang.setVisibility(View.GONE);
                daka_jiaru.setVisibility(View.VISIBLE);
                daka_danwei1.setText("人");
                daka_danwei2.setText("人");
            }
            }
        }
    }

    /**
     * Inflates the layout and looks up the plain views. It then attaches listeners, applies the
     * ExamApplication feature flags and finally calls ButterKnife.inject for the annotated fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as root means no LayoutParams come from container here; the fragment
        // framework attaches mainView itself.
        mainView = inflater.inflate(R.layout.new_fragment_find, null);
        this.inflater = inflater;
        btn_search = (LinearLayout) mainView.findViewById(R.id.btn_search);
        btn_community = (Button) mainView.findViewById(R.id.btn_community);

        find_vip_top_layout = (RelativeLayout) mainView.findViewById(R.id.find_vip_top_layout);
        find_vip_top_title = (TextView) mainView.findViewById(R.id.find_vip_top_title);
        find_vip_top_info = (TextView) mainView.findViewById(R.id.find_vip_top_info);
        find_vip_top_btn = (FrameLayout) mainView.findViewById(R.id.find_vip_top_btn);
        find_vip_top_btn_tv = (TextView) mainView.findViewById(R.id.find_vip_top_btn_tv);
        find_vip_top_img1 = (ImageView) mainView.findViewById(R.id.find_vip_top_img1);
        find_vip_top_img2 = (ImageView) mainView.findViewById(R.id.find_vip_top_img2);
        find_vip_top_img3 = (ImageView) mainView.findViewById(R.id.find_vip_top_img3);
        find_vip_top_img4 = (ImageView) mainView.findViewById(R.id.find_vip_top_img4);
        find_vip_top_text1 = (TextView) mainView.findViewById(R.id.find_vip_top_text1);
        find_vip_top_text2 = (TextView) mainView.findViewById(R.id.find_vip_top_text2);
        find_vip_top_text3 = (TextView) mainView.findViewById(R.id.find_vip_top_text3);
        find_vip_top_text4 = (TextView) mainView.findViewById(R.id.find_vip_top_text4);

        layout_result_inquiry = (LinearLayout) mainView.findViewById(R.id.layout_result_inquiry);

        daka_rank = (LinearLayout) mainView.findViewById(R.id.daka_rank);
        study_rank = (LinearLayout) mainView.findViewById(R.id.study_rank);

        yaoqing_layout = (RelativeLayout) mainView.findViewById(R.id.yaoqing_layout);
        yaoqing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jsIntent = new Intent(getActivity(), JSVipActivity.class);
                startActivity(jsIntent);
            }
        });

        panel3_line1 = mainView.findViewById(R.id.panel3_line1);
        panel3_line2 = mainView.findViewById(R.id.panel3_line2);
        find_meihao_btn = (TextView) mainView.findViewById(R.id.find_meihao_btn);
        panel4_layout = (LinearLayout) mainView.findViewById(R.id.panel4_layout);

        kaoba_layout = (RelativeLayout) mainView.findViewById(R.id.kaoba_layout);
        // Sets ExamApplication.wankuTab before calling HomeActivity.OnAdLiveClick(6), so the flag
        // is already in place when that call runs.
        kaoba_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamApplication.wankuTab = 1;
                ((HomeActivity) mainActity).OnAdLiveClick(6);
            }
        });

        zzc_layout = (RelativeLayout) mainView.findViewById(R.id.zzc_layout);
        zzc_tv = (TextView) mainView.findViewById(R.id.zzc_tv);
        // The label of the ZZC entry depends on the build and subject: the "zikao" package name or
        // subject parent 549 get one text, and everything else gets the other. refreshZZC and
        // refreshKaobaZZC repeat this rule and must stay in step with it.
        if ("zikao".equals(VersionConfig.packageName) || ExamApplication.subjectParentId == 549) {
            zzc_tv.setText("套卷密训");
        } else {
            zzc_tv.setText("周周测");
        }

        zzc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "tab_faxian_zhouce_click");
                Intent intent = new Intent(getActivity(), ZZCActivity.class);
                startActivity(intent);
            }
        });
        // Needs kaoba_layout, zzc_layout, zzc_tv and panel3_line2 to be assigned above, because
        // refreshKaobaZZC only null-checks panel4_layout and zzc_tv.
        refreshKaobaZZC();

        panel3_layout = (LinearLayout) mainView.findViewById(R.id.panel3_layout);
        gwx_layout = (RelativeLayout) mainView.findViewById(R.id.gwx_layout);
        gwx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mainActity, "tab_faxian_genxue_click");
                startActivity(new Intent(getActivity(), GWXFirstActivity.class));
            }
        });

        gwt_layout = (RelativeLayout) mainView.findViewById(R.id.gwt_layout);
        gwt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mainActity, "faxian_genwotexun_click");
                startActivity(new Intent(getActivity(), GWTActivity.class));
            }
        });

        // Must come after panel3_layout, gwx_layout and gwt_layout are looked up; panel3_line1 was
        // assigned earlier.
        refreshGWTGWT();

        btn_app_extension = (Button) mainView.findViewById(R.id.btn_app_extension);

        btn_search.setOnClickListener(this);
        btn_community.setOnClickListener(this);
        btn_app_extension.setOnClickListener(this);

        layout_result_inquiry.setOnClickListener(this);

        daka_rank.setOnClickListener(this);
        study_rank.setOnClickListener(this);

        // Runs after btn_app_extension is assigned, because it may hide that button.
        disallowAppExtensionMarkets();

        // Injection comes last, so the @InjectView fields are still null in all the code above.
        // The @OnClick methods are wired at this point as well.
        ButterKnife.inject(this, mainView);//注入注解
        return mainView;
    }

    //隐藏部分渠道的应用推广
    private void disallowAppExtensionMarkets() {
        // Hides the app-extension button when the UMENG_CHANNEL meta-data value matches one of
        // three channel names, ignoring case. A null value leaves the button visible. Once a match
        // hides the button, later entries in the list cannot show it again.
        String appMarket = Utils.getMetaValue(getContext(), "UMENG_CHANNEL");
        String[] disallowAppExtensionMarkets = new String[]{"Vivo", "near", "Oppo"};
        if (appMarket != null) {
            for (String disallowMarket : disallowAppExtensionMarkets) {
                if (appMarket.equalsIgnoreCase(disallowMarket)) {
                    btn_app_extension.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Bound by ButterKnife to small_daka_layout. It starts the check-in screen and logs the event
     * after starting it.
     */
    @OnClick(R.id.small_daka_layout) public void dakaMiniProgram() {
        Intent intent = new Intent(getActivity(), DaKaActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(mainActity, "daka_app_faxian");
    }

    /**
     * Both plan entries start StudyPlanActivity through the host activity with request code 1110.
     * The result therefore comes back to the activity's onActivityResult, not to this fragment's.
     */
    @OnClick(R.id.small_study_plan_layout) void openStudyActivity() {
        MobclickAgent.onEvent(getActivity(), "plan-find-top");
        getActivity().startActivityForResult(new Intent(getActivity(), StudyPlanActivity.class), 1110);
    }

    /**
     * Bound to study_plan_big_layout; it does the same as openStudyActivity.
     */
    @OnClick(R.id.study_plan_big_layout) void openStudyActivity1() {
        MobclickAgent.onEvent(getActivity(), "plan-find-top");
        getActivity().startActivityForResult(new Intent(getActivity(), StudyPlanActivity.class), 1110);
    }
    /**
     * Each resume refetches the status config and the study data. It also rechecks whether a given
     * package is installed, rewires find_meihao_btn to match, and redraws the membership panel.
     */
    @Override
    public void onResume() {
        super.onResume();


        Utils.executeTask(new StatusConfigRunnable());
        Utils.executeTask(new GetUserCheckScoreInfoRunnable());

        // The result is kept in the static ExamApplication.isMingTianAvilible, so other code reads
        // the check made on the latest resume.
        ExamApplication.isMingTianAvilible = Utils.isAvilible(getActivity(), "com.betterfuture.app.account");
        if (ExamApplication.isMingTianAvilible) {
            find_meihao_btn.setText("打开");
            find_meihao_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "tab_faxian_app_click");
                    Utils.openPackage(getActivity(), "com.betterfuture.app.account");
                }
            });
        } else {
            find_meihao_btn.setText("下载");
            find_meihao_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "tab_faxian_app_click");
                    // When Utils.isMobile_spExist returns true, a VIEW intent with a market: URI
                    // is sent to a fixed app-store activity. A failure to start it is caught and
                    // only printed. When it returns false, a toast asks the user to install that
                    // store.
                    if (Utils.isMobile_spExist(getActivity())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("market://details?id=com.betterfuture.app.account");
                        try {
                            intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), "请安装应用宝", 1000);
                    }
                }
            });
        }
        // Redraws from ExamApplication.VipPrivilege on every resume rather than only once at
        // creation.
        refreshVipView();
    }

    /**
     * Shows the community entry from the cached response right away, then fetches a fresh one. The
     * cache key includes the subject parent id, so each subject keeps its own copy. An empty
     * cached value is skipped.
     */
    private void initLuckyShow() {
        String value = MySharedPreferences.getMySharedPreferences(mainActity).getValue(
                "guagua_" + ExamApplication.subjectParentId, "");
        if (!"".equals(value)) {
            try {
                parserGuaGua(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fresh response is parsed before it is cached. Content that fails to parse throws,
        // skips setValue and leaves the old cached value in place.
        Utils.executeTask(new Runnable() {
            public void run() {
                try {
                    HttpDownload httpDownload = new HttpDownload(getLuckyShowURL());
                    String strContent = httpDownload.getContent();
                    parserGuaGua(strContent);
                    MySharedPreferences.getMySharedPreferences(mainActity).setValue(
                            "guagua_" + ExamApplication.subjectParentId, strContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private String getLuckyShowURL() {
                return getString(R.string.url_lucky_funcs);
            }
        });
    }

    /**
     * Expects an object with MsgCode and a Funcs array. With MsgCode 1, every entry whose FuncType
     * is 200 posts a UI-thread task that shows btn_community and stores FuncHref in its tag. With
     * several such entries the tasks run in order, so the last href is the one kept. When no entry
     * matches, or MsgCode is not 1, the button is hidden. Invalid JSON throws to the caller.
     */
    protected void parserGuaGua(String strContent) throws Exception {
        System.out.println("shequ:" + strContent);
        boolean has200 = false;
        final JSONObject jsonObject = new JSONObject(strContent);
        if (jsonObject.optInt("MsgCode") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("Funcs");
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonFuncs = jsonArray.getJSONObject(i);
                if (jsonFuncs.optInt("FuncType") == 200) {
                    has200 = true;
                    // The tag set here is what the btn_community click later sends as the SheQuURL
                    // extra.
                    mainActity.runOnUiThread(new Runnable() {
                        public void run() {
                            btn_community.setVisibility(View.VISIBLE);
                            btn_community.setTag(jsonFuncs.optString("FuncHref"));
                        }
                    });

                }
            }
        }
        if (!has200) {
            // may be called from a worker thread, so hide on the UI thread
            mainActity.runOnUiThread(new Runnable() {
                public void run() {
                    btn_community.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Routes clicks by view id from the views registered with setOnClickListener(this) in
     * onCreateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_result_inquiry:
                MobclickAgent.onEvent(getActivity(), "score_query_entry");//分数查询
                ScoreInquireActivity.show(getActivity());
                break;

            case R.id.btn_search:
                // The search, app-extension and community actions are run through a
                // TouristManager.ClickListener instead of directly. Only the search passes a
                // prompt text.
                TouristManager.onClick(getActivity(), 3, 0, true, "登录/注册后即可搜索题目。", new TouristManager.ClickListener() {
                    public void onClick() {
                        MobclickAgent.onEvent(getActivity(), "V3_TopicSearch");
                        startActivity(new Intent(mainActity, WanNengSearchActivity.class));
                    }
                },-1);
                break;

            case R.id.daka_rank:
                MobclickAgent.onEvent(getActivity(), "tab_faxian_daka_paihang_click");
                startActivity(new Intent(getActivity(), DaKaZongRankActivity.class)); //打卡查看排名
                break;

            case R.id.study_rank:
                MobclickAgent.onEvent(getActivity(), "tab_faxian_jihua_paihang_click");
                // The rank screen opens from mPlanHandler once the plan request finishes. Until
                // then study_rank is unclickable, so repeated taps do not queue more requests.
                // mPlanHandler makes it clickable again on both outcomes.
                Utils.executeTask(new GetUserPlanRunnable()); //获取个人方案
                study_rank.setClickable(false); //获取完成前不允许点击
                break;

            case R.id.btn_app_extension:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_btn_app_extension");
                        startActivity(new Intent(mainActity, AppRecommmedActivity.class));
                    }
                },-1);

                break;

            case R.id.btn_community:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_XYWeiSheQu");
                        Bundle SheQubundle = new Bundle();
                        // Reads the href that parserGuaGua stored as the button's tag.
                        SheQubundle.putString("SheQuURL", (String) btn_community.getTag());
                        Intent intent = new Intent(mainActity, MicrocommunityActivity.class);
                        intent.putExtras(SheQubundle);
                        mainActity.startActivity(intent);
                        mainActity.overridePendingTransition(R.anim.animation_right_in,
                                R.anim.animation);
                    }
                },-1);

                break;
            case R.id.btn_get_wx_study_info:
                MobclickAgent.onEvent(getActivity(), "kaodian_faxian");
                Intent intent = new Intent(getActivity(), ZiLiaoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the community entry only while the fragment is attached, because initLuckyShow uses
     * mainActity and getString.
     */
    public void refresh() {
        if (isAdded()) {
            initLuckyShow();
        }
    }

    /**
     * Draws the membership panel from ExamApplication.VipPrivilege. The panel shows only when that
     * object exists and reports a subject config. Expiry (negative remaining days) is checked
     * before the level, so an expired member of any level sees the same purchase offer as a
     * non-member. Levels 1 and 2 get an upgrade button, and levels 4 and 8 get a renew button with
     * the expiry date. Any other level keeps the panel visible with its earlier contents.
     */
    public void refreshVipView() {
        if (isAdded()) {
            if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()) {
               find_vip_top_layout.setVisibility(View.VISIBLE);
                if (ExamApplication.VipPrivilege.getRemainDays() < 0) { //到期

                    find_vip_top_img1.setImageResource(R.drawable.find_vip_shipin_icon);
                   find_vip_top_text1.setText("视频讲解");
                   find_vip_top_img2.setImageResource(R.drawable.find_vip_daka_icon);
                   find_vip_top_text2.setText("精品打卡");
                   find_vip_top_img3.setImageResource(R.drawable.find_vip_tg_icon);
                   find_vip_top_text3.setText("通关必刷");
                   find_vip_top_img4.setImageResource(R.drawable.find_vip_chapter_icon);
                   find_vip_top_text4.setText("章节课");
                    find_vip_top_title.setText("超级会员");
                   List<VipNewInfo> list = ExamApplication.VipPrivilege.getVipSubjectConfig().getConfigs();
                   // The feature count is the size of the privilege list of the first config whose
                   // LevelId is 4. With no such config it stays at 17. Example: a level-4 config
                   // listing 20 privileges shows "20+会员特权服务".
                   int n = 17;
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getLevelId() == 4){
                            n = list.get(i).getPris().size();
                            break;
                        }
                    }
                   find_vip_top_info.setText(n +  "+会员特权服务");
                   find_vip_top_btn_tv.setText("立即开通");
                   find_vip_top_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                              intent.putExtra("source", 37);
                              intent.putExtra("currentPosition", 4);
                              startActivity(intent);
                              MobclickAgent.onEvent(getActivity(), "tab_faxian_huiyuan_click");
                          }
                    });
                  } else if(ExamApplication.VipPrivilege.getUserVipLevel()<=0){//未开通
                   find_vip_top_img1.setImageResource(R.drawable.find_vip_shipin_icon);
                   find_vip_top_text1.setText("视频讲解");
                    find_vip_top_img2.setImageResource(R.drawable.find_vip_daka_icon);
                    find_vip_top_text2.setText("精品打卡");
                    find_vip_top_img3.setImageResource(R.drawable.find_vip_tg_icon);
                    find_vip_top_text3.setText("通关必刷");
                    find_vip_top_img4.setImageResource(R.drawable.find_vip_chapter_icon);
                    find_vip_top_text4.setText("章节课");
                    find_vip_top_title.setText("超级会员");
                    List<VipNewInfo> list = ExamApplication.VipPrivilege.getVipSubjectConfig().getConfigs();
                    int n = 17;
                    for(int i=0;i<list.size();i++){
                       if(list.get(i).getLevelId() == 4){
                            n = list.get(i).getPris().size();
                            break;
                      }
                   }
                   find_vip_top_info.setText(n + "+会员特权服务");
                    find_vip_top_btn_tv.setText("立即开通");
                   find_vip_top_btn.setOnClickListener(new View.OnClickListener() {
                           @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                                intent.putExtra("source", 37);
                                intent.putExtra("currentPosition", 4);
                            startActivity(intent);
                                MobclickAgent.onEvent(getActivity(), "tab_faxian_huiyuan_click");
                        }
                    });
                } else if(ExamApplication.VipPrivilege.getUserVipLevel() == 1 ||ExamApplication.VipPrivilege.getUserVipLevel() == 2 ){ //钻石
                   // Uses the same feature count as above; only the button text differs from the
                   // purchase branches.
                   find_vip_top_img1.setImageResource(R.drawable.find_vip_shipin_icon);
                   find_vip_top_text1.setText("视频讲解");
                   find_vip_top_img2.setImageResource(R.drawable.find_vip_daka_icon);
                   find_vip_top_text2.setText("精品打卡");
                   find_vip_top_img3.setImageResource(R.drawable.find_vip_tg_icon);
                   find_vip_top_text3.setText("通关必刷");
                   find_vip_top_img4.setImageResource(R.drawable.find_vip_chapter_icon);
                  find_vip_top_text4.setText("章节课");
                   find_vip_top_title.setText("超级会员");
                   List<VipNewInfo> list = ExamApplication.VipPrivilege.getVipSubjectConfig().getConfigs();
                    int n = 17;
                   for(int i=0;i<list.size();i++){
                       if(list.get(i).getLevelId() == 4){
                           n = list.get(i).getPris().size();
                           break;
                       }
                  }


                   find_vip_top_info.setText(n + "+会员特权服务");
                    find_vip_top_btn_tv.setText("立即升级");
                    find_vip_top_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("source", 37);
                            intent.putExtra("currentPosition", 4);
                            startActivity(intent);
                            MobclickAgent.onEvent(getActivity(), "tab_faxian_huiyuan_click");
                        }
                   });
                } else if(ExamApplication.VipPrivilege.getUserVipLevel() == 4) {
                    // For level 4 no feature count is shown; the info line shows the expiry date
                    // instead.
                    find_vip_top_img1.setImageResource(R.drawable.find_vip_shipin_icon);
                    find_vip_top_text1.setText("视频讲解");
                    find_vip_top_img2.setImageResource(R.drawable.find_vip_daka_icon);
                    find_vip_top_text2.setText("精品打卡");
                    find_vip_top_img3.setImageResource(R.drawable.find_vip_tg_icon);
                    find_vip_top_text3.setText("通关必刷");
                    find_vip_top_img4.setImageResource(R.drawable.find_vip_chapter_icon);
                    find_vip_top_text4.setText("章节课");
                   find_vip_top_title.setText("超级会员");
                   String examTime = "";
                    String time =ExamApplication.VipPrivilege.getExpireTime();
                   // The expiry time is parsed as yyyy-MM-dd'T'HH:mm:ss and rewritten as
                   // yyyy.MM.dd. SimpleDateFormat.parse(String) stops where the pattern ends, so
                   // extra text after the seconds still parses. On ParseException examTime stays
                   // empty and the info line is cleared.
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                   SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                  try {
                        Date date = sdf.parse(time);
                        examTime = sdf1.format(date); //格式化时间
                  } catch (ParseException e) {
                      e.printStackTrace();
                   }

                  if(TextUtils.isEmpty(examTime)) {
                        find_vip_top_info.setText("");
                  } else {
                      find_vip_top_info.setText(examTime + "到期");
                  }

                   find_vip_top_btn_tv.setText("立即续费");
                 find_vip_top_btn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                             Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                             intent.putExtra("source", 37);
                                intent.putExtra("currentPosition", 4);
                            startActivity(intent);
                                MobclickAgent.onEvent(getActivity(), "tab_faxian_huiyuan_click");
                       }
                   });

                } else if(ExamApplication.VipPrivilege.getUserVipLevel() == 8) { //万能
                    // Level 8 swaps the second and fourth features and the title. It opens the
                    // membership screen at position 8 instead of 4.
                    find_vip_top_img1.setImageResource(R.drawable.find_vip_shipin_icon);
                   find_vip_top_text1.setText("视频讲解");
                  find_vip_top_img2.setImageResource(R.drawable.find_vip_chapter_icon);
                   find_vip_top_text2.setText("章节课");
                    find_vip_top_img3.setImageResource(R.drawable.find_vip_tg_icon);
                    find_vip_top_text3.setText("通关必刷");
                   find_vip_top_img4.setImageResource(R.drawable.find_vip_live_icon);
                   find_vip_top_text4.setText("直播系统班");
                   find_vip_top_title.setText("万能会员");
                   String examTime = "";
                  String time =ExamApplication.VipPrivilege.getExpireTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                  try {
                       Date date = sdf.parse(time);
                       examTime = sdf1.format(date); //格式化时间
                  } catch (ParseException e) {
                       e.printStackTrace();
                  }
                  if(TextUtils.isEmpty(examTime)) {
                       find_vip_top_info.setText("");
                  } else {
                      find_vip_top_info.setText(examTime + "到期");
                  }
                    find_vip_top_btn_tv.setText("立即续费");
                   find_vip_top_btn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                             Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                          intent.putExtra("source", 37);
                          intent.putExtra("currentPosition", 8);
                            startActivity(intent);
                               MobclickAgent.onEvent(getActivity(), "tab_faxian_huiyuan_click");
                       }
                   });
                }

            } else {
               // Missing privilege data or no subject config hides the whole panel.
               find_vip_top_layout.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Fills the plan card for a user who has not joined, showing TotalJoin and TodayJoin from
     * mStudyInfo with person units. It is called from mUserCheckScoreHandler after
     * GetUserCheckScoreInfoRunnable has set mStudyInfo. Which card it writes to follows the same
     * dakaInfo test as refreshDakaView.
     */
    private void setDakaStudyLayout() {

        if (mainActity instanceof HomeActivity && isAdded()) {
            HomeActivity homeActivity = (HomeActivity) mainActity;
            if(homeActivity.dakaInfo ==null || homeActivity.dakaInfo.TotalJoin == 0) { //显示开启学习计划
                study_big_text1.setText("参与人数");
                study_big_text2.setText("今日加入");
                study_big_danwei1.setText("人");
                mTopBigStudyDays.setText("" + mStudyInfo.TotalJoin);
                mTopBigRate.setText("" + mStudyInfo.TodayJoin);
                study_big_danwei2.setText("人");
                mTopBigStudyDaysLayout.setVisibility(View.VISIBLE);
                mTopBigRateLayout.setVisibility(View.VISIBLE);
                mTopBigOpenStartPlan.setVisibility(View.GONE);
            } else { //显示打卡与学习数据
                // On the small card the join image replaces both status images.
                mTopOpenStartPlan.setVisibility(View.GONE); //点亮布局
                mJianChi.setVisibility(View.VISIBLE);
                mRateLayout.setVisibility(View.VISIBLE);
                study_text1.setText("参与人数");
                mTopStudyDays.setText("" + mStudyInfo.TotalJoin);
                study_text2.setText("今日加入");
                mTopRate.setText("" + mStudyInfo.TodayJoin );

                nazheng.setVisibility(View.GONE);
                not_finish_img.setVisibility(View.GONE);
                study_jiaru.setVisibility(View.VISIBLE);
                study_danwei1.setText("人");
                study_danwei2.setText("人");
            }
        }

    }

    /**
     * Shows the days left in up to three digit views, and makes the card clickable only when isSet
     * is true. It returns at once while the ButterKnife views are null, which is before the inject
     * call in onCreateView. Leading digit views are hidden rather than showing zeros.
     */
    public void setCountDownLayout(KaoShiTimeInfo info, boolean isSet) {
        if (djs1 == null || djs2 == null || djs3 == null) {
            return;
        }
        mKaoShiTimeInfo = info;
        if (isSet) {
            int time = info.ExamDateRemind;

            // The digits are split by division: 235 gives num1 2, num2 3 and num3 5. num1 is not
            // limited to one digit, so 1234 gives num1 12, num2 3 and num3 4.
            int num1 = time/ 100;
            int num2 = time % 100 / 10;
            int num3 = time % 100 % 10;

            // Chooses how many views show. 42 hides djs1 and shows 4 and 2; 7 shows only 7; 0 or a
            // negative value shows a single 0.
            if (time >= 100) {
                djs1.setVisibility(View.VISIBLE);
                djs2.setVisibility(View.VISIBLE);
                djs3.setVisibility(View.VISIBLE);
                djs1.setText(num1 + "");
                djs2.setText(num2 + "");
                djs3.setText(num3 + "");
            } else if (time >= 10) {
                djs1.setVisibility(View.GONE);
                djs2.setVisibility(View.VISIBLE);
                djs3.setVisibility(View.VISIBLE);
                djs2.setText(num2 + "");
                djs3.setText(num3 + "");
            } else if (time > 0) {
                djs1.setVisibility(View.GONE);
                djs2.setVisibility(View.GONE);
                djs3.setVisibility(View.VISIBLE);
                djs3.setText(num3 + "");
            } else {
                djs1.setVisibility(View.GONE);
                djs2.setVisibility(View.GONE);
                djs3.setVisibility(View.VISIBLE);
                djs3.setText("0");
            }
            // A ResourceState of 0 hides the logo. Otherwise the logo shows only when RemindPic is
            // non-empty and not the text "null", and it is loaded through the shared image loader.
            if (info.ResourceState == 0) {
                daojishi_logo.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(info.RemindPic) || "null".equals(info.RemindPic)) {
                    daojishi_logo.setVisibility(View.GONE);
                } else {
                    daojishi_logo.setVisibility(View.VISIBLE);
                    ExamApplication.imageLoader.displayImage(info.RemindPic, daojishi_logo, Utils.optionAd);
                }
            }
            // The listener reads info from this call, not from mKaoShiTimeInfo, so each call's
            // listener keeps its own info.
            countdown_layout.setClickable(true);
            countdown_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "find_exam_countdown");
                    ((HomeActivity) mainActity).HiddenTabText();
                    // With a resource, the loading dialog shows while HeadMasterRunnable fetches
                    // data for id 33, and mSuperHandler opens the dialog afterwards. Without one,
                    // the dialog opens at once with no contact id.
                    if (info.ResourceState != 0) {
                        mMyDialog.setTextTip("加载中");
                        mMyDialog.show();
                        Utils.executeTask(new HeadMasterRunnable(33));
                    } else {
                        new KaoShiTingXingDialog(getActivity(), new KaoShiTingXingDialog.Listener() {
                            @Override
                            public void onAddWeiXin() {
                            }
                        }, info, "").show();
                    }
                }
            });
        } else {
            // Reset path: a single 0 is shown, there is no logo, and clicks are disabled.
            // setClickable(false) keeps touches from triggering a listener set by an earlier call.
            djs1.setVisibility(View.GONE);
            djs2.setVisibility(View.GONE);
            djs3.setVisibility(View.VISIBLE);
            djs3.setText("0");
            daojishi_logo.setVisibility(View.GONE);
            countdown_layout.setClickable(false);
        }
    }

    /**
     * Fetches the user's plan statistics. When S is 1 it copies the Data fields into a new
     * mStudyInfo and into static ExamApplication fields, then posts User_SUCCESS; any other S
     * posts User_FAILED. An exception is only printed, so no message is posted and the views keep
     * their last values. The isAdded check comes first because getString needs the fragment to be
     * attached.
     */
    public class GetUserCheckScoreInfoRunnable implements Runnable {

        //个人方案（分数查询）
        private String getUrl() {
            return getString(R.string.url_Getrank2);
        }

        @Override
        public void run() {
            if (isAdded()) {
                String url = getUrl();
                try {
                    HttpDownload download = new HttpDownload(url);
                    String content = download.getContent();
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.optInt("S") == 1) {
                        JSONObject dataObject = jsonObject.optJSONObject("Data");
                        // mStudyInfo is replaced before the message is posted, so the handler
                        // reads the new object. optInt and optBoolean give 0 or false when a key
                        // is absent.
                        mStudyInfo = new StudyInfo();
                        mStudyInfo.TotalJoin = dataObject.optInt("TotalJoin");
                        mStudyInfo.TodayJoin = dataObject.optInt("TodayJoin");
                        mStudyInfo.ContinuesDays = dataObject.optInt("ContinuesDays");
                        mStudyInfo.TotalDays = dataObject.optInt("TotalDays");
                        mStudyInfo.FinishedToday = dataObject.optBoolean("FinishedToday");
                        mStudyInfo.IsFinished = dataObject.optBoolean("IsFinished");
                        mStudyInfo.RankNum = dataObject.optInt("RankNum");
                        mStudyInfo.IsJoin = dataObject.optBoolean("IsJoin");
                        ExamApplication.TotalJoin = mStudyInfo.TotalJoin;
                        ExamApplication.TodayJoin = mStudyInfo.TodayJoin;
                        ExamApplication.ContinuesDays = mStudyInfo.ContinuesDays;
                        ExamApplication.TotalDays = mStudyInfo.TotalDays;
                        ExamApplication.FinishedToday = mStudyInfo.FinishedToday;
                        ExamApplication.RankNum = mStudyInfo.RankNum;
                        ExamApplication.IsJoin = mStudyInfo.IsJoin;
                        ExamApplication.UserName = dataObject.optString("UserName");
                        ExamApplication.PicUrl = dataObject.optString("PicUrl");
                        ExamApplication.ProvinceName = dataObject.optString("ProvinceName");
                        mUserCheckScoreHandler.sendEmptyMessage(User_SUCCESS);
                    } else {
                        mUserCheckScoreHandler.sendEmptyMessage(User_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same request pattern as StatusConfigRunnable but posts SUCCESS or FAILED to
     * mHandler. A reply with S other than 1, a Data other than 1, or an exception all post FAILED.
     */
    class IsGetUserCheckScoreInfoRunnable implements Runnable {

        private String getUrl() {
            return getString(R.string.url_IsGetUserCheckScoreInfo);
        }

        @Override
        public void run() {
            if (isAdded()) {
                String url = getUrl();
                try {
                    HttpDownload download = new HttpDownload(url);
                    String content = download.getContent();
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.optInt("S") == 1) {
                        int data = jsonObject.optInt("Data");
                        if (data == 1) {
                            mHandler.sendEmptyMessage(SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(FAILED);
                        }
                    } else {
                        mHandler.sendEmptyMessage(FAILED);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAILED);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides whether the score-inquiry entry shows. Only S equal to 1 together with Data equal to
     * 1 gives status_SUCCESS. Any other reply, and any exception, gives status_FAILED, which hides
     * the entry.
     */
    class StatusConfigRunnable implements Runnable {
        private String getUrl() {
            return getString(R.string.url_StatusConfig);
        }

        @Override
        public void run() {
            if (isAdded()) {
                String url = getUrl();
                try {
                    HttpDownload download = new HttpDownload(url);
                    String content = download.getContent();
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.optInt("S") == 1) {
                        int data = jsonObject.optInt("Data");
                        if (data == 1) {
                            statusHandler.sendEmptyMessage(status_SUCCESS);
                        } else {
                            statusHandler.sendEmptyMessage(status_FAILED);
                        }
                    } else {
                        statusHandler.sendEmptyMessage(status_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    statusHandler.sendEmptyMessage(status_FAILED);
                }
            }
        }

    }

    /**
     * Time in milliseconds of the latest openWeixin call.
     */
    private long startWXTime = 0;
    private MyDialog mMyDialog;

    /**
     * Shows a loading dialog saying the account id was copied. After 1500 ms it opens WeChat and
     * dismisses the dialog. The delay Handler is created on the calling thread, which is the UI
     * thread when called from mSuperHandler's dialog listener.
     */
    private void callback(final int source) {
        mMyLoadingDialog = new MyLoadingDialog(getActivity(), R.style.dialog1, false);
        mMyLoadingDialog.setTextTip("微信号已复制，正在为您呼起微信");
        mMyLoadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Logs the event, registers the app id with the WeChat SDK and compares the supported API
     * level with a fixed minimum. Below that minimum a toast asks the user to check that WeChat is
     * installed. Otherwise the WeChat launcher activity is started in a new task.
     */
    private void openWeixin(int source) {
        WeChatStatisticsUtils.getInstence().execute(getActivity(), source, 2);
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        startWXTime = System.currentTimeMillis();
        api.registerApp(Keys.APP_ID);
        int wxSdkVersion = api.getWXAppSupportAPI();
        boolean isPaySupported = wxSdkVersion >= 570425345;
        if (!isPaySupported) {
            MyToast.show(getActivity(), "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            MobclickAgent.onEvent(getActivity(), "V4_open_wexin");
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    public void refreshVipTime(String time) {
    }

    public void hideVipTime() {
    }

    /**
     * Replaced by HeadMasterRunnable on each fetch. mSuperHandler reads its contact id and master
     * id.
     */
    private HeadMasterInfo mHeadMasterInfo = new HeadMasterInfo();

    /**
     * Finishes the countdown click: it dismisses the loading dialog, then opens
     * KaoShiTingXingDialog with the stored countdown info. Only Super_Success1 gives the dialog
     * the contact id and an add action. Super_Failed1 passes an empty id and a listener that does
     * nothing.
     */
    Handler mSuperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Super_Success1:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();  //加载弹框消失
                    }
                    WeChatStatisticsUtils.getInstence().execute(getActivity(), 30, 1);
                    new KaoShiTingXingDialog(getActivity(), new KaoShiTingXingDialog.Listener() {
                        @Override
                        public void onAddWeiXin() {
                            // Adding the contact reports the master id, copies the contact id to
                            // the clipboard and calls callback(30), which opens WeChat after a
                            // short delay.
                            Utils.executeTask(new MasterIdCountRunnable(mHeadMasterInfo.masterId, 1));
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(mHeadMasterInfo.weChat);
                            callback(30);
                        }
                    }, mKaoShiTimeInfo, mHeadMasterInfo.weChat).show();
                    break;
                case Super_Failed1:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    new KaoShiTingXingDialog(getActivity(), new KaoShiTingXingDialog.Listener() {
                        @Override
                        public void onAddWeiXin() {
                        }
                    }, mKaoShiTimeInfo, "").show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Loads the head-master contact data for the given id and reports the outcome to
     * mSuperHandler.
     */
    class HeadMasterRunnable implements Runnable {
        int masterId;

        public HeadMasterRunnable(int masterId) {
            this.masterId = masterId;
        }

        @Override
        public void run() {
            if (isAdded()) {
                // The id is formatted into the URL resource as a string, so that resource must
                // hold a placeholder that accepts a string argument.
                String url = String.format(getString(R.string.url_GetHeadMaster), "" + masterId);
                try {
                    HttpDownload httpDownload = new HttpDownload(url);
                    String content = httpDownload.getContent();
                    Log.v("HeadMaster", "content = " + content);
                    mHeadMasterInfo = HeadMasterParser.parse(content);
                    // The raw content is also parsed as a JSONObject. If it is not a valid JSON
                    // object this throws, and the catch posts Super_Failed1 even when
                    // HeadMasterParser returned an object.
                    JSONObject jsonObject = new JSONObject(content);
                    if(mHeadMasterInfo == null) {
                        mSuperHandler.sendEmptyMessage(Super_Failed1);
                    } else {
                        // Success needs a weChat value that is neither empty nor the text "null".
                        if(!"null".equals(mHeadMasterInfo.weChat) && !TextUtils.isEmpty(mHeadMasterInfo.weChat)) {
                            mSuperHandler.sendEmptyMessage(Super_Success1);
                        } else {
                            mSuperHandler.sendEmptyMessage(Super_Failed1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSuperHandler.sendEmptyMessage(Super_Failed1);
                }
            }

        }
    }

    /**
     * Opens StudyPlanRankActivity once GetUserPlanRunnable answers: message 1 passes the fetched
     * PlanId and message 2 passes -1. Both cases make study_rank clickable again, undoing the lock
     * set in onClick.
     */
    private Handler mPlanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent sdyintent = new Intent(getActivity(), StudyPlanRankActivity.class);
                    sdyintent.putExtra("PlanId", PlanId);
                    sdyintent.putExtra("index", 0);
                    startActivity(sdyintent);
                    study_rank.setClickable(true);
                    break;
                case 2:
                    Intent sdyintent1 = new Intent(getActivity(), StudyPlanRankActivity.class);
                    sdyintent1.putExtra("PlanId", -1);
                    sdyintent1.putExtra("index", 0);
                    startActivity(sdyintent1);
                    study_rank.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };


    //获取个人方案

    class GetUserPlanRunnable implements Runnable { //查询当前是否有方案
        /**
         * Requests the user's plan. S equal to 1 stores PlanId and posts 1; any other S, or an
         * exception, posts 2. PlanId is written on the worker and read in mPlanHandler after the
         * message arrives.
         */
        @Override
        public void run() {

            String url = getString(R.string.url_GetUserPlan);

            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.optInt("S") == 1) {
                    PlanId = jsonObject.optInt("PlanId");

                    mPlanHandler.sendEmptyMessage(1);
                } else {
                    mPlanHandler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mPlanHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * PlanId holds the last plan id from GetUserPlanRunnable; optInt makes it 0 when the key is
     * absent.
     */
    private int PlanId;
    private double RightRate;
    private int StudyDays;
    private int TotalDays;

    /**
     * Sets up the panel holding the GWX and GWT entries from two ExamApplication flags. Both flags
     * set shows both entries with the divider between them; one flag set shows only that entry
     * without the divider; neither hides the whole panel. The null check makes calls before
     * onCreateView do nothing. The other views used here are assigned in onCreateView before it
     * calls this method.
     */
    public void refreshGWTGWT() {
        if (ExamApplication.isHasGWXIcon) {
            if (ExamApplication.isHasGWTIcon) {
                if (panel3_layout != null) {
                    panel3_layout.setVisibility(View.VISIBLE);
                    gwx_layout.setVisibility(View.VISIBLE);
                    panel3_line1.setVisibility(View.VISIBLE);
                    gwt_layout.setVisibility(View.VISIBLE);
                }
            } else {
                if (panel3_layout != null) {
                    panel3_layout.setVisibility(View.VISIBLE);
                    gwx_layout.setVisibility(View.VISIBLE);
                    panel3_line1.setVisibility(View.GONE);
                    gwt_layout.setVisibility(View.GONE);
                }
            }
        } else {
            if (ExamApplication.isHasGWTIcon) {
                if(panel3_layout != null){
                    panel3_layout.setVisibility(View.VISIBLE);
                    gwx_layout.setVisibility(View.GONE);
                    panel3_line1.setVisibility(View.GONE);
                    gwt_layout.setVisibility(View.VISIBLE);
                }
            } else {
                if(panel3_layout != null){
                    panel3_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows or hides the kaoba entry and its divider from ExamApplication.hasZiliao. It does
     * nothing until onCreateView has assigned kaoba_layout, and unlike refreshKaobaZZC it leaves
     * panel4_layout alone.
     */
    public void refreshKaoBa() {
        if (ExamApplication.hasZiliao) {
            if(kaoba_layout != null){
                kaoba_layout.setVisibility(View.VISIBLE);
                panel3_line2.setVisibility(View.VISIBLE);
            }
        } else {
            if(kaoba_layout != null){
                kaoba_layout.setVisibility(View.GONE);
                panel3_line2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides only the ZZC entry and relabels it by the same package and subject rule as
     * onCreateView. panel4_layout and the divider are left as they are.
     */
    public void refreshZZC() {
        if (ExamApplication.isHasZZCIcon) {
            if(zzc_layout != null){
                zzc_layout.setVisibility(View.VISIBLE);
                if(zzc_tv != null){
                    if ("zikao".equals(VersionConfig.packageName) || ExamApplication.subjectParentId == 549) {
                        zzc_tv.setText("套卷密训");
                    } else {
                        zzc_tv.setText("周周测");
                    }
                }
            }
        } else {
            if(zzc_layout != null){
                zzc_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up panel4_layout from hasZiliao and isHasZZCIcon together. Both set shows kaoba, ZZC
     * and the divider between them; one set shows only that entry with no divider; neither hides
     * the panel. Example: hasZiliao false and isHasZZCIcon true show the panel with the ZZC entry
     * alone.
     */
    public void refreshKaobaZZC() {
        if (ExamApplication.hasZiliao) {
            if (ExamApplication.isHasZZCIcon) {
                if(panel4_layout != null){
                    panel4_layout.setVisibility(View.VISIBLE);
                    kaoba_layout.setVisibility(View.VISIBLE);
                    panel3_line2.setVisibility(View.VISIBLE);
                    zzc_layout.setVisibility(View.VISIBLE);
                    if(zzc_tv != null){
                        if ("zikao".equals(VersionConfig.packageName) || ExamApplication.subjectParentId == 549) {
                            zzc_tv.setText("套卷密训");
                        } else {
                            zzc_tv.setText("周周测");
                        }
                    }
                }
            } else {
                if(panel4_layout != null){
                    panel4_layout.setVisibility(View.VISIBLE);
                    kaoba_layout.setVisibility(View.VISIBLE);
                    panel3_line2.setVisibility(View.GONE);
                    zzc_layout.setVisibility(View.GONE);
                }
            }
        } else {
            if (ExamApplication.isHasZZCIcon) {
                if(panel4_layout != null){
                    panel4_layout.setVisibility(View.VISIBLE);
                    kaoba_layout.setVisibility(View.GONE);
                    panel3_line2.setVisibility(View.GONE);
                    zzc_layout.setVisibility(View.VISIBLE);
                    if(zzc_tv != null){
                        if ("zikao".equals(VersionConfig.packageName) || ExamApplication.subjectParentId == 549) {
                            zzc_tv.setText("套卷密训");
                        } else {
                            zzc_tv.setText("周周测");
                        }
                    }
                }
            } else {
                if(panel4_layout != null){
                    panel4_layout.setVisibility(View.GONE);
                }
            }
        }
    }
}
