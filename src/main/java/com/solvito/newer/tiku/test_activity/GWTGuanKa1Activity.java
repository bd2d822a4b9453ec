package com.solvito.newer.tiku.test_activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.tools.GWTLingQuDialog1;
import com.solvito.newer.tiku.tools.GWTUnlockDialog1;
import com.solvito.newer.tiku.tools.GWTUnlockDialog2;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.activity.CCPlayCommentActivity4;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTRenWuInfo;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.live.vod.GWTPDF1Activity;
import com.solvito.tiku.util.InfoManager;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ParamsUtil;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;

public class GWTGuanKa1Activity extends FragmentActivity implements OnClickListener, OnBufferingUpdateListener, OnPreparedListener, SurfaceHolder.Callback {
    private boolean isPrepared;
    /**
     * Containers for each step card. mHandler hides renwuN_layout whenever mInfoN is null, and the
     * playRenwu methods read the size of the vedio layouts to size the embedded player.
     */
    private RelativeLayout vedio0_layout, vedio1_layout, renwu1_layout, vedio4_layout, renwu2_layout, renwu3_layout, renwu4_layout, renwu5_layout, renwu6_layout, renwu7_layout;
    /**
     * Holds the step 2 video rows, driven by mAdapter once step 2 is unlocked.
     */
    private MyListView listview;
    private MyAdapter mAdapter;
    /**
     * The report TextViews are filled only when their step reaches Status 2. step2 to step7 hold
     * the "Step n" captions, which mHandler renumbers when step 5 or step 6 is absent.
     */
    private TextView report7_yuce_compare_score, report7_yuce_score, report3_score, report3_total_score, report5_score, report5_total_score, report3_score3, report6_score, report6_total_score,
            report7_score, report7_total_score, report3_score2, report5_score2, report6_score2, report7_score2, title1, des1, des11, study1, study2, study3, study4, study5, study6, study7, playDuration, videoDuration, title2,
            title3, title4, title5, title6, title7, doing_label1, doing_label2, doing_label3, doing_label4, doing_label5, doing_label6, doing_label7, renwu0_tv2, header_title,
            step2, step3, step4, step5, step6, step7;
    /**
     * Each step_lockN icon marks a locked card. Its step_lockN_anim twin holds an
     * AnimationDrawable that is shown and started when the step before it finishes, then hidden
     * after 2700 ms.
     */
    private ImageView back, mImPlaySize, mImPlay, renwu0_layout_play_btn, renwu1_layout_play_btn, renwu4_layout_play_btn,
            report7_yuce_compare_score_arrow, play_back, step_lock1_anim, step_lock2_anim, step_lock3_anim, step_lock4_anim, step_lock5_anim, step_lock6_anim, step_lock7_anim, step_lock1, step_lock2, step_lock3,
            step_lock4, step_lock5, step_lock6, step_lock7,
            /**
             * mVolumeIcon-音量，mSpeedIcon-播放速度
             */
            mVolumeIcon, mSpeedIcon;
    /**
     * playerTopLayout and playerBottomLayout are the player control bars toggled by
     * setLayoutVisibility; mRlVideo is the container that the player is resized into.
     */
    private RelativeLayout empty_layout, header_layout, renwu2_layout_title_layout, playerTopLayout, playerBottomLayout,
            /**
             * mSpeedLayout显示播放速度
             **/
            mSpeedLayout,
            /**
             * mVolumeLayout显示声音
             **/
            mVolumeLayout,
            /**
             * 任务关-播放布局
             **/
            mRlVideo;
    /**
     * Score panels for the paper steps 3, 5, 6 and 7, made visible only in each step's finished
     * branch of mHandler.
     */
    private LinearLayout report_layout3, report_layout5, report_layout6, report_layout7;
    // 播放器
    private DWIjkMediaPlayer player;
    // 播放进度条
    private SeekBar skbProgress;
    // 页面暂停时置为false，用于onStart/onStop控制播放
    private boolean hasSurface = true, BscreenBig = false;
    // 进度
    private ProgressBar mProgressBar1, mProgressBar2, mProgressBar3, mProgressWaiting;
    // 定时刷新播放进度
    private Timer timer = new Timer();
    /**
     * Created by initPlayHander, which must run before onCreate schedules it with a one-second
     * period on the class's Timer. The Timer is created with the object and cancelled in
     * onDestroy.
     */
    private TimerTask timerTask;
    /**
     * Main-thread handler that receives the timer's ticks and redraws the elapsed time and the
     * seek bar.
     */
    private Handler playerHandler;
    /**
     * TaskLevelId comes from the intent (default -1) and goes into the level and step URLs.
     * lockStep is the step whose unlock dialog is pending, started later by UnlockDialogseResult.
     * Lockstep is the step whose paper finished, recorded by onEventMain and consumed by onResume.
     * GK_title_num numbers the header and the intro text.
     */
    private int drmServerPort, TaskId, TaskLevelId = -1, GK_status, lockStep = 1, Lockstep, TaskLevelType, GK_title_num;
    /**
     * Loading dialogs shown during the 2000 ms pause before callback or callback1 opens WeChat.
     */
    private MyLoadingDialog mMyLoadingDialog, mMyLoadingDialog1;
    /**
     * 是否正在滚动
     */
    private boolean mIsScoll = false;
    /**
     * 滑动速率
     */
    private int mScollRate = 30, mDistanceX = 0;
    // 外层滚动视图
    private MyScrollView1 scroll_view;
    //每个任务关的数据对象
    private GWTRenWuInfo mInfo1, mInfo2, mInfo3, mInfo4, mInfo5, mInfo6, mInfo7;
    //存储所有任务关的数据对象
    private ArrayList<GWTRenWuInfo> mLists = new ArrayList<>();
    /**
     * UpId carries the user exam paper ID from an EventBus message to the OverTaskLevelStep call
     * made in onResume. MainVideo is the intro video ID chosen in mHandler. PlayUrl is the last
     * video ID handed to the player or to goToPlay.
     */
    private String UpId, MainVideo, TaskLevelTitle, TaskLevelDesc, PlayUrl = "", LevelShortVideoId;
    /**
     * Set by onEventMain when a paper step finishes. onResume clears it the first time it sees it,
     * so each finish animates only once.
     */
    private boolean isLockStatus = false;
    /**
     * Results of HeadMasterRunnable and HeadMasterRunnable1. They are written on a worker thread
     * and read by mMasterHandler and mMasterHandler1 after the matching message arrives.
     */
    private HeadMasterInfo mHeadMasterInfo, mHeadMasterInfo1;
    /**
     * Loading dialog created in initView, shown in onCreate and dismissed by mHandler on either
     * outcome of the load.
     */
    private MyDialog mMyDialog;

    /**
     * The activity itself is the holder's callback, so surfaceCreated and surfaceDestroyed bind
     * and release the embedded player.
     */
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    // 音频流(音乐/视频的声音)
    public AudioManager mAudiomanage;
    // 手机最大音重
    private int maxVolume, currentVolume;

    /**
     * Order matters here. The intent extras are read before initView because the header and intro
     * text use GK_title_num. initPlayHander must create timerTask before timer.schedule is called,
     * since scheduling a null task throws. The volume bar is scaled by 10: with a stream maximum
     * of 15 and a current volume of 7, the bar has max 150 and progress 70. The level is loaded
     * asynchronously by StartingTaskLevel while the loading dialog is up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_guanka1);
        // Registered so onEventMain receives GWTBusMsg on the main thread; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        drmServerPort = ExamApplication.drmServerPort;
        // Missing extras fall back to status 0, level ID -1 and title number 1.
        GK_status = getIntent().getIntExtra("status", 0);
        TaskLevelId = getIntent().getIntExtra("TaskLevelId", -1);
        GK_title_num = getIntent().getIntExtra("GK_title_num", 1);
        initView();
        PlayUrl = "EAA7F438FA54D5EF63835A29B2A11961";
        initPlayHander();
        // Fires every 1000 ms from the start, but timerTask posts a message only while isPrepared
        // is true, so ticks before the player is ready do nothing.
        timer.schedule(timerTask, 0, 1000);
        mAudiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 音乐的最大音量 , 当前音量
        maxVolume = mAudiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mProgressBar1.setMax(maxVolume * 10);
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        mProgressBar1.setProgress(currentVolume * 10);
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();
        // Runs the level download on a worker; the result comes back to mHandler as message 1 or
        // 2.
        Utils.executeTask(new StartingTaskLevel());
    }

    /**
     * Looks up every view once and attaches listeners. It also builds mMyDialog and
     * mGestureDetector, which onCreate and the surface touch listener use later.
     */
    private void initView() {
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        header_title = (TextView) findViewById(R.id.header_title);
        // Relies on GK_title_num having been read from the intent first.
        header_title.setText("任务关-第" + GK_title_num + "关");
        /**
         * header_layout
         */
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mMyDialog = new MyDialog(this, R.style.dialog);
        /**
         * 播放器rl
         */
        mRlVideo = (RelativeLayout) findViewById(R.id.rl);
        // 播放按钮
        mImPlay = (ImageView) findViewById(R.id.ImagePlay);
        mImPlay.setOnClickListener(this);
        // 切换大小屏幕按钮
        mImPlaySize = (ImageView) findViewById(R.id.playScreenSizeBtn);
        mImPlaySize.setOnClickListener(this);
        /**
         * 播放器-进度条
         */
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        // User drags are turned into a seek target by onSeekBarChangeListener and applied when the
        // finger lifts.
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        /**
         * 播放器-播放时间
         */
        playDuration = (TextView) findViewById(R.id.playDuration);
        // Both time labels start at zero. onPrepared sets the total and the progress handler
        // updates the elapsed time.
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
        /**
         * 播放器-视频时间
         */
        videoDuration = (TextView) findViewById(R.id.videoDuration);
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));
        /**
         * 任务关布局
         */
        playerTopLayout = (RelativeLayout) findViewById(R.id.playerTopLayout);
        playerBottomLayout = (RelativeLayout) findViewById(R.id.playerBottomLayout);
        mProgressWaiting = (ProgressBar) findViewById(R.id.progress_waiting);
        /**
         * 手势控制
         */
        mGestureDetector = new GestureDetector(this, onGestureListener);
        mSpeedLayout = (RelativeLayout) findViewById(R.id.speed_layout);
        mSpeedIcon = (ImageView) findViewById(R.id.speed_icon);
        mSpeedText = (TextView) findViewById(R.id.speed_text);
        mSpeedText2 = (TextView) findViewById(R.id.speed_text2);
        mProgressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        mProgressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        mProgressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        mVolumeLayout = (RelativeLayout) findViewById(R.id.volume_layout);
        mVolumeIcon = (ImageView) findViewById(R.id.volume_icon);
        /**
         * 任务0播放布局
         */
        vedio0_layout = (RelativeLayout) findViewById(R.id.vedio0_layout);
        renwu0_tv2 = (TextView) findViewById(R.id.renwu0_tv2);
        renwu0_tv2.setText("欢迎你来到第" + GK_title_num + "关跟学特训-任务关练习，先观看视频了解本次的学习内容");
        renwu0_layout_play_btn = (ImageView) findViewById(R.id.renwu0_layout_play_btn);
        renwu0_layout_play_btn.setOnClickListener(this);
        /**
         * scroll_view
         */
        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);
        /**
         * 视频播放界面
         */
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        play_back = (ImageView) findViewById(R.id.play_back);
        play_back.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        // With the activity registered as callback, surfaceCreated can attach an existing player
        // to a new surface.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Touches on the video go through touchListener. It ignores them until the player is
        // prepared and otherwise passes them to mGestureDetector.
        surfaceView.setOnTouchListener(touchListener);
        surfaceView.setLongClickable(true);
        /**
         * 任务1布局
         */
        renwu1_layout = (RelativeLayout) findViewById(R.id.renwu1_layout);
        title1 = (TextView) findViewById(R.id.title1);
        des1 = (TextView) findViewById(R.id.des1);
        des11 = (TextView) findViewById(R.id.des11);
        vedio1_layout = (RelativeLayout) findViewById(R.id.vedio1_layout);
        renwu1_layout_play_btn = (ImageView) findViewById(R.id.renwu1_layout_play_btn);
        renwu1_layout_play_btn.setOnClickListener(this);
        /**
         * 任务2-ListView
         */
        listview = (MyListView) findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        // The adapter starts empty; mHandler hands it step 2's video ID list when that step is
        // unlocked.
        listview.setAdapter(mAdapter);
        /**
         * 任务4点击播放按钮
         */
        vedio4_layout = (RelativeLayout) findViewById(R.id.vedio4_layout);
        renwu4_layout_play_btn = (ImageView) findViewById(R.id.renwu4_layout_play_btn);
        renwu4_layout_play_btn.setOnClickListener(this);
        /**
         * 任务标题
         */
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
        title4 = (TextView) findViewById(R.id.title4);
        title5 = (TextView) findViewById(R.id.title5);
        title6 = (TextView) findViewById(R.id.title6);
        title7 = (TextView) findViewById(R.id.title7);
        /**
         * 任务报告
         */
        //任务3报告里面的得分
        report3_score = (TextView) findViewById(R.id.report3_score);
        //任务3报告里面的满分
        report3_total_score = (TextView) findViewById(R.id.report3_total_score);
        //任务3报告里面的正确率
        report3_score2 = (TextView) findViewById(R.id.report3_score2);
        //任务3报告里面的预测分
        report3_score3 = (TextView) findViewById(R.id.report3_score3);
        //任务5报告里面的得分
        report5_score = (TextView) findViewById(R.id.report5_score);
        //任务5报告里面的满分
        report5_total_score = (TextView) findViewById(R.id.report5_total_score);
        //任务5报告里面的正确率
        report5_score2 = (TextView) findViewById(R.id.report5_score2);
        //任务6报告里面的得分
        report6_score = (TextView) findViewById(R.id.report6_score);
        //任务6报告里面的满分
        report6_total_score = (TextView) findViewById(R.id.report6_total_score);
        //任务6报告里面的正确率
        report6_score2 = (TextView) findViewById(R.id.report6_score2);
        //任务7报告里面的得分
        report7_score = (TextView) findViewById(R.id.report7_score);
        //任务7报告里面的满分
        report7_total_score = (TextView) findViewById(R.id.report7_total_score);
        //任务7报告里面的正确率
        report7_score2 = (TextView) findViewById(R.id.report7_score2);
        // 任务7报告里面的预测分
        report7_yuce_score = (TextView) findViewById(R.id.report7_yuce_score);
        // 任务7报告里面的增长分
        report7_yuce_compare_score = (TextView) findViewById(R.id.report7_yuce_compare_score);
        // 任务7报告里面的箭头
        report7_yuce_compare_score_arrow = (ImageView) findViewById(R.id.report7_yuce_compare_score_arrow);
        renwu2_layout = (RelativeLayout) findViewById(R.id.renwu2_layout);
        renwu3_layout = (RelativeLayout) findViewById(R.id.renwu3_layout);
        report_layout3 = (LinearLayout) findViewById(R.id.report_layout3);
        report_layout5 = (LinearLayout) findViewById(R.id.report_layout5);
        report_layout6 = (LinearLayout) findViewById(R.id.report_layout6);
        report_layout7 = (LinearLayout) findViewById(R.id.report_layout7);
        renwu4_layout = (RelativeLayout) findViewById(R.id.renwu4_layout);
        renwu5_layout = (RelativeLayout) findViewById(R.id.renwu5_layout);
        renwu6_layout = (RelativeLayout) findViewById(R.id.renwu6_layout);
        renwu7_layout = (RelativeLayout) findViewById(R.id.renwu7_layout);
        /**
         * 正在进行
         */
        //任务1正在进行
        doing_label1 = (TextView) findViewById(R.id.doing_label1);
        //任务2正在进行
        doing_label2 = (TextView) findViewById(R.id.doing_label2);
        //任务3正在进行
        doing_label3 = (TextView) findViewById(R.id.doing_label3);
        //任务4正在进行
        doing_label4 = (TextView) findViewById(R.id.doing_label4);
        //任务5正在进行
        doing_label5 = (TextView) findViewById(R.id.doing_label5);
        //任务6正在进行
        doing_label6 = (TextView) findViewById(R.id.doing_label6);
        //任务7正在进行
        doing_label7 = (TextView) findViewById(R.id.doing_label7);
//        ---立即学习--
        study1 = (TextView) findViewById(R.id.study1);
        study2 = (TextView) findViewById(R.id.study2);
        renwu2_layout_title_layout = (RelativeLayout) findViewById(R.id.renwu2_layout_title_layout);
        study3 = (TextView) findViewById(R.id.study3);
        study4 = (TextView) findViewById(R.id.study4);
        study5 = (TextView) findViewById(R.id.study5);
        study6 = (TextView) findViewById(R.id.study6);
        study7 = (TextView) findViewById(R.id.study7);
        step_lock1_anim = (ImageView) findViewById(R.id.step_lock1_anim);
        step_lock2_anim = (ImageView) findViewById(R.id.step_lock2_anim);
        step_lock3_anim = (ImageView) findViewById(R.id.step_lock3_anim);
        step_lock4_anim = (ImageView) findViewById(R.id.step_lock4_anim);
        step_lock5_anim = (ImageView) findViewById(R.id.step_lock5_anim);
        step_lock6_anim = (ImageView) findViewById(R.id.step_lock6_anim);
        step_lock7_anim = (ImageView) findViewById(R.id.step_lock7_anim);
        step_lock1 = (ImageView) findViewById(R.id.step_lock1);
        step_lock2 = (ImageView) findViewById(R.id.step_lock2);
        step_lock3 = (ImageView) findViewById(R.id.step_lock3);
        step_lock4 = (ImageView) findViewById(R.id.step_lock4);
        step_lock5 = (ImageView) findViewById(R.id.step_lock5);
        step_lock6 = (ImageView) findViewById(R.id.step_lock6);
        step_lock7 = (ImageView) findViewById(R.id.step_lock7);
        /**
         * step描述
         */
        step2 = (TextView) findViewById(R.id.step2);
        step3 = (TextView) findViewById(R.id.step3);
        step4 = (TextView) findViewById(R.id.step4);
        step5 = (TextView) findViewById(R.id.step5);
        step6 = (TextView) findViewById(R.id.step6);
        step7 = (TextView) findViewById(R.id.step7);
    }

    /**
     * Sizes the player container to the intro video area. It reuses the surface view's own
     * LayoutParams object, so the size and centering rule are written into that object, which is
     * then set on mRlVideo. Width and height are read at call time, so a container that has not
     * been laid out yet gives 0 by 0.
     */
    private void playRenwu0() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = vedio0_layout.getWidth();
        int height = vedio0_layout.getHeight();
        lp.height = height;
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlVideo.setLayoutParams(lp);
        mRlVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Same as playRenwu0 but for the step 1 video area, and it uses a fresh LayoutParams object
     * instead of the surface view's.
     */
    private void playRenwu1() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int width = vedio1_layout.getWidth();
        int height = vedio1_layout.getHeight();
        lp.height = height;
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlVideo.setLayoutParams(lp);
        mRlVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the player container to the step 4 video area.
     */
    private void playRenwu4() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int width = vedio4_layout.getWidth();
        int height = vedio4_layout.getHeight();
        lp.height = height;
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlVideo.setLayoutParams(lp);
        mRlVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Also takes its size from vedio4_layout, so it gives the same result as playRenwu4.
     */
    private void playRenwuList() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int width = vedio4_layout.getWidth();
        int height = vedio4_layout.getHeight();
        lp.height = height;
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlVideo.setLayoutParams(lp);
        mRlVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the header back button, the intro, step 1 and step 4 play buttons, and the player's
     * close, play/pause and screen-size buttons. Every action except back is skipped when
     * NO2Click.isFastClick() reports a repeated tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.back:
                finish();
                break;
            /**
             * 播放任务关0的视屏
             */
            case R.id.renwu0_layout_play_btn:
                if (!NO2Click.isFastClick()) {
                    // playFlag 100 marks the intro video rather than a step 2 list position.
                    // Request code 256 has no branch in onActivityResult, so returning from the
                    // intro changes no step.
                    playFlag = 100;
                    PlayUrl = MainVideo;
                    goToPlay(PlayUrl, 256);
                }
                break;
            /**
             * 播放任务关1的视频
             */
            case R.id.renwu1_layout_play_btn:
                if (!NO2Click.isFastClick()) {
                    // A step with IsShowWechatLock 1 is not played. lockStep remembers which step
                    // to start once the unlock dialog flow completes, and HeadMasterRunnable
                    // fetches the data for that dialog.
                    if (mInfo1.IsShowWechatLock == 1) {
                        lockStep = mInfo1.Step;
                        Utils.executeTask(new HeadMasterRunnable());
                    } else {
                        // The start is reported only while the step is unfinished, so replaying a
                        // finished video sends nothing to the server.
                        if (mInfo1.Status != 2) {
                            Utils.executeTask(new StartingTaskLevelStep(mInfo1.Step));
                        }
                        // Only the first video ID is played for step 1, so the list must hold at
                        // least one entry. Request 273 makes onActivityResult unlock step 2 when
                        // the player returns RESULT_OK.
                        PlayUrl = mInfo1.VideoCCIDs.get(0);
                        goToPlay(PlayUrl, 273);
                    }
                }
                break;
            /**
             * 播放任务关4的视频
             */
            case R.id.renwu4_layout_play_btn:
                if (!NO2Click.isFastClick()) {
                    if (mInfo4.IsShowWechatLock == 1) {
                        lockStep = mInfo4.Step;
                        Utils.executeTask(new HeadMasterRunnable());
                    } else {
                        if (mInfo4.Status != 2) {
                            Utils.executeTask(new StartingTaskLevelStep(mInfo4.Step));
                        }
                        PlayUrl = mInfo4.VideoCCIDs.get(0);
                        // Request 1092 routes a RESULT_OK return to unlock4, which finishes step 4
                        // and animates the next step that exists.
                        goToPlay(PlayUrl, 1092);
                    }
                }
                break;
            /**
             * 退出播放视频
             */
            case R.id.play_back:
                if (!NO2Click.isFastClick()) {
                    // Leaving the embedded player stops and releases it; it is not paused.
                    screenToSmall();
                }
                break;
            /**
             * 点击播放/暂停按钮
             */
            case R.id.ImagePlay:
                // Requires isPrepared, which also means a player exists. If the player is not
                // playing, prepareAsync is called first and any exception is only logged. The
                // toggle below then pauses a playing player or starts a stopped one.
                if (!NO2Click.isFastClick() && isPrepared) {
                    if (!player.isPlaying()) {
                        try {
                            player.prepareAsync();
                        } catch (IllegalArgumentException e) {
                            Log.e("player error", e.getMessage());
                        } catch (SecurityException e) {
                            Log.e("player error", e.getMessage());
                        } catch (IllegalStateException e) {
                            Log.e("player error", "" + e);
                        }
                    }
                    if (player.isPlaying()) {                     // 播放
                        player.pause();
                        // Pausing shows selector_btn_pause and starting shows selector_btn_play.
                        // playDRMVideo and the completion listeners use the same pairing.
                        mImPlay.setImageResource(R.drawable.selector_btn_pause);
                    } else {
                        mProgressWaiting.setVisibility(View.GONE);
                        player.start();
                        mImPlay.setImageResource(R.drawable.selector_btn_play);
                    }
                }
                break;
            case R.id.playScreenSizeBtn:
                if (NO2Click.isFastClick()) {

                } else {
                    // BscreenBig tracks which mode is active and flips inside screenToBig and
                    // screenToSmall.
                    if (BscreenBig == false) {
                        // 横屏全屏播放
                        screenToBig();
                    } else {
                        // 竖屏播放
                        screenToSmall();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any current player with a fresh DWIjkMediaPlayer bound to the surface, then starts
     * loading PlayUrl. isPrepared stays false, and the waiting spinner stays visible, until
     * onPrepared runs. Until then the timer, the play button and touch gestures are blocked.
     * Display setup errors are caught, so the listeners and the DRM port are still set.
     */
    private void initPlayInfo() {
        if (player != null) {
            player.release();
        }
        mProgressWaiting.setVisibility(View.VISIBLE);
        isPrepared = false;
        player = new DWIjkMediaPlayer();
        player.reset();
        try {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);                         // 设置监听
        // The DRM port comes from ExamApplication and was copied into drmServerPort in onCreate.
        player.setDRMServerPort(drmServerPort);
        playDRMVideo();
    }

    /**
     * 开始播放DRM加密视频
     */
    private void playDRMVideo() {
        // An empty PlayUrl skips loading entirely, but the play icon is still set. Any
        // IllegalArgument, Security or IllegalState exception is only logged, and the player stays
        // unprepared.
        try {
            Log.e("ss", "mPaperXiaoTiInfo.getVid(): " + PlayUrl);
            if (!TextUtils.isEmpty(PlayUrl)) {
                player.setVideoPlayInfo(PlayUrl, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", "", this);
                // Preparation is asynchronous; onPrepared, registered by initPlayInfo, finishes
                // the setup.
                player.prepareAsync();
            }
            mImPlay.setImageResource(R.drawable.selector_btn_play);
        } catch (IllegalArgumentException e) {
            Log.e("player error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error", "", e);
        }
    }

    /**
     * 播放进度更新
     */
    private void initPlayHander() {
        // Created on the main thread during onCreate, so its messages run there even though the
        // timer posts them from its own thread. The player and isPrepared are checked again on
        // arrival, because screenToSmall or surfaceDestroyed may have released the player after
        // the tick was sent.
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (player != null) {
                    if (!isPrepared) {
                        return;
                    }
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    // An unknown or zero duration skips the update, which also avoids dividing by
                    // zero. The multiplication is done in long before the division. With a seek
                    // bar max of 1000, position 30000 ms and duration 120000 ms, the thumb goes to
                    // 1000 × 30000 / 120000 = 250.
                    if (duration > 0) {
                        long pos = skbProgress.getMax() * position / duration;
                        playDuration.setText(ParamsUtil.millsecondsToStr((int) player.getCurrentPosition()));
                        // 任务关的播放进度
                        skbProgress.setProgress((int) pos);
                    }
                }
            }
        };
        // Runs on the Timer's thread, so it only posts a message and leaves all view work to
        // playerHandler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Back in normal mode finishes the activity and returns false. Back in full-screen mode only
     * closes the embedded player and returns true, which consumes the key. All other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.v("onKeyDown", "onKeyDown");
                if (BscreenBig == false) {
                    finish();
                    result = false;
                } else {
                    screenToSmall();
                    result = true;
                }

                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 方法描述：播放屏幕缩小
     */
    private void screenToSmall() {
        // Forces portrait, then stops, releases and clears the player, so any later player access
        // needs a null check. Callers must reach it with a live player, since stop and release are
        // called unconditionally. The outer scroll view, locked by screenToBig, is enabled again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.stop();
        player.release();
        player = null;
        isPrepared = false;
        mRlVideo.setVisibility(View.GONE);
        scroll_view.setScroll(true);
        BscreenBig = false;
    }

    /**
     * 方法描述：播放屏幕放大
     */
    private void screenToBig() {
        // Shows both control bars, forces landscape and sizes the container to the full display.
        // The larger display side becomes the width and the smaller the height, so the sizes are
        // landscape whether or not the rotation has happened yet: a 1080 × 1920 portrait display
        // gives 1920 × 1080. The surface view's LayoutParams object is reused for the container,
        // and the outer scroll view is locked while in full screen.
        play_back.setVisibility(View.VISIBLE);
        isDisplay = true;
        playerTopLayout.setVisibility(View.VISIBLE);
        playerBottomLayout.setVisibility(View.VISIBLE);
        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_small);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int height1 = getWindowManager().getDefaultDisplay().getHeight();
        int width1 = getWindowManager().getDefaultDisplay().getWidth();
        int width = Math.max(width1, height1);
        int height = Math.min(width1, height1);
        layoutParams.height = height;
        layoutParams.width = width;
        mRlVideo.setLayoutParams(layoutParams);
        scroll_view.setScroll(false);
        BscreenBig = true;
    }

    /**
     * Writes the raw buffering percentage (0 to 100) as the seek bar's secondary progress, without
     * scaling it to the bar's max.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        skbProgress.setSecondaryProgress(percent);
    }

    /**
     * A surface can be recreated when the app returns, so an existing player is rebound to it and
     * its listeners are attached again. With no player yet nothing happens, because initPlayInfo
     * sets the display itself. On completion the player rewinds to 0 and shows the pause icon
     * instead of closing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    player.seekTo(0);
                    mImPlay.setImageResource(R.drawable.selector_btn_pause);
                }
            });
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The player is stopped and released, but the field keeps the reference. Clearing isPrepared
     * makes the timer, the play button and the touch listener leave it alone. hasSurface goes back
     * to true, so onStart and onStop stop acting on it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = true;
        if (player != null) {
            player.stop();
            player.release();
            isPrepared = false;
        }
    }

    /**
     * Pauses KaoBaPlayManager's playback first, marks the player ready and hides the spinner, then
     * starts playback. It restores the state and position that onPause saved in the InfoManager
     * singleton: state 2 means it was paused, so it is paused again, and it seeks to the saved
     * time. The last message refreshes the progress display at once instead of waiting up to a
     * second for the next tick.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        KaoBaPlayManager.pause();
        isPrepared = true;
        mProgressWaiting.setVisibility(View.GONE);
        player.start();

        // InfoManager's play state is 1 when onPause saw playback running, 2 when it saw it
        // paused, and 0 after onDestroy.
        if (InfoManager.getInstance().getPlayState() == 2) {
            player.pause();
        }
        videoDuration.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
        // 设置当前时间
        player.seekTo(InfoManager.getInstance().getPlayCurrentTime());
        playerHandler.sendEmptyMessage(0);
    }

    /**
     * 设置布局可见性
     */
    private boolean isDisplay = false;

    /**
     * Does nothing until a player with a known positive duration exists, so taps on an unloaded
     * video do not flip isDisplay. The bottom bar follows the request, but the top bar appears
     * only in full-screen mode and is hidden otherwise.
     */
    private void setLayoutVisibility(int layoutVisibility, boolean visibility) {
        if (player == null || player.getDuration() <= 0) {
            return;
        }
        isDisplay = visibility;
        playerBottomLayout.setVisibility(layoutVisibility);
        if (BscreenBig) {
            playerTopLayout.setVisibility(layoutVisibility);
        } else {
            playerTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the current position, and whether the player was playing (1) or paused (2), in
     * InfoManager for onPrepared to restore. hasSurface is set false here, so onStart and onStop
     * will resume or pause this player.
     */
    @Override
    protected void onPause() {
        Log.v("surfaceCreated", "onPause");
        if (player != null) {
            hasSurface = false;
            InfoManager.getInstance().setPlayCurrentTime((int) player.getCurrentPosition());
            if (player.isPlaying()) {
                InfoManager.getInstance().setPlayState(1);
            } else {
                InfoManager.getInstance().setPlayState(2);
            }
        }
        super.onPause();
    }


    /**
     * Resets the shared InfoManager state to 0, so the next screen does not restore this session.
     * Cancelling the timer stops progress ticks. Clearing every handler's queue drops results the
     * worker tasks already posted, so they do not redraw views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        InfoManager.getInstance().setPlayState(0);
        InfoManager.getInstance().setPlayCurrentTime(0);
        EventBus.getDefault().unregister(this);
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer.cancel();
        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacksAndMessages(null);
        }
        if (mMasterHandler1 != null) {
            mMasterHandler1.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (StartingTaskLevelStepHandler != null) {
            StartingTaskLevelStepHandler.removeCallbacksAndMessages(null);
        }
        if (OverTaskLevelStepHandler != null) {
            OverTaskLevelStepHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Resumes playback only when onPause cleared hasSurface and the player still exists.
     */
    @Override
    protected void onStart() {
        Log.v("surfaceCreated", "onStart :: ");
        super.onStart();
        if (!hasSurface && player != null) {
            player.start();
        }
    }

    /**
     * Pauses only a playing player, and only after onPause cleared hasSurface.
     */
    @Override
    protected void onStop() {
        Log.v("surfaceCreated", "onStop :: " + player);
        super.onStop();
        if (!hasSurface && player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 播放完成监听器
     */
    private void playMonitor() {
        // Installs the same rewind-on-completion behaviour that surfaceCreated attaches; the
        // player must already exist.
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                player.seekTo(0);
                mImPlay.setImageResource(R.drawable.selector_btn_pause);
            }
        });
    }

    /**
     * 播放失败监听器
     */
    private void playExceptionListener() {
        // The error callback can arrive off the main thread, so the toast is posted through
        // runOnUiThread. Returning false tells the player that this listener did not handle the
        // error.
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            public boolean onError(IMediaPlayer mp, final int what, int extra) {
                Log.v("DownloadChapterService", "what :: " + what);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MyToast.show(getApplicationContext(), "播放出错", Toast.LENGTH_SHORT);
                    }
                });
                return false;
            }
        });
    }

    private void addSystemBrighiness(int currSettingBrighiness, int y) {
    }

    public void minusSystemBrighiness(int currSettingBrighiness, int y) {
    }

    /**
     * 降低系统音量//减低
     */
    private void minusSystemVolume(int y) {
        // y is the negative vertical scroll distance from a downward drag. The drop is a tenth of
        // it, truncated: y = -25 gives -2.5, cast to -2, so the volume falls by 2, and drags of
        // less than 10 px change nothing. The volume is read back after setting it, the bar shows
        // that value, and the icon switches to muted at 0. Flag 0 sets the volume without showing
        // the system volume UI.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume * 10 > y) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            mProgressBar1.setProgress(currentVolume * 10);
            if (currentVolume < 1) {
                mVolumeIcon.setImageResource(R.drawable.new_icon_no_volume);
            }
        } else {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mProgressBar1.setProgress(0);
            mVolumeIcon.setImageResource(R.drawable.new_icon_no_volume);
        }
    }

    /**
     * 增大系统音量
     */
    private void addSystemVolume(int y) {
        // y is the positive vertical scroll distance from an upward drag, and a tenth of it,
        // truncated, is added. With maxVolume 15, current 7 and y = 30 set the volume to 10 and
        // the bar to 100. Current 13 and y = 25 give 15.5, which is not below the maximum, so the
        // else branch sets exactly 15 and the bar to 150.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume && currentVolume + (y * 0.1) < maxVolume) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            mProgressBar1.setProgress(currentVolume * 10);
            if (currentVolume >= 1) {
                mVolumeIcon.setImageResource(R.drawable.new_icon_volume);
            }
        } else {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            mProgressBar1.setProgress(maxVolume * 10);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 方法描述：拖动进度条后跳转到对应播放位置
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Holds the target position in milliseconds from the last user drag; onStopTrackingTouch
        // seeks to it when the finger lifts. With a bar max of 1000, a drag to 250 on a 120000 ms
        // video stores 30000.
        int progress = 0;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 设置当前播放的位置
            player.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // getDuration is long, so the product does not overflow for long videos. The timer's
            // own setProgress calls are ignored, so the stored value keeps the dragged position.
            if (fromUser) {
                this.progress = (int) (progress * player.getDuration() / skbProgress.getMax());
            }
        }
    };

    /**
     * Shows a loading dialog, then after 2000 ms opens WeChat through openWeixin and dismisses the
     * dialog. The source argument is passed on unchanged.
     */
    private void callback(final int source) {
        mMyLoadingDialog = new MyLoadingDialog(this, R.style.dialog1, false);
        mMyLoadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * 启动微信APP
     */
    private void openWeixin(int source) {
        // Records the launch time and sets mgwtUnlockPay on ExamApplication before anything else,
        // because UnlockDialogseResult compares the return time against them when onResume runs.
        // The app opens only if the SDK reports a supported API level at or above the threshold;
        // otherwise a toast asks the user to check the install. The explicit component and
        // FLAG_ACTIVITY_NEW_TASK open WeChat's launcher screen in its own task.
        ExamApplication.mgwtUnlockTime = System.currentTimeMillis();
        ExamApplication.mgwtUnlockPay = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    /**
     * Handles the unlock-dialog return first, then any paper finish recorded by onEventMain.
     * Lockstep 3 animates the step 4 lock. Lockstep 5 animates step 6's lock, or step 7's when
     * there is no step 6, and Lockstep 6 animates step 7's. Lockstep 7 only shows a toast, because
     * onEventMain already reported it. In each animated case the previous step is marked Status 2
     * and OverTaskLevelStep is sent with UpId only after 2700 ms, so the animation plays before
     * the reload redraws the cards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UnlockDialogseResult();
        if (isLockStatus) {
            isLockStatus = false;
            if (Lockstep == 3) {
                step_lock4_anim.setVisibility(View.VISIBLE);
                step_lock4.setVisibility(View.GONE);
                // The lock-animation ImageView's drawable must be an AnimationDrawable, or this
                // cast throws.
                AnimationDrawable gifFromResource = (AnimationDrawable) step_lock4_anim.getDrawable();
                gifFromResource.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        step_lock4_anim.setVisibility(View.GONE);
                        // Clearing one means the reload that follows posts no extra GWTBusMsg.
                        one = false;
                        mInfo3.Status = 2;
                        Utils.executeTask(new OverTaskLevelStep(Lockstep, UpId));
                    }
                }, 2700);
            } else if (Lockstep == 5) {
                if (mInfo6 != null) {
                    step_lock6_anim.setVisibility(View.VISIBLE);
                    step_lock6.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock6_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock6_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo5.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(Lockstep, UpId));
                        }
                    }, 2700);
                } else {
                    step_lock7_anim.setVisibility(View.VISIBLE);
                    step_lock7.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock7_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock7_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo5.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(Lockstep, UpId));
                        }
                    }, 2700);
                }
            } else if (Lockstep == 6) {
                step_lock7_anim.setVisibility(View.VISIBLE);
                step_lock7.setVisibility(View.GONE);
                AnimationDrawable gifFromResource = (AnimationDrawable) step_lock7_anim.getDrawable();
                gifFromResource.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        step_lock7_anim.setVisibility(View.GONE);
                        one = false;
                        mInfo6.Status = 2;
                        Utils.executeTask(new OverTaskLevelStep(Lockstep, UpId));
                    }
                }, 2700);
            } else if (Lockstep == 7) {
                ToastUtils.showToast2(this, "恭喜你，第" + GK_title_num + "关已过关", 1000);
            }
        }
    }

    /**
     * Acts only when openWeixin set mgwtUnlockPay and an unlock dialog was created. It clears the
     * flag first, so it runs once per trip. Both dialogs are dismissed. A return within 10000 ms
     * of leaving builds a new GWTUnlockDialog2; a later return counts as unlocked, shows a toast
     * and reports lockStep as started. Leaving at t and returning at t + 6 s builds the second
     * dialog, while returning at t + 15 s starts the step.
     */
    private void UnlockDialogseResult() {
        if (ExamApplication.gwtUnlockDialog1 != null && ExamApplication.mgwtUnlockPay) {
            ExamApplication.mgwtUnlockPay = false;
            ExamApplication.gwtUnlockDialog1.dismiss();
            if (ExamApplication.gwtUnlockDialog2 != null) {
                ExamApplication.gwtUnlockDialog2.dismiss();
            }
            if (System.currentTimeMillis() - ExamApplication.mgwtUnlockTime < 10000) {
                ExamApplication.gwtUnlockDialog2 = new GWTUnlockDialog2(this);
            } else {
                ToastUtils.showToast(this, "关卡解锁成功", 1000);
                Utils.executeTask(new StartingTaskLevelStep(lockStep));
            }
        }
    }

    /**
     * Only messages with page 111 are handled, and the type selects the step. For types 3 and 5, a
     * message whose text equals the step's PaperId on an unfinished step records Lockstep and
     * UpId, so onResume can animate and report it. Type 6 applies the same test only when the
     * message number differs from step 6's Step. Type 1 has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(GWTBusMsg event) {
        if (event.getPage() == 111) {// 页面过滤规则
            switch (event.getType()) {
                case 1:
                    if (event.getMessgae() == mInfo1.Step) {
                    }
                    break;
                case 3: {//任务关3
                    String mPaperId_1 = mInfo3.PaperId + "";
                    if (event.getMsg().equals(mPaperId_1) && mInfo3.Status != 2) {
                        isLockStatus = true;
                        Lockstep = mInfo3.Step;
                        UpId = event.getUserExamPaperId();
                    }
                    break;
                }
                case 5: {//任务关5
                    String mPaperId_2 = mInfo5.PaperId + "";
                    if (event.getMsg().equals(mPaperId_2) && mInfo5.Status != 2) {
                        isLockStatus = true;
                        Lockstep = mInfo5.Step;
                        UpId = event.getUserExamPaperId();
                    }
                    break;
                }
                case 6://任务关6
                    if (event.getMessgae() != mInfo6.Step) {
                        String mPaperId_3 = mInfo6.PaperId + "";
                        if (event.getMsg().equals(mPaperId_3) && mInfo6.Status != 2) {
                            isLockStatus = true;
                            Lockstep = mInfo6.Step;
                            UpId = event.getUserExamPaperId();
                        }
                    }
                    break;
                case 7: {//任务关7
                    String mPaperId_4 = mInfo7.PaperId + "";
                    if (event.getMsg().equals(mPaperId_4)) {
                        if (mInfo7.Status != 2) {
                            one = false;
                            isLockStatus = true;
                            Lockstep = mInfo7.Step;
                            UpId = event.getUserExamPaperId();
                            // Step 7 is reported at once with the event's paper ID, so onResume
                            // only shows the toast for it.
                            Utils.executeTask(new OverTaskLevelStep(mInfo7.Step, event.getUserExamPaperId()));
                        }
                        // Posted every time the step 7 paper matches, even when the step was
                        // already finished.
                        EventBus.getDefault().post(new GWTBusMsg(1, 1, TaskLevelId, "", 1.0, "0"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fraction of loaded steps whose Status is 2: 3 finished out of 7 gives about 0.4286. With an
     * empty list the division is 0.0 / 0 in floating point, which gives NaN rather than an
     * exception.
     */
    private double getProgress() {
        int n = 0;
        for (int i = 0; i < mLists.size(); i++) {
            if (mLists.get(i).Status == 2) {
                n++;
            }
        }
        return n * 1.0 / mLists.size();
    }

    /**
     * Opens CCPlayCommentActivity4 with the given video ID under the "MainVideo" key. The request
     * code selects the branch in onActivityResult when that screen returns.
     */
    private void goToPlay(String CCID, int requestCode) {
        Intent intent1 = new Intent(this, CCPlayCommentActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putString("MainVideo", CCID);
        intent1.putExtras(bundle);
        startActivityForResult(intent1, requestCode);
        overridePendingTransition(
                R.anim.umeng_socialize_fade_in,
                R.anim.umeng_socialize_fade_out);
    }

    /**
     * Reacts only to RESULT_OK (-1). Request 273 (step 1 video or PDF) animates the step 2 lock,
     * 546 (step 2 videos) the step 3 lock, 1092 (step 4) goes to unlock4, and 1638 (step 6 PDF)
     * animates the step 7 lock. 819 and 1365 have empty bodies. After 2700 ms the step is marked
     * Status 2 and reported with paper ID "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 273) {//点击播放任务关1
                // Runs when step 1 is unfinished, and also when it is finished but step_lock2 is
                // still on screen, so a lock left showing is cleared and reported again.
                if (mInfo1.Status != 2 || step_lock2.isShown()) {
                    step_lock2_anim.setVisibility(View.VISIBLE);
                    step_lock2.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock2_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock2_anim.setVisibility(View.GONE);
                            // Only this step 1 path sets one to true. After the server confirms
                            // this finish, OverTaskLevelStepHandler therefore also posts
                            // GWTBusMsg(1, 2, TaskLevelId, "0", 0.0, "0").
                            one = true;
                            mInfo1.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(mInfo1.Step, "0"));
                        }
                    }, 2700);
                }
                return;
            }
            if (requestCode == 546) {//点击播放任务关2
                if (mInfo2.Status != 2 || step_lock3.isShown()) {
                    step_lock3_anim.setVisibility(View.VISIBLE);
                    step_lock3.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock3_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock3_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo2.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(mInfo2.Step, "0"));
                        }
                    }, 2700);
                }
                return;
            }
            if (requestCode == 819) {//点击播放任务关3
            }

            if (requestCode == 1092) {//解锁任务关4的播放
                unlock4();

                return;
            }

            if (requestCode == 1365) {//点击任务关5
            }

            if (requestCode == 1638) {//点击任务关6
                if (mInfo6.Status != 2 || step_lock7.isShown()) {
                    step_lock7_anim.setVisibility(View.VISIBLE);
                    step_lock7.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock7_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock7_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo6.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(mInfo6.Step, "0"));

                        }
                    }, 2700);

                }
                return;
            }

        }
    }

    /**
     * Finishes step 4 and animates the lock of the next step that exists: step 5, or step 6 when
     * there is no step 5, or step 7 when neither exists. Like the onActivityResult branches, it
     * marks step 4 Status 2 and reports it only after the 2700 ms animation. It is called on a
     * RESULT_OK for request 1092, and from the handout claim button when step 4 has no videos.
     */
    private void unlock4() {
        if (mInfo5 != null) {
            if (mInfo4.Status != 2 || step_lock5.isShown()) {//任务关5
                step_lock5_anim.setVisibility(View.VISIBLE);
                step_lock5.setVisibility(View.GONE);
                AnimationDrawable gifFromResource = (AnimationDrawable) step_lock5_anim.getDrawable();
                gifFromResource.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        step_lock5_anim.setVisibility(View.GONE);
                        one = false;
                        mInfo4.Status = 2;
                        Utils.executeTask(new OverTaskLevelStep(mInfo4.Step, "0"));
                    }
                }, 2700);
            }
        } else {
            if (mInfo6 != null) {
                if (mInfo4.Status != 2 || step_lock6.isShown()) {//任务关6
                    step_lock6_anim.setVisibility(View.VISIBLE);
                    step_lock6.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock6_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock6_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo4.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(mInfo4.Step, "0"));
                        }
                    }, 2700);
                }
            } else {
                if (mInfo4.Status != 2 || step_lock7.isShown()) {//任务关7
                    step_lock7_anim.setVisibility(View.VISIBLE);
                    step_lock7.setVisibility(View.GONE);
                    AnimationDrawable gifFromResource = (AnimationDrawable) step_lock7_anim.getDrawable();
                    gifFromResource.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step_lock7_anim.setVisibility(View.GONE);
                            one = false;
                            mInfo4.Status = 2;
                            Utils.executeTask(new OverTaskLevelStep(mInfo4.Step, "0"));
                        }
                    }, 2700);
                }
            }
        }
    }

    /**
     * 正在进行显示，隐藏
     */
    private void setLabel() {
        // Hides every in-progress label, and callers then show their own. mHandler walks steps 1
        // to 7 in order and each active step calls this before showing its label, so the label of
        // the highest active step is the one left visible.
        doing_label1.setVisibility(View.GONE);
        doing_label2.setVisibility(View.GONE);
        doing_label3.setVisibility(View.GONE);
        doing_label4.setVisibility(View.GONE);
        doing_label5.setVisibility(View.GONE);
        doing_label6.setVisibility(View.GONE);
        doing_label7.setVisibility(View.GONE);
    }

    /**
     * Same delay-then-open sequence as callback, but through openWeixin1.
     */
    private void callback1(final int source) {
        mMyLoadingDialog1 = new MyLoadingDialog(this, R.style.dialog1, false);
        mMyLoadingDialog1.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin1(source);
                mMyLoadingDialog1.dismiss();
            }
        }, 2000);
    }

    /**
     * 启动微信APP
     */
    private void openWeixin1(int source) {
        // Opens WeChat like openWeixin but records no time and sets no flag, so
        // UnlockDialogseResult does not react when the user comes back.
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    /**
     * Decides whether the next confirmed finish also posts an EventBus message. Only the step 1
     * completion path sets it true; every other finish path sets it false.
     */
    private boolean one = false;
    /**
     * Receives HeadMasterRunnable's result. Message 1 builds a GWTUnlockDialog1 only when weChat
     * is neither empty nor the literal "null". The dialog is stored in ExamApplication so
     * UnlockDialogseResult can dismiss it later, and its add action runs callback(5). Message 2,
     * sent on a failed download, is ignored.
     */
    Handler mMasterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(mHeadMasterInfo.weChat) && !"null".equals(mHeadMasterInfo.weChat)) {
                        ExamApplication.gwtUnlockDialog1 = new GWTUnlockDialog1(GWTGuanKa1Activity.this, mHeadMasterInfo, new GWTUnlockDialog1.Listener1() {

                            @Override
                            public void onAddWeiXin() {
                                callback(5);
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * Renders the level after StartingTaskLevel. Message 1 hides the empty view and redraws each
     * step card. A null mInfoN hides the card; Status 0 shows it locked unless the step before it
     * has Status 2; Status 1 shows it in progress; Status 2 shows it done, with a report for paper
     * steps. Listeners are set again on every reload, replacing the previous ones.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    empty_layout.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                    //判断是否有“关卡导学”视频
                    if (TextUtils.isEmpty(LevelShortVideoId) || "null".equals(LevelShortVideoId)) {
                        MainVideo = "";
                        vedio0_layout.setVisibility(View.GONE);
                    } else {
                        MainVideo = LevelShortVideoId;
                        vedio0_layout.setVisibility(View.VISIBLE);
                    }
                    // Step 1 has no prerequisite and shows its in-progress label whenever it
                    // exists; a later active step hides it again through setLabel.
                    if (mInfo1 == null) {
                        renwu1_layout.setVisibility(View.GONE);

                    } else {
                        renwu1_layout.setVisibility(View.VISIBLE);
                        //判断跟学视频是否为pdf文件
                        if (TextUtils.isEmpty(mInfo1.LevelFilePath) || "null".equals(mInfo1.LevelFilePath)) {
                            title1.setText("名师总结");
                            des1.setVisibility(View.VISIBLE);
                            des11.setVisibility(View.GONE);
                            vedio1_layout.setVisibility(View.VISIBLE);
                            study1.setVisibility(View.GONE);
                        } else {
                            title1.setText("名师总结-精华讲义");
                            des1.setVisibility(View.GONE);
                            des11.setVisibility(View.VISIBLE);
                            vedio1_layout.setVisibility(View.GONE);
                            study1.setVisibility(View.VISIBLE);
                            study1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        if (mInfo1.IsShowWechatLock == 1) {
                                            lockStep = mInfo1.Step;
                                            Utils.executeTask(new HeadMasterRunnable());
                                        } else {
                                            // Unlike the video button, this path reports the start
                                            // even when step 1 is already finished.
                                            Utils.executeTask(new StartingTaskLevelStep(mInfo1.Step));
                                            Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                            intent.putExtra("Title", "名师总结-精华讲义");
                                            intent.putExtra("isJiangli", false);
                                            intent.putExtra("step", mInfo1.Step);
                                            intent.putExtra("PdfUrl", mInfo1.LevelFilePath);
                                            startActivityForResult(intent, 273);
                                        }
                                    }
                                }
                            });
                        }
                        doing_label1.setVisibility(View.VISIBLE);
                    }
                    if (mInfo2 == null) {
                        renwu2_layout.setVisibility(View.GONE);
                    } else {
                        renwu2_layout.setVisibility(View.VISIBLE);
                        // Step 2 unlocks once step 1 has Status 2. Until then the list stays
                        // hidden behind the title layout, and tapping the lock only shows a toast.
                        if (mInfo2.Status == 0) {
                            if (mInfo1.Status == 2) {
                                title2.setTextColor(Color.parseColor("#333333"));
                                step_lock2.setVisibility(View.GONE);
                                renwu2_layout_title_layout.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                if (mInfo2.VideoCCIDs != null) {
                                    mAdapter.setLists(mInfo2.VideoCCIDs);
                                }
                                step2.setAlpha(1);
                                setLabel();
                                doing_label2.setVisibility(View.VISIBLE);
                            } else {
                                title2.setTextColor(Color.parseColor("#999999"));
                                renwu2_layout_title_layout.setVisibility(View.VISIBLE);
                                step_lock2.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                step_lock2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                step2.setAlpha(0.7f);
                            }
                        } else if (mInfo2.Status == 1 || mInfo2.Status == 2) {
                            title2.setTextColor(Color.parseColor("#333333"));
                            step_lock2.setVisibility(View.GONE);
                            renwu2_layout_title_layout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            if (mInfo2.VideoCCIDs != null) {
                                mAdapter.setLists(mInfo2.VideoCCIDs);
                            }
                            step2.setAlpha(1);
                            if (mInfo2.Status == 1) {
                                setLabel();
                                doing_label2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (mInfo3 == null) {
                        renwu3_layout.setVisibility(View.GONE);
                    } else {
                        renwu3_layout.setVisibility(View.VISIBLE);
                        // Step 3 is a paper that opens for practice once step 2 is finished. The
                        // Status 0 button reports the start before opening the paper, while the
                        // Status 1 button below only reopens it.
                        if (mInfo3.Status == 0) {
                            if (mInfo2.Status == 2) {
                                title3.setTextColor(Color.parseColor("#333333"));
                                step_lock3.setVisibility(View.GONE);
                                study3.setVisibility(View.VISIBLE);
                                report_layout3.setVisibility(View.GONE);
                                study3.setText("开始练习");
                                study3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            if (mInfo3.IsShowWechatLock == 1) {
                                                lockStep = mInfo3.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Utils.executeTask(new StartingTaskLevelStep(mInfo3.Step));
                                                Bundle bundle = new Bundle();
                                                // The paper screen takes the subject and paper IDs
                                                // as integers here, while the report screen below
                                                // takes them as strings.
                                                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                                bundle.putInt("PaperId", mInfo3.PaperId);
                                                bundle.putString("DisplayTitle", "特训练习");
                                                bundle.putInt("ExamType", 2);
                                                bundle.putString("ParseMark", "PaperResult");
                                                IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                            }
                                        }
                                    }
                                });
                                step3.setAlpha(1);
                                setLabel();
                                doing_label3.setVisibility(View.VISIBLE);
                            } else {
                                title3.setTextColor(Color.parseColor("#999999"));
                                step_lock3.setVisibility(View.VISIBLE);
                                step_lock3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                study3.setVisibility(View.GONE);
                                report_layout3.setVisibility(View.GONE);
                                step3.setAlpha(0.7f);
                            }
                        } else if (mInfo3.Status == 1) {
                            title3.setTextColor(Color.parseColor("#333333"));
                            step_lock3.setVisibility(View.GONE);
                            study3.setVisibility(View.VISIBLE);
                            report_layout3.setVisibility(View.GONE);
                            study3.setText("开始练习");
                            study3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        if (mInfo3.IsShowWechatLock == 1) {
                                            lockStep = mInfo3.Step;
                                            Utils.executeTask(new HeadMasterRunnable());
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                            bundle.putInt("PaperId", mInfo3.PaperId);
                                            bundle.putString("DisplayTitle", "特训练习");
                                            bundle.putInt("ExamType", 2);
                                            bundle.putString("ParseMark", "PaperResult");
                                            IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                        }
                                    }
                                }
                            });
                            step3.setAlpha(1);
                            setLabel();
                            doing_label3.setVisibility(View.VISIBLE);
                        } else if (mInfo3.Status == 2) {
                            title3.setTextColor(Color.parseColor("#333333"));
                            step_lock3.setVisibility(View.GONE);
                            study3.setVisibility(View.VISIBLE);
                            report_layout3.setVisibility(View.VISIBLE);
                            report3_score.setText(mInfo3.UserScore + "");
                            report3_total_score.setText("/" + mInfo3.PaperScore);
                            report3_score2.setText(mInfo3.RightRate + "");
                            report3_score3.setText(mInfo3.UserPredictScore + "");
                            study3.setText("查看报告");
                            study3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        Bundle bunlde = new Bundle();
                                        bunlde.putInt("ExamType", 2);
                                        bunlde.putString("ExamSiteId", "");
                                        bunlde.putString("PaperID", mInfo3.PaperId + "");
                                        bunlde.putString("SubjectID", ExamApplication.getAccountInfo().subjectId + "");
                                        bunlde.putString("ParseMark", "PaperResult");
                                        bunlde.putString("UserExamPaperId", mInfo3.UserExamPaperId
                                                + "");
                                        bunlde.putString("DisplayTitle", "特训练习");
                                        bunlde.putString("examSiteName", "特训练习");
                                        Intent intent = new Intent(GWTGuanKa1Activity.this, PapersReportActivity.class);
                                        intent.putExtras(bunlde);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                    }
                                }

                            });
                            step3.setAlpha(1);
                        }
                    }
                    if (mInfo4 == null) {
                        renwu4_layout.setVisibility(View.GONE);
                    } else {
                        renwu4_layout.setVisibility(View.VISIBLE);
                        // Step 4 opens once step 3 is finished. With a PDF path, the button opens
                        // the handout. Without one, IsGetFiles 1 shows a claim button instead;
                        // otherwise no button shows.
                        if (mInfo4.Status == 0) {
                            if (mInfo3.Status == 2) {
                                if (!TextUtils.isEmpty(mInfo4.LevelFilePath) && !"null".equals(mInfo4.LevelFilePath)) {
                                    study4.setVisibility(View.VISIBLE);
                                    study4.setText("查看讲义");
                                    study4.setTextColor(Color.parseColor("#5494FF"));
                                    study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg2);
                                    study4.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!NO2Click.isFastClick()) {
                                                if (mInfo4.IsShowWechatLock == 1) {
                                                    lockStep = mInfo4.Step;
                                                    Utils.executeTask(new HeadMasterRunnable());
                                                } else {
                                                    Utils.executeTask(new StartingTaskLevelStep(mInfo4.Step));
                                                    Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                                    intent.putExtra("Title", "考点速记-快速背");
                                                    intent.putExtra("isJiangli", false);
                                                    intent.putExtra("step", mInfo4.Step);
                                                    intent.putExtra("PdfUrl", mInfo4.LevelFilePath);
                                                    // With no videos the PDF is the whole step, so
                                                    // request 1092 lets a RESULT_OK return finish step 4
                                                    // through unlock4. With videos, the PDF opens
                                                    // without a result and only the video completes the
                                                    // step.
                                                    if (mInfo4.VideoCCIDs.size() == 0) {
                                                        startActivityForResult(intent, 1092);
                                                    } else {
                                                        startActivity(intent);
                                                    }

                                                }
                                            }
                                        }
                                    });
                                } else {
                                    if (mInfo4.IsGetFiles == 1) {
                                        study4.setVisibility(View.VISIBLE);
                                        // A locked claim button is drawn grey and goes through the
                                        // unlock dialog. An open one fetches head-master data
                                        // through HeadMasterRunnable1 and, when step 4 has no
                                        // videos, finishes step 4 at once through unlock4.
                                        if (mInfo4.IsShowWechatLock == 1) {
                                            study4.setText("领取讲义");
                                            study4.setTextColor(Color.parseColor("#BBBBBB"));
                                            study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg1);
                                            study4.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (!NO2Click.isFastClick()) {
                                                        lockStep = mInfo4.Step;
                                                        Utils.executeTask(new HeadMasterRunnable());
                                                    }
                                                }
                                            });
                                        } else {
                                            study4.setText("领取讲义");
                                            study4.setTextColor(Color.parseColor("#5494FF"));
                                            study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg2);
                                            study4.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (!NO2Click.isFastClick()) {
                                                        lockStep = mInfo4.Step;
                                                        Utils.executeTask(new HeadMasterRunnable1());
                                                        if (mInfo4.VideoCCIDs.size() == 0) {
                                                            unlock4();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        study4.setVisibility(View.GONE);
                                    }
                                }
                                // The video area shows only when step 4 has at least one video ID.
                                if (mInfo4.VideoCCIDs.size() == 0) {
                                    vedio4_layout.setVisibility(View.GONE);
                                } else {
                                    vedio4_layout.setVisibility(View.VISIBLE);
                                }
                                title4.setTextColor(Color.parseColor("#333333"));
                                step_lock4.setVisibility(View.GONE);
                                step4.setAlpha(1);
                                setLabel();
                                doing_label4.setVisibility(View.VISIBLE);
                            } else {
                                study4.setVisibility(View.GONE);
                                vedio4_layout.setVisibility(View.GONE);
                                title4.setTextColor(Color.parseColor("#999999"));
                                step_lock4.setVisibility(View.VISIBLE);
                                step_lock4.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                step4.setAlpha(0.7f);
                            }
                        } else if (mInfo4.Status == 1 || mInfo4.Status == 2) {
                            if (!TextUtils.isEmpty(mInfo4.LevelFilePath) && !"null".equals(mInfo4.LevelFilePath)) {
                                study4.setVisibility(View.VISIBLE);
                                study4.setText("查看讲义");
                                study4.setTextColor(Color.parseColor("#5494FF"));
                                study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg2);
                                study4.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            if (mInfo4.IsShowWechatLock == 1) {
                                                lockStep = mInfo4.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Utils.executeTask(new StartingTaskLevelStep(mInfo4.Step));
                                                Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                                intent.putExtra("Title", "考点速记-快速背");
                                                intent.putExtra("isJiangli", false);
                                                intent.putExtra("step", mInfo4.Step);
                                                intent.putExtra("PdfUrl", mInfo4.LevelFilePath);
                                                if (mInfo4.VideoCCIDs.size() == 0) {
                                                    startActivityForResult(intent, 1092);
                                                } else {
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (mInfo4.IsGetFiles == 1) {
                                    study4.setVisibility(View.VISIBLE);
                                    if (mInfo4.IsShowWechatLock == 1) {
                                        study4.setText("领取讲义");
                                        study4.setTextColor(Color.parseColor("#BBBBBB"));
                                        study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg1);
                                        study4.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!NO2Click.isFastClick()) {
                                                    lockStep = mInfo4.Step;
                                                    Utils.executeTask(new HeadMasterRunnable());
                                                }
                                            }
                                        });
                                    } else {
                                        study4.setText("领取讲义");
                                        study4.setTextColor(Color.parseColor("#5494FF"));
                                        study4.setBackgroundResource(R.drawable.activity_gwt_guanka_lingqu_bg2);
                                        study4.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!NO2Click.isFastClick()) {
                                                    lockStep = mInfo4.Step;
                                                    Utils.executeTask(new HeadMasterRunnable1());
                                                    if (mInfo4.VideoCCIDs.size() == 0) {
                                                        unlock4();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    study4.setVisibility(View.GONE);
                                }
                            }
                            if (mInfo4.VideoCCIDs.size() == 0) {
                                vedio4_layout.setVisibility(View.GONE);
                            } else {
                                vedio4_layout.setVisibility(View.VISIBLE);
                            }
                            title4.setTextColor(Color.parseColor("#333333"));
                            step_lock4.setVisibility(View.GONE);
                            step4.setAlpha(1);
                            if (mInfo4.Status == 1) {
                                setLabel();
                                doing_label4.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (mInfo5 == null) {
                        renwu5_layout.setVisibility(View.GONE);
                    } else {
                        renwu5_layout.setVisibility(View.VISIBLE);
                        if (mInfo5.Status == 0) {

                            // Step 5 is a paper that opens once step 4 is finished. Its branches
                            // mirror step 3, but its report shows no predicted score.
                            if (mInfo4.Status == 2) {
                                title5.setTextColor(Color.parseColor("#333333"));
                                step_lock5.setVisibility(View.GONE);
                                study5.setVisibility(View.VISIBLE);
                                report_layout5.setVisibility(View.GONE);
                                study5.setText("开始练习");
                                study5.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            if (mInfo5.IsShowWechatLock == 1) {
                                                lockStep = mInfo5.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Utils.executeTask(new StartingTaskLevelStep(mInfo5.Step));
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                                bundle.putInt("PaperId", mInfo5.PaperId);
                                                bundle.putString("DisplayTitle", "名师推荐-全真测");
                                                bundle.putInt("ExamType", 2);
                                                bundle.putString("ParseMark", "PaperResult");
                                                IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                            }
                                        }
                                    }
                                });
                                step5.setAlpha(1);
                                setLabel();
                                doing_label5.setVisibility(View.VISIBLE);
                            } else {
                                title5.setTextColor(Color.parseColor("#999999"));
                                step_lock5.setVisibility(View.VISIBLE);
                                step_lock5.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                study5.setVisibility(View.GONE);
                                report_layout5.setVisibility(View.GONE);
                                step5.setAlpha(0.7f);
                            }
                        } else if (mInfo5.Status == 1) {
                            title5.setTextColor(Color.parseColor("#333333"));
                            step_lock5.setVisibility(View.GONE);
                            study5.setVisibility(View.VISIBLE);
                            report_layout5.setVisibility(View.GONE);
                            study5.setText("开始练习");
                            study5.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        if (mInfo5.IsShowWechatLock == 1) {
                                            lockStep = mInfo5.Step;
                                            Utils.executeTask(new HeadMasterRunnable());
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                            bundle.putInt("PaperId", mInfo5.PaperId);
                                            bundle.putString("DisplayTitle", "名师推荐-全真测");
                                            bundle.putInt("ExamType", 2);
                                            bundle.putString("ParseMark", "PaperResult");
                                            IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                        }
                                    }
                                }
                            });
                            step5.setAlpha(1);
                            setLabel();
                            doing_label5.setVisibility(View.VISIBLE);
                        } else if (mInfo5.Status == 2) {
                            title5.setTextColor(Color.parseColor("#333333"));
                            step_lock5.setVisibility(View.GONE);
                            study5.setVisibility(View.VISIBLE);
                            report_layout5.setVisibility(View.VISIBLE);
                            report5_score.setText(mInfo5.UserScore + "");
                            report5_total_score.setText("/" + mInfo5.PaperScore);
                            report5_score2.setText(mInfo5.RightRate + "");
                            study5.setText("查看报告");
                            study5.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        Bundle bunlde = new Bundle();
                                        bunlde.putInt("ExamType", 2);
                                        bunlde.putString("ExamSiteId", "");
                                        bunlde.putString("PaperID", mInfo5.PaperId + "");
                                        bunlde.putString("SubjectID", ExamApplication.getAccountInfo().subjectId + "");
                                        bunlde.putString("ParseMark", "PaperResult");
                                        bunlde.putString("UserExamPaperId", mInfo5.UserExamPaperId
                                                + "");
                                        bunlde.putString("DisplayTitle", "名师推荐-全真测");
                                        bunlde.putString("examSiteName", "名师推荐-全真测");
                                        Intent intent = new Intent(GWTGuanKa1Activity.this, PapersReportActivity.class);
                                        intent.putExtras(bunlde);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                    }
                                }
                            });
                            step5.setAlpha(1);
                        }
                    }
                    if (mInfo6 == null) {
                        renwu6_layout.setVisibility(View.GONE);
                    } else {
                        renwu6_layout.setVisibility(View.VISIBLE);
                        if (mInfo6.Status == 0) {
                            // Step 6's prerequisite is step 5 when it exists, otherwise step 4. In
                            // a level with steps 1, 2, 3, 4, 6 and 7, step 6 opens as soon as step
                            // 4 has Status 2.
                            boolean isComPre = false;
                            if (mInfo5 != null) {
                                if (mInfo5.Status == 2) {
                                    isComPre = true;
                                }
                            } else {
                                if (mInfo4.Status == 2) {
                                    isComPre = true;
                                }
                            }
                            if (isComPre) {
                                title6.setTextColor(Color.parseColor("#333333"));
                                step_lock6.setVisibility(View.GONE);
                                study6.setVisibility(View.VISIBLE);
                                report_layout6.setVisibility(View.GONE);
                                study6.setText("开始练习");
                                study6.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            // Step 6 is a paper when it has no PDF path. Otherwise
                                            // it is a handout PDF opened with request 1638, and a
                                            // RESULT_OK return animates the step 7 lock.
                                            if (TextUtils.isEmpty(mInfo6.LevelFilePath) || "null".equals(mInfo6.LevelFilePath)) {
                                                if (mInfo6.IsShowWechatLock == 1) {
                                                    lockStep = mInfo6.Step;
                                                    Utils.executeTask(new HeadMasterRunnable());
                                                } else {
                                                    Utils.executeTask(new StartingTaskLevelStep(mInfo6.Step));
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                                    bundle.putInt("PaperId", mInfo6.PaperId);
                                                    bundle.putString("DisplayTitle", "精华提炼-名师押");
                                                    bundle.putInt("ExamType", 2);
                                                    bundle.putString("ParseMark", "PaperResult");
                                                    IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                                }
                                            } else {
                                                if (mInfo6.IsShowWechatLock == 1) {
                                                    lockStep = mInfo6.Step;
                                                    Utils.executeTask(new HeadMasterRunnable());
                                                } else {
                                                    Utils.executeTask(new StartingTaskLevelStep(mInfo6.Step));
                                                    Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                                    intent.putExtra("Title", "精华提炼-名师押");
                                                    intent.putExtra("isJiangli", false);
                                                    intent.putExtra("step", mInfo6.Step);
                                                    intent.putExtra("PdfUrl", mInfo6.LevelFilePath);
                                                    startActivityForResult(intent, 1638);
                                                }
                                            }

                                        }
                                    }
                                });
                                step6.setAlpha(1);
                                setLabel();
                                doing_label6.setVisibility(View.VISIBLE);
                            } else {
                                title6.setTextColor(Color.parseColor("#999999"));
                                step_lock6.setVisibility(View.VISIBLE);
                                step_lock6.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                study6.setVisibility(View.GONE);
                                report_layout6.setVisibility(View.GONE);
                                step6.setAlpha(0.7f);
                            }
                        } else if (mInfo6.Status == 1) {
                            title6.setTextColor(Color.parseColor("#333333"));
                            step_lock6.setVisibility(View.GONE);
                            study6.setVisibility(View.VISIBLE);
                            report_layout6.setVisibility(View.GONE);
                            study6.setText("开始练习");
                            study6.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        if (TextUtils.isEmpty(mInfo6.LevelFilePath) || "null".equals(mInfo6.LevelFilePath)) {
                                            if (mInfo6.IsShowWechatLock == 1) {
                                                lockStep = mInfo6.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                                bundle.putInt("PaperId", mInfo6.PaperId);
                                                bundle.putString("DisplayTitle", "精华提炼-名师押");
                                                bundle.putInt("ExamType", 2);
                                                bundle.putString("ParseMark", "PaperResult");
                                                IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                            }
                                        } else {
                                            if (mInfo6.IsShowWechatLock == 1) {
                                                lockStep = mInfo6.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                                intent.putExtra("Title", "精华提炼-名师押");
                                                intent.putExtra("isJiangli", false);
                                                intent.putExtra("step", mInfo6.Step);
                                                intent.putExtra("PdfUrl", mInfo6.LevelFilePath);
                                                startActivityForResult(intent, 1638);
                                            }
                                        }
                                    }
                                }
                            });
                            step6.setAlpha(1);
                            setLabel();
                            doing_label6.setVisibility(View.VISIBLE);
                        } else if (mInfo6.Status == 2) {
                            // A finished PDF step keeps its open button and reopens the handout
                            // without a result, so it cannot trigger another finish. A finished
                            // paper step shows its report instead.
                            if (!TextUtils.isEmpty(mInfo6.LevelFilePath) && !"null".equals(mInfo6.LevelFilePath)) {
                                title6.setTextColor(Color.parseColor("#333333"));
                                step_lock6.setVisibility(View.GONE);
                                study6.setVisibility(View.VISIBLE);
                                report_layout6.setVisibility(View.GONE);
                                study6.setText("开始练习");
                                study6.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            Intent intent = new Intent(GWTGuanKa1Activity.this, GWTPDF1Activity.class);
                                            intent.putExtra("Title", "精华提炼-名师押");
                                            intent.putExtra("isJiangli", false);
                                            intent.putExtra("step", mInfo6.Step);
                                            intent.putExtra("PdfUrl", mInfo6.LevelFilePath);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                title6.setTextColor(Color.parseColor("#333333"));
                                step_lock6.setVisibility(View.GONE);
                                study6.setVisibility(View.VISIBLE);
                                report_layout6.setVisibility(View.VISIBLE);
                                report6_score.setText(mInfo6.UserScore + "");
                                report6_total_score.setText("/" + mInfo6.PaperScore);
                                report6_score2.setText(mInfo6.RightRate + "");
                                study6.setText("查看报告");
                                study6.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            Bundle bunlde = new Bundle();
                                            bunlde.putInt("ExamType", 2);
                                            bunlde.putString("ExamSiteId", "");
                                            bunlde.putString("PaperID", mInfo6.PaperId + "");
                                            bunlde.putString("SubjectID", ExamApplication.getAccountInfo().subjectId + "");
                                            bunlde.putString("ParseMark", "PaperResult");
                                            bunlde.putString("UserExamPaperId", mInfo6.UserExamPaperId
                                                    + "");
                                            bunlde.putString("DisplayTitle", "精华提炼-名师押");
                                            bunlde.putString("examSiteName", "精华提炼-名师押");
                                            Intent intent = new Intent(GWTGuanKa1Activity.this, PapersReportActivity.class);
                                            intent.putExtras(bunlde);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                        }
                                    }
                                });
                            }
                            step6.setAlpha(1);
                        }
                    }
                    if (mInfo7 == null) {
                        renwu7_layout.setVisibility(View.GONE);
                    } else {
                        renwu7_layout.setVisibility(View.VISIBLE);
                        if (mInfo7.Status == 0) {
                            // Step 7's prerequisite is the nearest earlier step that exists among
                            // 6, 5 and 4, checked in that order.
                            boolean isComPre = false;
                            if (mInfo6 != null) {
                                if (mInfo6.Status == 2) {
                                    isComPre = true;
                                }
                            } else {
                                if (mInfo5 != null) {
                                    if (mInfo5.Status == 2) {
                                        isComPre = true;
                                    }
                                } else {
                                    if (mInfo4.Status == 2) {
                                        isComPre = true;
                                    }
                                }
                            }
                            if (isComPre) {
                                title7.setTextColor(Color.parseColor("#333333"));
                                step_lock7.setVisibility(View.GONE);
                                study7.setVisibility(View.VISIBLE);
                                report_layout7.setVisibility(View.GONE);
                                study7.setText("开始练习");
                                study7.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            if (mInfo7.IsShowWechatLock == 1) {
                                                lockStep = mInfo7.Step;
                                                Utils.executeTask(new HeadMasterRunnable());
                                            } else {
                                                Utils.executeTask(new StartingTaskLevelStep(mInfo7.Step));
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                                bundle.putInt("PaperId", mInfo7.PaperId);
                                                bundle.putString("DisplayTitle", "测评检验");
                                                bundle.putInt("ExamType", 2);
                                                bundle.putString("ParseMark", "PaperResult");
                                                IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                            }
                                        }
                                    }
                                });
                                step7.setAlpha(1);
                                setLabel();
                                doing_label7.setVisibility(View.VISIBLE);
                            } else {
                                title7.setTextColor(Color.parseColor("#999999"));
                                step_lock7.setVisibility(View.VISIBLE);
                                step_lock7.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NO2Click.isFastClick()) {
                                            ToastUtils.showToast2(GWTGuanKa1Activity.this, "此关暂未开启，请做完上一关自动开启本关", 1000);
                                        }
                                    }
                                });
                                study7.setVisibility(View.GONE);
                                report_layout7.setVisibility(View.GONE);
                                step7.setAlpha(0.7f);
                            }
                        } else if (mInfo7.Status == 1) {
                            title7.setTextColor(Color.parseColor("#333333"));
                            step_lock7.setVisibility(View.GONE);
                            study7.setVisibility(View.VISIBLE);
                            report_layout7.setVisibility(View.GONE);
                            study7.setText("开始练习");
                            study7.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        if (mInfo7.IsShowWechatLock == 1) {
                                            lockStep = mInfo7.Step;
                                            Utils.executeTask(new HeadMasterRunnable());
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                            bundle.putInt("PaperId", mInfo7.PaperId);
                                            bundle.putString("DisplayTitle", "测评检验");
                                            bundle.putInt("ExamType", 2);
                                            bundle.putString("ParseMark", "PaperResult");
                                            IntentUtil.startDisplayPapersAcitvity(GWTGuanKa1Activity.this, bundle);
                                        }
                                    }
                                }
                            });
                            step7.setAlpha(1);
                            setLabel();
                            doing_label7.setVisibility(View.VISIBLE);
                        } else if (mInfo7.Status == 2) {
                            title7.setTextColor(Color.parseColor("#333333"));
                            step_lock7.setVisibility(View.GONE);
                            study7.setVisibility(View.VISIBLE);
                            report_layout7.setVisibility(View.VISIBLE);
                            report7_score.setText(mInfo7.UserScore + "");
                            report7_total_score.setText("/" + mInfo7.PaperScore);
                            report7_score2.setText(mInfo7.RightRate + "");
                            report7_yuce_score.setText(mInfo7.UserPredictScore + "");
                            // 计算与任务关3预测分的差值
                            double compareNum = mInfo7.UserPredictScore - mInfo3.UserPredictScore;
                            if (compareNum >= 0) {
                                report7_yuce_compare_score.setText(compareNum + "分");
                                report7_yuce_compare_score_arrow.setImageResource(R.drawable.gwt_renwu_arrow_up);
                                report7_yuce_compare_score.setTextColor(Color.parseColor("#FFAC3C"));
                            } else {
                                report7_yuce_compare_score.setText(0.0 - compareNum + "分");
                                report7_yuce_compare_score_arrow.setImageResource(R.drawable.gwt_renwu_arrow_down);
                                report7_yuce_compare_score.setTextColor(Color.parseColor("#30C8AE"));
                            }

                            study7.setText("查看报告");
                            study7.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NO2Click.isFastClick()) {
                                        Bundle bunlde = new Bundle();
                                        bunlde.putInt("ExamType", 2);
                                        bunlde.putString("ExamSiteId", "");
                                        bunlde.putString("PaperID", mInfo7.PaperId + "");
                                        bunlde.putString("SubjectID", ExamApplication.getAccountInfo().subjectId + "");
                                        bunlde.putString("ParseMark", "PaperResult");
                                        bunlde.putString("UserExamPaperId", mInfo7.UserExamPaperId
                                                + "");
                                        bunlde.putString("DisplayTitle", "测评检验");
                                        bunlde.putString("examSiteName", "测评检验");
                                        Intent intent = new Intent(GWTGuanKa1Activity.this, PapersReportActivity.class);
                                        intent.putExtras(bunlde);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                    }
                                }
                            });
                            step7.setAlpha(1);
                            // When the level was not opened with status 2, every render of a
                            // finished step 7 posts GWTBusMsg(1, 1, TaskLevelId, "", 1.000, "0").
                            if (GK_status != 2) {
                                EventBus.getDefault().post(new GWTBusMsg(1, 1, TaskLevelId, "", 1.000, "0"));
                            }
                            // A finished last step clears all in-progress labels.
                            setLabel();
                        }
                    }

                    // Renumbers the captions when optional steps are missing. With no step 5 but a
                    // step 6, step 6 becomes "Step 5" and step 7 "Step 6"; with neither, step 7
                    // becomes "Step 5".
                    if (mInfo5 == null) {
                        if (mInfo6 == null) {
                            step7.setText("Step 5");
                        } else {
                            step6.setText("Step 5");
                            step7.setText("Step 6");
                        }
                    } else {
                        if (mInfo6 == null) {
                            step7.setText("Step 6");
                        } else {
                            step7.setText("Step 7");
                        }
                    }
                    break;
                // A failed or empty load, or a MsgCode other than 1, replaces the content with the
                // empty layout.
                case 2:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    scroll_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * After the server accepts a step start, reloads the whole level so the cards follow the
     * server's Status values.
     */
    private Handler StartingTaskLevelStepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Utils.executeTask(new StartingTaskLevel());
                    break;
            }
        }
    };
    private static final int MAX_SYSTEM_BRIGHTNESS_VALUES = 255;
    /**
     * Integer division gives a brightness step of 255 / 17 = 15.
     */
    private static final int SYSTEM_BRIGHTNESS_CHANGE_VALUES = (MAX_SYSTEM_BRIGHTNESS_VALUES / 17);
    /**
     * Built in initView, before touchListener can forward any event to it.
     */
    private GestureDetector mGestureDetector;

    /**
     * 是否当前正在滑动视频
     */
    private boolean isVolumeScroll = false, isBrightnessScroll = false, isForwardScroll = false;

    /**
     * 滑动监听
     */
    GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // A tap toggles the control bars through setLayoutVisibility, with isDisplay as the
        // current state.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        // The first scroll of a gesture only picks a mode. Mostly horizontal means seeking; mostly
        // vertical on the left half of the screen means volume, and on the right half brightness,
        // which does nothing. Later calls apply the chosen mode. For example, distanceX 12 with
        // distanceY 3 chooses seeking.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isVolumeScroll) {
                // GestureDetector reports distance as previous minus current, so a negative
                // distanceY is a downward drag and lowers the volume.
                if (distanceY < 0) {
                    minusSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                } else {
                    addSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                }
            } else if (isBrightnessScroll) {
                // 亮度滑动不做处理
            } else if (isForwardScroll) {
                // mDistanceX sums the horizontal distance since onDown, so a rightward drag makes
                // it negative.
                mDistanceX += (int) distanceX;
                if (distanceX < 0) {
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaijin);
                } else if (distanceX > 0) {
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaitui);
                }
                // Each pixel is worth mScollRate (30) ms, and subtracting X moves forward on a
                // rightward drag. From 60000 ms with mDistanceX -200, X is -6000 and the preview
                // shows 66000 ms; on a 120000 ms video the bar reads 55. Targets past either end
                // are shown clamped to the duration or to 0.
                int X = mDistanceX * mScollRate;
                mSpeedText2.setText("/" + ParamsUtil.millsecondsToStr((int) player.getDuration()));
                if (player.getCurrentPosition() - X > player.getDuration()) {
                    mSpeedText.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
                    mProgressBar3.setProgress(100);
                } else if (player.getCurrentPosition() - X < 0) {
                    mSpeedText.setText(ParamsUtil.millsecondsToStr(0));
                    mProgressBar3.setProgress(0);
                } else {
                    mSpeedText.setText("" + ParamsUtil.millsecondsToStr((int) player.getCurrentPosition() - X));
                    mProgressBar3.setProgress((int) ((player.getCurrentPosition() - X) * 100.0 / player.getDuration()));
                }
            } else {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isForwardScroll = true;
                    isVolumeScroll = false;
                    isBrightnessScroll = false;
                } else {
                    // The left-half test compares the x of the gesture's first down event with
                    // half the screen width from UiUtil.
                    if (e1.getX() < UiUtil.getScreenWidth() / 2) {
                        isForwardScroll = false;
                        isVolumeScroll = true;
                        isBrightnessScroll = false;
                    } else {
                        isForwardScroll = false;
                        isVolumeScroll = false;
                        isBrightnessScroll = true;
                    }
                }
            }
            // Marks the gesture as a scroll, so touchListener applies it on ACTION_UP instead of
            // passing the lift to the detector.
            mIsScoll = true;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        // Every new touch resets the mode flags and the summed distance, so each gesture chooses
        // its mode afresh.
        @Override
        public boolean onDown(MotionEvent e) {
            mIsScoll = false;
            isVolumeScroll = false;
            isVolumeScroll = false;
            isBrightnessScroll = false;
            isForwardScroll = false;
            mDistanceX = 0;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * All touches are ignored until isPrepared. On ACTION_UP after a scroll, the listener finishes
     * the gesture itself: volume hides its overlay, and seeking jumps to the same clamped target
     * that onScroll previewed, at 30 ms per pixel. Every other event, including a lift without
     * scrolling, goes to mGestureDetector so taps are still recognised.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (isPrepared) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 当手指离开屏幕时
                    if (mIsScoll) {
                        mIsScoll = false;
                        if (isBrightnessScroll) {
                            isBrightnessScroll = false;
                        } else if (isVolumeScroll) {
                            isVolumeScroll = false;
                            mVolumeLayout.setVisibility(View.GONE);
                        } else if (isForwardScroll) {
                            isForwardScroll = false;
                            int X = mDistanceX * mScollRate;
                            if (player.getCurrentPosition() - X > player.getDuration()) {
                                player.seekTo(player.getDuration());
                            } else if (player.getCurrentPosition() - X < 0) {
                                player.seekTo(0);
                            } else {
                                player.seekTo(player.getCurrentPosition() - X);
                            }
                            mSpeedLayout.setVisibility(View.GONE);
                        }
                        mDistanceX = 0;
                    } else {
                        result = mGestureDetector.onTouchEvent(event);
                    }
                } else {
                    result = mGestureDetector.onTouchEvent(event);
                }
            }// isPrepared
            return result;
        }
    };
    private TextView mSpeedText, mSpeedText2;

    /**
     * Lists step 2's video IDs. The row at play2Position shows the expanded layout and the others
     * the compact one. Either play button goes through the lock check and then plays through
     * goToPlay with request 546.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<String> strList = new ArrayList<>();

        public void setLists(ArrayList<String> list) {
            // Keeps the passed list itself, here mInfo2.VideoCCIDs, not a copy.
            this.strList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return strList.size();
        }

        @Override
        public Object getItem(int position) {
            return strList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, so every visible state
         * is set on each call, including the divider and which layout is expanded. Captions number
         * videos from 1, and the last row has no divider.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View root = null;
            if (convertView == null) {
                root = getLayoutInflater().inflate(R.layout.gwt_renwu2_play_item_list_layout, null);
                holder = new ViewHolder();

                holder.play_layout = (LinearLayout) root.findViewById(R.id.play_layout);
                holder.title1 = (TextView) root.findViewById(R.id.title1);
                holder.vedio2_layout = (RelativeLayout) root.findViewById(R.id.vedio2_layout);
                holder.renwu2_layout_play_btn = (ImageView) root.findViewById(R.id.renwu2_layout_play_btn);

                holder.play_layout2 = (RelativeLayout) root.findViewById(R.id.play_layout2);
                holder.title2 = (TextView) root.findViewById(R.id.title2);
                holder.renwu2_layout_play_btn2 = (ImageView) root.findViewById(R.id.renwu2_layout_play_btn2);
                holder.line = root.findViewById(R.id.line);

                root.setTag(holder);
            } else {
                root = convertView;
                holder = (ViewHolder) root.getTag();

            }
            final String s = strList.get(position);

            if (position == strList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            if (position == play2Position) {
                holder.play_layout.setVisibility(View.VISIBLE);
                holder.play_layout2.setVisibility(View.GONE);
            } else {
                holder.play_layout.setVisibility(View.GONE);
                holder.play_layout2.setVisibility(View.VISIBLE);
            }
            int num = position + 1;
            holder.title1.setText("名师推荐-考点视频" + num);
            holder.title2.setText("名师推荐-考点视频" + num);

            holder.renwu2_layout_play_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NO2Click.isFastClick()) {
                        if (mInfo2.IsShowWechatLock == 1) {
                            lockStep = mInfo2.Step;
                            Utils.executeTask(new HeadMasterRunnable());
                        } else {
                            // Tapping a compact row expands it and plays it: tapping the third row
                            // sets play2Position to 2 and plays VideoCCIDs.get(2).
                            play2Position = position;
                            notifyDataSetChanged();
                            if (mInfo2.Status != 2) {
                                Utils.executeTask(new StartingTaskLevelStep(mInfo2.Step));
                            }
                            playFlag = play2Position;
                            PlayUrl = mInfo2.VideoCCIDs.get(play2Position);
                            goToPlay(PlayUrl, 546);
                        }
                    }

                }
            });

            holder.renwu2_layout_play_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NO2Click.isFastClick()) {
                        if (mInfo2.IsShowWechatLock == 1) {
                            lockStep = mInfo2.Step;
                            Utils.executeTask(new HeadMasterRunnable());
                        } else {
                            if (mInfo2.Status != 2) {
                                Utils.executeTask(new StartingTaskLevelStep(mInfo2.Step));
                            }
                            // The expanded row's button plays the current play2Position.
                            playFlag = play2Position;
                            PlayUrl = mInfo2.VideoCCIDs.get(play2Position);
                            goToPlay(PlayUrl, 546);
                        }
                    }

                }
            });

            return root;
        }

        class ViewHolder {
            LinearLayout play_layout;
            TextView title1, title2;
            ImageView renwu2_layout_play_btn, renwu2_layout_play_btn2;
            RelativeLayout vedio2_layout, play_layout2;
            View line;
        }

    }

    /**
     * playFlag records the last launched video, 100 for the intro or a step 2 position.
     * play2Position starts at 0, so the first row starts expanded.
     */
    private int playFlag = 100, play2Position = 0;

    /**
     * Worker task that reports a finished step. The URL string resource is filled with
     * TaskLevelId, the step and the user exam paper ID, which is "0" for video and PDF steps. Only
     * a MsgCode of 1 triggers OverTaskLevelStepHandler; any other reply or exception leaves the
     * screen as it was.
     */
    class OverTaskLevelStep implements Runnable {
        int step;
        String userExamPaperId;

        public OverTaskLevelStep(int step, String userExamPaperId) {
            this.step = step;
            this.userExamPaperId = userExamPaperId;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_OverTaskLevelStep, "" + TaskLevelId, "" + step, userExamPaperId);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                if (jsonObject.optInt("MsgCode") == 1) {
                    OverTaskLevelStepHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * After a confirmed finish, reloads the level, and when one is set also posts GWTBusMsg(1, 2,
     * TaskLevelId, "0", 0.0, "0").
     */
    private Handler OverTaskLevelStepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Utils.executeTask(new StartingTaskLevel());
                    if (one) {
                        EventBus.getDefault().post(new GWTBusMsg(1, 2, TaskLevelId, "0", 0.0, "0"));
                    }
                    break;
            }
        }
    };

    /**
     * Worker task that reports a started step. A MsgCode of 1 makes StartingTaskLevelStepHandler
     * reload the level; failures are only printed.
     */
    class StartingTaskLevelStep implements Runnable {
        int step;

        public StartingTaskLevelStep(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevelStep, "" + TaskLevelId, "" + step);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                if (jsonObject.optInt("MsgCode") == 1) {
                    StartingTaskLevelStepHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches head-master info for the handout claim dialog. A download or parse exception sends
     * message 2, which mMasterHandler1 ignores.
     */
    class HeadMasterRunnable1 implements Runnable {

        @Override
        public void run() {
            String url = String.format(GWTGuanKa1Activity.this.getString(R.string.url_HeadMaster_masterType), "42");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                mHeadMasterInfo1 = HeadMasterParser.parse(content);
                mMasterHandler1.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                mMasterHandler1.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Builds a GWTLingQuDialog1 when weChat is neither empty nor "null". The dialog is not stored
     * in ExamApplication, so UnlockDialogseResult never dismisses it, and its add action goes
     * through callback1, which records no unlock time.
     */
    Handler mMasterHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(mHeadMasterInfo1.weChat) && !"null".equals(mHeadMasterInfo1.weChat)) {
                        GWTLingQuDialog1 gwtLingQuDialog = new GWTLingQuDialog1(GWTGuanKa1Activity.this, mHeadMasterInfo1, new GWTLingQuDialog1.Listener1() {

                            @Override
                            public void onAddWeiXin() {
                                callback1(5);
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Same request as HeadMasterRunnable1, but its result feeds the unlock dialog through
     * mMasterHandler.
     */
    class HeadMasterRunnable implements Runnable {

        @Override
        public void run() {
            String url = String.format(GWTGuanKa1Activity.this.getString(R.string.url_HeadMaster_masterType), "42");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                mHeadMasterInfo = HeadMasterParser.parse(content);
                mMasterHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                mMasterHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 获取列表
     */
    class StartingTaskLevel implements Runnable {

        /**
         * Runs on a worker thread. It empties mLists, downloads the level and copies each
         * TaskLevelStepList entry into a GWTRenWuInfo, stored in the mInfoN field matching its
         * Step and appended to mLists. mInfoN fields are never cleared, so a step missing from a
         * later reply keeps its earlier object. A duplicate Step overwrites the field while both
         * copies stay in mLists, and a Step outside 1 to 7 appears only in mLists.
         */
        @Override
        public void run() {
            mLists.clear();
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevel, "" + TaskLevelId);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                // Success with at least one step sends message 1; an empty list, a MsgCode other
                // than 1 or any exception sends message 2.
                if (jsonObject.optInt("MsgCode") == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("Data");
                    TaskId = jsb.optInt("TaskId");
                    TaskLevelTitle = jsb.optString("TaskLevelTitle");
                    TaskLevelDesc = jsb.optString("TaskLevelDesc");
                    TaskLevelType = jsb.optInt("TaskLevelType");
                    LevelShortVideoId = jsb.optString("LevelShortVideoId");
                    JSONArray jsonArray = jsb.optJSONArray("TaskLevelStepList");
                    // A missing TaskLevelStepList makes jsonArray null; the resulting exception is
                    // caught below and reported as message 2.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GWTRenWuInfo info = new GWTRenWuInfo();
                        JSONObject j = jsonArray.optJSONObject(i);
                        info.TaskId = j.optInt("TaskId");
                        info.TaskLevelType = j.optInt("TaskLevelType");
                        info.Step = j.optInt("Step");
                        info.LevelFilePath = j.optString("LevelFilePath");
                        JSONArray jarr = j.optJSONArray("VideoCCIDs");
                        // VideoCCIDs is always a list, empty when the key is absent, so callers
                        // can test its size.
                        info.VideoCCIDs = new ArrayList<>();
                        if (jarr != null) {
                            for (int n = 0; n < jarr.length(); n++) {
                                String s = jarr.optString(n);
                                info.VideoCCIDs.add(s);
                            }
                        }
                        info.PaperId = j.optInt("PaperId");
                        info.UserExamPaperId = j.optInt("UserExamPaperId");
                        // Missing numeric keys give 0 from optInt and NaN from optDouble, and NaN
                        // would show as "NaN" in the report text.
                        info.PaperScore = j.optDouble("PaperScore");
                        info.UserScore = j.optDouble("UserScore");
                        info.UserPredictScore = j.optDouble("UserPredictScore");
                        info.UserElapsedTime = j.optInt("UserElapsedTime");
                        info.UserAnswerCount = j.optInt("UserAnswerCount");
                        info.UserRightCount = j.optInt("UserRightCount");
                        info.RightRate = j.optInt("RightRate");
                        info.IsShowWechatLock = j.optInt("IsShowWechatLock");
                        info.JoinTaskDays = j.optInt("JoinTaskDays");
                        info.RankingTotalNo = j.optInt("RankingTotalNo");
                        info.UserRankingNo = j.optInt("UserRankingNo");
                        info.Status = j.optInt("Status");
                        // IsGetFiles is read only when the key is present; otherwise the object
                        // keeps its own default.
                        if (j.has("IsGetFiles")) {
                            info.IsGetFiles = j.optInt("IsGetFiles");
                        }
                        if (info.Step == 1) {
                            mInfo1 = info;
                        }

                        if (info.Step == 2) {
                            mInfo2 = info;
                        }
                        if (info.Step == 3) {
                            mInfo3 = info;
                        }
                        if (info.Step == 4) {
                            mInfo4 = info;
                        }
                        if (info.Step == 5) {
                            mInfo5 = info;
                        }
                        if (info.Step == 6) {
                            mInfo6 = info;
                        }
                        if (info.Step == 7) {
                            mInfo7 = info;
                        }
                        mLists.add(info);
                    }
                    if (mLists.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }
}
