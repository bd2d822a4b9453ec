/*
 * Shows one stage of a task, with an optional intro video and a single step whose status decides
 * whether the learner opens a paper or views a report. onCreate starts a background
 * StartingTaskLevel request, and its parsed steps reach mHandler on the main thread, which fills
 * the views and posts GWTBusMsg events as the stage status advances. Tapping play_btn builds a
 * DWIjkMediaPlayer on the SurfaceView. onPrepared starts playback, and a one-second timer feeds
 * playerHandler to move the seek bar. Swipes on the video seek or change volume. A page-3
 * GWTBusMsg reports the step finished through OverTaskLevelStep, and on success the stage is
 * reloaded.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTRenWuInfo;
import com.solvito.tiku.util.InfoManager;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ParamsUtil;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity itself is the player's prepared and buffering listener and the SurfaceHolder
 * callback, so player readiness and surface lifetime both arrive as calls on this object.
 */
public class GWTGuanKa3Activity extends FragmentActivity implements View.OnClickListener, IMediaPlayer.OnBufferingUpdateListener,IMediaPlayer.OnPreparedListener,SurfaceHolder.Callback{
    private MyDialog mMyDialog;
    private Context mContext;
    private ImageView back;
    private RelativeLayout header_layout;
    private RelativeLayout empty_layout;
    private LinearLayout report_layout1;
    private RelativeLayout playerTopLayout;
    private RelativeLayout playerBottomLayout;
    /**
     * Set once the user taps play_btn. surfaceCreated reads it to build a fresh player when the
     * surface returns after the old player was released.
     */
    private boolean playFlag = false;
    private SurfaceView surfaceView;
    /**
     * True only from onPrepared until initPlayInfo or surfaceDestroyed resets it. It gates the
     * timer ticks, the touch gestures and the play/pause button.
     */
    private boolean isPrepared;
    private DWIjkMediaPlayer player;
    /**
     * Scheduled once in onCreate and cancelled in onDestroy. A cancelled java.util.Timer cannot
     * take new tasks.
     */
    private Timer timer = new Timer();
    private final static int MAX_SYSTEM_BRIGHTNESS_VALUES = 255;// 系统最大亮度
    private final static int SYSTEM_BRIGHTNESS_CHANGE_VALUES = 15;
    private SeekBar skbProgress;
    private TextView playDuration,videoDuration;
    private ProgressBar mProgressWaiting;
    private TimerTask timerTask;
    private Handler playerHandler;
    /**
     * Full-screen flag read by the back key, the size button and setLayoutVisibility to decide
     * between screenToBig and screenToSmall.
     */
    private boolean BscreenBig = false;
    private RelativeLayout mSpeedLayout;// 快进
    private GestureDetector mGestureDetector;
    private ImageView mSpeedIcon;
    private TextView mSpeedText;
    private TextView mSpeedText2;

    private TextView title;
    private TextView study1;
    private TextView report1_score;
    private TextView report1_total_score;
    private TextView report1_score2;
    private TextView UserPredictScore_score;

    private ProgressBar mProgressBar1;
    private ProgressBar mProgressBar2;//没用到
    private ProgressBar mProgressBar3;//快进
    private RelativeLayout mVolumeLayout;
    private ImageView mVolumeIcon;

    /**
     * 系统当前音量大小
     */
    private int currentVolume;
    /**
     * 系统最大音量
     */
    private int maxVolume;

    public AudioManager mAudiomanage;

    /**
     * Message codes shared by mHandler and mOverTaskLevelStrpHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private ImageView play_bg;
    private ImageView play_btn;//初始播放按钮
    private ImageView play_back;//全屏状态下的返回按钮
    private ImageView mImPlay;//暂停播放按钮
    private ImageView mImPlaySize;//全屏与否的按钮
    private RelativeLayout renwu0_re;

    /**
     * Video id handed to the player by playDRMVideo. The SUCCESS handler replaces it with
     * LevelShortVideoId when the server sends one.
     */
    private String MainVideo;

    private RelativeLayout play_layout;
    private LinearLayout renwu0_layout;
    private RelativeLayout vedio_layout;

    private SurfaceHolder surfaceHolder;

    private MyScrollView1 scroll_view;

    /**
     * Copied from the application in onCreate and passed to every new player in initPlayInfo.
     */
    private int drmServerPort;

    private RelativeLayout renwu1_layout;

    private RelativeLayout mRlVideo;

    private int GK_status;//关卡状态     0：未开始  1：进行中 2：已完成

    /**
     * First entry of mLists, assigned only in the SUCCESS branch of mHandler. The study1 click and
     * onEventMain both dereference it, so they depend on a successful load having happened.
     */
    private GWTRenWuInfo info;

    private int TaskId;//任务ID
    private String TaskLevelTitle;//关卡标题
    private String TaskLevelDesc;//关卡介绍
    private int TaskLevelType;//关卡类型
    private String LevelShortVideoId;//任务介绍视频id
    /**
     * Stays -1 when the launching intent carries no "TaskLevelId" extra. It goes into every
     * request URL and every posted GWTBusMsg.
     */
    private int TaskLevelId = -1;//关卡ID

    /**
     * Filled on a background thread by StartingTaskLevel and read on the main thread only after
     * mHandler receives SUCCESS.
     */
    private ArrayList<GWTRenWuInfo> mLists = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_guanka3);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(GWTGuanKa3Activity.this, false);
        drmServerPort = ExamApplication.drmServerPort;

        // Stage status from the caller, 0 when absent. mHandler and mOverTaskLevelStrpHandler
        // later raise it so that each status event is posted only once.
        GK_status = getIntent().getIntExtra("status",0);
        TaskLevelId = getIntent().getIntExtra("TaskLevelId",-1);
        // initView must run before the lines below, because they use mProgressBar1 and mMyDialog,
        // which it creates.
        initView();
        MainVideo = "EAA7F438FA54D5EF63835A29B2A11961";

        // This creates timerTask, so it has to come before timer.schedule. Scheduling a null task
        // would throw NullPointerException.
        initPlayHander();

        // Fires immediately and then every 1000 ms. The task itself posts to playerHandler only
        // while isPrepared is true.
        timer.schedule(timerTask, 0, 1000);
        // 初始化音量变量
        mAudiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置最大进度
        mProgressBar1.setMax(maxVolume * 10);
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统音量
        // 设置当前进度
        mProgressBar1.setProgress(currentVolume * 10);

        mMyDialog.setTextTip("加载中");
        // The dialog stays up until mHandler handles SUCCESS or FAILED, and both branches dismiss
        // it.
        mMyDialog.show();

        // The network load runs off the main thread, and its outcome comes back only as a message
        // to mHandler.
        Utils.executeTask(new StartingTaskLevel());
    }

    private void initView() {
        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        // Built here because onCreate shows it as soon as initView returns.
        mMyDialog =  new MyDialog(this, R.style.dialog);
        mRlVideo = (RelativeLayout) findViewById(R.id.rl);
        mImPlay = (ImageView) findViewById(R.id.ImagePlay);
        mImPlay.setOnClickListener(this);
        mImPlaySize = (ImageView) findViewById(R.id.playScreenSizeBtn);
        mImPlaySize.setOnClickListener(this);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playDuration = (TextView) findViewById(R.id.playDuration);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
        videoDuration = (TextView) findViewById(R.id.videoDuration);
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));
        playerTopLayout = (RelativeLayout) findViewById(R.id.playerTopLayout);
        playerBottomLayout = (RelativeLayout) findViewById(R.id.playerBottomLayout);
        mProgressWaiting = (ProgressBar) findViewById(R.id.progress_waiting);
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

        renwu0_layout = (LinearLayout) findViewById(R.id.renwu0_layout);
        renwu0_re = (RelativeLayout) findViewById(R.id.renwu0_re);
        vedio_layout = (RelativeLayout) findViewById(R.id.vedio_layout);
        play_layout = (RelativeLayout) findViewById(R.id.play_layout);
        play_bg = (ImageView) findViewById(R.id.play_bg);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);

        play_back = (ImageView) findViewById(R.id.play_back);
        play_back.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        // 关键代码，如果要在activity显示视频，必须设置，如果是纯后台播放，可以不设置
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Touches on the video go to touchListener, which does nothing until the player is
        // prepared.
        surfaceView.setOnTouchListener(touchListener);
        surfaceView.setLongClickable(true);


        renwu1_layout = (RelativeLayout) findViewById(R.id.renwu1_layout);
        title = (TextView) findViewById(R.id.title);
        study1 = (TextView) findViewById(R.id.study1);
        report1_score = (TextView) findViewById(R.id.report1_score);
        report1_total_score = (TextView) findViewById(R.id.report1_total_score);
        report1_score2 = (TextView) findViewById(R.id.report1_score2);
        report_layout1 = (LinearLayout) findViewById(R.id.report_layout1);
        UserPredictScore_score = (TextView) findViewById(R.id.UserPredictScore_score);

        // Only made visible and clickable here. Its label is set when the stage data arrives.
        study1.setVisibility(View.VISIBLE);
        study1.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // The branch is chosen from the loaded step's Status. 0 or 1 tells the server the step
            // is starting and opens the paper. 2 opens the report for the saved UserExamPaperId.
            // Any other status does nothing.
            case R.id.study1:
                // Every action branch is skipped while NO2Click.isFastClick() returns true.
                if(!NO2Click.isFastClick()) {
                    if (info.Status == 1||info.Status == 0){
                        // Runs in the background, and its reply is not checked, so the paper opens
                        // whatever the server answers.
                        Utils.executeTask(new StartingTaskLevelStep(info.Step));

                        Bundle bundle = new Bundle();
                        bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                        bundle.putInt("PaperId", info.PaperId);
                        bundle.putString("DisplayTitle", "终极特训");
                        bundle.putInt("ExamType", 2);
                        bundle.putString("ParseMark", "PaperResult");

                        IntentUtil.startDisplayPapersAcitvity(GWTGuanKa3Activity.this, bundle);
                    }else if (info.Status == 2){
                        // The report screen receives every id as a String, while the paper screen
                        // above gets ints under partly different keys.
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("ExamType", 2);
                        bunlde.putString("ExamSiteId", "");
                        bunlde.putString("PaperID", "" + info.PaperId);
                        bunlde.putString("SubjectID", "" + ExamApplication.getAccountInfo().subjectId);
                        bunlde.putString("ParseMark", "PaperResult");
                        bunlde.putString("UserExamPaperId", ""+info.UserExamPaperId);
                        bunlde.putString("DisplayTitle", "终极特训");
                        bunlde.putString("examSiteName", "终极特训");
                        Intent intent = new Intent(GWTGuanKa3Activity.this, PapersReportActivity.class);
                        intent.putExtras(bunlde);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                    }
                }

                break;
            case R.id.play_back:
                if ( !NO2Click.isFastClick() ) {
                    screenToSmall();
                }
                break;
            case R.id.ImagePlay://暂停或者播放视频
                if (!NO2Click.isFastClick()) {
                    // The button does nothing until onPrepared has run for the current player.
                    if (isPrepared) {
                        if (!player.isPlaying()) {
                            try {
                                // Any IllegalArgument, Security or IllegalState exception from
                                // this call is only logged, so control still reaches the toggle
                                // below.
                                player.prepareAsync();
                            } catch (IllegalArgumentException e) {
                                Log.e("player error",e.getMessage());
                            } catch (SecurityException e) {
                                Log.e("player error",e.getMessage());
                            } catch (IllegalStateException e) {
                                Log.e("player error",""+e);
                            }
                        }
                        // Icon convention: selector_btn_pause is shown while paused and
                        // selector_btn_play while playing.
                        if (player.isPlaying()) {
                            player.pause();
                            mImPlay.setImageResource(R.drawable.selector_btn_pause);
                        } else {
                            mProgressWaiting.setVisibility(View.GONE);
                            player.start();
                            mImPlay.setImageResource(R.drawable.selector_btn_play);
                        }
                    }
                }
                break;
            case R.id.playScreenSizeBtn://切换全屏
                if ( !NO2Click.isFastClick() ) {
                    if (!BscreenBig) {
                        screenToBig();
                    } else {
                        screenToSmall();
                    }
                }
                break;
            case R.id.play_btn://开始播放
                if ( !NO2Click.isFastClick() ) {
                    // playFlag lets surfaceCreated rebuild playback later. initPlayInfo must come
                    // before the two listener setters, because both dereference the player it
                    // creates.
                    playFlag = true;
                    play_layout.setVisibility(View.GONE);
                    initPlayInfo();
                    playMonitor();

                    //播放出错监听
                    playExceptionListener();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Each call makes a brand-new player, and isPrepared stays false until its onPrepared fires.
     * Surface and stream errors are only printed.
     */
    private void initPlayInfo() {
        mProgressWaiting.setVisibility(View.VISIBLE);
        isPrepared = false;
        player = new DWIjkMediaPlayer();
        player.reset();
        try {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The listeners are attached before playDRMVideo calls prepareAsync, so the prepared
        // callback cannot be missed.
        player.setOnPreparedListener(this);

        player.setOnBufferingUpdateListener(this);

        player.setDRMServerPort(drmServerPort);
        playDRMVideo();

    }

    /**
     * 播放加密视频
     */
    private void playDRMVideo(){
        try {
            Log.e("ss","mPaperXiaoTiInfo.getVid(): "+MainVideo);
            // With an empty id, no prepare is started and the player never reaches onPrepared,
            // although the play icon is still set.
            if(!TextUtils.isEmpty(MainVideo)) {
                player.setVideoPlayInfo(MainVideo,
                        "YOUR_CC_USER_ID",
                        "YOUR_CC_API_KEY",
                        "",this);
                player.prepareAsync();
            }
            mImPlay.setImageResource(R.drawable.selector_btn_play);

        } catch (IllegalArgumentException e) {
            Log.e("player error",e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error",e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error","",e);
        }
    }

    /**
     * 初始化Handler
     */
    private void initPlayHander() {
        // Created on the main thread during onCreate, so messages sent from the timer thread are
        // handled where views may be touched.
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (player != null && isPrepared) {
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();

                    // Skipped until the duration is known, which avoids dividing by zero. With a
                    // bar max of 100, position 30000 and duration 120000, pos = 100 * 30000 /
                    // 120000 = 25.
                    if (duration > 0) {
                        long pos = skbProgress.getMax() * position / duration;
                        playDuration.setText(ParamsUtil.millsecondsToStr((int) player.getCurrentPosition()));
                        skbProgress.setProgress((int) pos);
                    }
                }
            }
        };
        timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer thread. It only posts an empty message and leaves all view
                // work to playerHandler.
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    // 返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back returns to portrait and consumes the key. Otherwise the activity
        // finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.v("onKeyDown", "onKeyDown");
                if (!BscreenBig) {
                    finish();
                    return false;
                } else {
                    screenToSmall();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the portrait layout: the header and task views come back, the stage block and video
     * box get their dp margins again, and the video container fills its parent aligned to the
     * bottom. Scrolling is re-enabled.
     */
    private void screenToSmall() {
        play_back.setVisibility(View.GONE);
        header_layout.setVisibility(View.VISIBLE);
        renwu0_re.setVisibility(View.VISIBLE);
        playerTopLayout.setVisibility(View.GONE);
        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_big);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int min = Math.min(height, width);
        int max = Math.max(height, width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//id:renwu0_layout
        // Margins are converted from dp to pixels with Utils.dip2px, so they scale with screen
        // density.
        params.setMargins(Utils.dip2px(GWTGuanKa3Activity.this,14.3f), Utils.dip2px(GWTGuanKa3Activity.this,14.67f), Utils.dip2px(GWTGuanKa3Activity.this,14.3f), Utils.dip2px(GWTGuanKa3Activity.this,0f));
        renwu0_layout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils.dip2px(GWTGuanKa3Activity.this,160f));
        params1.setMargins(Utils.dip2px(GWTGuanKa3Activity.this,19.33f), Utils.dip2px(GWTGuanKa3Activity.this,19.67f), Utils.dip2px(GWTGuanKa3Activity.this,19.33f), Utils.dip2px(GWTGuanKa3Activity.this,19.33f));
        vedio_layout.setLayoutParams(params1);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRlVideo.setLayoutParams(layoutParams);
        scroll_view.setScroll(true);
        BscreenBig = false;
    }

    private void screenToBig() {
        // Scrolls to the top first, so the video is not left partly scrolled off screen once
        // scrolling is locked below.
        scroll_view.smoothScrollTo(0,0);

        play_back.setVisibility(View.VISIBLE);
        header_layout.setVisibility(View.GONE);
        renwu0_re.setVisibility(View.GONE);
        playerTopLayout.setVisibility(View.VISIBLE);
        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_small);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Sizes are taken from the longer and shorter display sides, so the result does not depend
        // on whether rotation has happened yet. A 1080x1920 display gives width 1920 and height
        // 1080 either way.
        final ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        final int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        final int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renwu0_layout.setLayoutParams(params1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vedio_layout.setLayoutParams(params);
        final int max = Math.max(screenWidth, screenHeight);
        final int min = Math.min(screenWidth, screenHeight);
        layoutParams.height = min;
        layoutParams.width = max;

        mRlVideo.setLayoutParams(layoutParams);
        // Locks the scroll view so swipes on the full-screen video are not taken as page scrolls.
        scroll_view.setScroll(false);
        BscreenBig = true;
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Holds a position in milliseconds, not bar units. It is written only by user drags in
        // onProgressChanged.
        int progress = 0;

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the last position the user dragged to, or to 0 if no drag has changed it
            // yet.
            player.seekTo(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // This converts bar units back to milliseconds: progress 25 with max 100 and duration
            // 120000 gives 30000. The timer's own setProgress calls are ignored, so the stored
            // value keeps the position the user dragged to.
            if (fromUser) {
                this.progress = (int) (progress * player.getDuration() / skbProgress.getMax());
            }
        }
    };

    //视频缓冲
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The buffered percent is used directly as the secondary progress, so it lines up with the
        // bar only when the bar's max is 100.
        skbProgress.setSecondaryProgress(percent);
    }

    /****
     * 界面手势滑动监听
     ****/
    private boolean isDisplay = false;
    /**
     * While prepared, ACTION_UP after a scroll is finished here, because the gesture detector has
     * no callback for the end of a scroll. A volume swipe hides the volume panel, and a seek swipe
     * applies the seek. All other events go to mGestureDetector.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean b = false;
            if (isPrepared) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (mIsScoll) {
                        mIsScoll = false;
                        if (isBrightnessScroll) {
                            isBrightnessScroll = false;
                        } else if (isVolumeScroll) {
                            isVolumeScroll = false;
                            // 消失音量调节布局
                            mVolumeLayout.setVisibility(View.GONE);
                        } else if (isForwardScroll) {
                            isForwardScroll = false;
                            // 跳转到快进位置后消失快进布局
                            int X = mDistanceX * mScollRate;
                            if ((player.getCurrentPosition() - X) > player.getDuration()) {
                                player.seekTo(player.getDuration());
                            } else if ((player.getCurrentPosition() - X) < 0) {
                                player.seekTo(0);
                            } else {
                                player.seekTo(player.getCurrentPosition() - X);
                            }

                            mSpeedLayout.setVisibility(View.GONE);
                        }
                        // Cleared so the next gesture starts from zero, in addition to the reset
                        // in onDown.
                        mDistanceX = 0;
                    } else {
                        b = mGestureDetector.onTouchEvent(event);
                    }
                } else {
                    b = mGestureDetector.onTouchEvent(event);
                }
            }

            return b;
        }
    };

    /**
     * Set false in onPause when a player exists, and true again in surfaceDestroyed. onStart and
     * onStop touch the player only while it is false, meaning paused but not yet released.
     */
    private boolean hasSurface = true;


    /**
     * 播放控制手势监听
     */
    GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {// 弹起时
            // A single tap toggles the control bars. isDisplay records which state was last
            // applied.
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {// 长触动时
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {// 划动时
            if (isVolumeScroll) {// 调节音量
                // distanceY is the previous y minus the current y, so a negative value means the
                // finger moved down, and that negative value is passed on to minusSystemVolume.
                if (distanceY < 0) {// 往下减调
                    // 音量减调
                    minusSystemVolume((int) distanceY);

                    mVolumeLayout.setVisibility(View.VISIBLE);

                } else {// 往上加调
                    // 音量加调
                    addSystemVolume((int) distanceY);

                    mVolumeLayout.setVisibility(View.VISIBLE);
                }
            } else if (isBrightnessScroll) {
            } else if (isForwardScroll) {// 调节快进
                // A running total for the whole gesture. The preview below and the final seek on
                // ACTION_UP both use it.
                mDistanceX += (int) distanceX;
                if (distanceX < 0) {// 判断快进还是后退
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaijin);
                } else if (distanceX > 0) {
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaitui);
                }
                // A preview of the target position. With position 30000, X = -6000 and duration
                // 120000, the text shows 36000 ms and mProgressBar3 shows 30.
                int X = mDistanceX * mScollRate;
                mSpeedText2.setText("/" + ParamsUtil.millsecondsToStr((int) player.getDuration()));
                if ((player.getCurrentPosition() - X) > player.getDuration()) {
                    mSpeedText.setText("" + ParamsUtil.millsecondsToStr((int) player.getDuration()));
                    mProgressBar3.setProgress(100);
                } else if ((player.getCurrentPosition() - X) < 0) {
                    mSpeedText.setText("" + ParamsUtil.millsecondsToStr((0)));
                    mProgressBar3.setProgress(0);
                } else {
                    mSpeedText.setText("" + ParamsUtil.millsecondsToStr((int) player.getCurrentPosition() - X));
                    mProgressBar3.setProgress((int) ((player.getCurrentPosition() - X) * 100.00 / (player.getDuration())));
                }
            } else {
                // Mode choice: a mostly horizontal first move means seeking. Otherwise the
                // starting x picks volume on the left half of the screen and brightness on the
                // right.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {// 快进

                    isForwardScroll = true;
                    isVolumeScroll = false;
                    isBrightnessScroll = false;

                } else {
                    if (e1.getX() < UiUtil.getScreenWidth() / 2) {// 音量

                        isForwardScroll = false;
                        isVolumeScroll = true;
                        isBrightnessScroll = false;

                    } else {// 亮度
                        isForwardScroll = false;
                        isVolumeScroll = false;
                        isBrightnessScroll = true;
                    }
                }
            }

            // Tells touchListener that this gesture was a scroll, so its ACTION_UP is handled
            // there and not passed to the detector.
            mIsScoll = true;

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {// 滑动时
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {// 短按，轻触
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {// 按下时

            mIsScoll = false;

            isForwardScroll = false;
            isVolumeScroll = false;
            isBrightnessScroll = false;

            mDistanceX = 0;

            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {// 双击
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {// 双击之间发生其他动作

            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * 设置控制布局的显示和隐藏
     *
     * @param visibility 控制布局的是否可见
     * @param display    控制布局当前是否处于显示状态
     */
    private void setLayoutVisibility(int visibility, boolean display) {
        // Does nothing until a player with a positive duration exists. The top bar is shown only
        // in full screen and stays hidden in portrait.
        if (player != null && player.getDuration() > 0) {
            isDisplay = display;
            playerBottomLayout.setVisibility(visibility);
            if(BscreenBig){
                playerTopLayout.setVisibility(visibility);
            }else {
                playerTopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        Log.v("surfaceCreated", "onPause");
        if (player != null) {
            hasSurface = false;
            //暂停时，记录播放的当前时间、播放状态；
            InfoManager.getInstance().setPlayCurrentTime((int) player.getCurrentPosition());
            if (player.isPlaying()) {
                InfoManager.getInstance().setPlayState(1);
            } else {
                InfoManager.getInstance().setPlayState(2);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the saved playback state, so it does not carry over to a later player. Cancelling
        // the timer and clearing both handlers stops late ticks and network results from touching
        // the views of a destroyed activity.
        InfoManager.getInstance().setPlayState(0);
        InfoManager.getInstance().setPlayCurrentTime(0);
        EventBus.getDefault().unregister(this);
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer.cancel();

        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if(mOverTaskLevelStrpHandler != null){
            mOverTaskLevelStrpHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(surfaceHolder);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        player.seekTo(0);
                        mImPlay.setImageResource(R.drawable.selector_btn_pause);
                    }
                });
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
            } else if (playFlag) {
                initPlayInfo();
                playMonitor();
                playExceptionListener();
            }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means a player never outlives its surface. Clearing isPrepared stops the
        // timer updates and gesture handling until a new player is prepared.
        hasSurface = true;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            isPrepared = false;
        }
    }

    @Override
    protected void onStart() {
        Log.v("surfaceCreated", "onStart :: ");
        super.onStart();
        // Resumes only when onPause ran with a live player and the surface has not been destroyed
        // since.
        if (!hasSurface && player != null) {
            player.start();
        }
    }


    @Override
    protected void onStop() {
        Log.v("surfaceCreated", "onStop :: " + player);
        super.onStop();
        if (!hasSurface && player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    private void playMonitor() {
        // On completion the player rewinds to the start and shows the paused icon. surfaceCreated
        // installs the same handler on a surviving player.
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                player.seekTo(0);
                    mImPlay.setImageResource(R.drawable.selector_btn_pause);
            }
        });
    }

    private void playExceptionListener(){
        // The error is shown as a toast on the UI thread. Returning false leaves the player's
        // default error handling in place.
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.v("DownloadChapterService", "what :: " + what);
                runOnUiThread(new Runnable() {
                    public void run() {
                        MyToast.show(getApplicationContext(), "播放出错", Toast.LENGTH_SHORT);
                    }
                });
                return false;
            }
        });
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Calls KaoBaPlayManager.pause() before this video starts.
        KaoBaPlayManager.pause();
        isPrepared = true;
        mProgressWaiting.setVisibility(View.GONE);
        player.start();
        // State 2, saved by onPause when playback was paused, keeps the video paused after start.
        // The seek below then restores the saved time, which is 0 after onDestroy has reset it.
        if (InfoManager.getInstance().getPlayState() == 2) {
            player.pause();
        }
        videoDuration.setText(ParamsUtil.millsecondsToStr((int)player.getDuration()));
        player.seekTo(InfoManager.getInstance().getPlayCurrentTime());

        // Updates the seek bar at once instead of waiting up to a second for the timer.
        playerHandler.sendEmptyMessage(0);
    }

    public void minusSystemBrighiness(int currSettingBrighiness, int y) {

    }

    private void addSystemBrighiness(int currSettingBrighiness, int y) {

    }

    private int mScollRate = 30;// 每滑动1px对应快进或后退的毫秒数

    private boolean mIsScoll = false; // 是否滑动中

    private boolean isVolumeScroll = false; // 左边上下滑动，调节音量

    private boolean isBrightnessScroll = false; // 右边上下滑动，调节亮度

    private boolean isForwardScroll = false; // 中间左右滑动，调节快进

    /**
     * Positive totals mean the finger moved left in the current seek gesture.
     */
    private int mDistanceX = 0; // 上一次快进总距离

    /**
     * 增加系统音量
     *
     * @param y
     */
    private void addSystemVolume(int y) {
        // y is a positive upward distance, and the step is (int)(y * 0.1), so 25 px raises the
        // volume by 2 and anything under 10 px by 0. If the raw sum would reach the maximum, the
        // volume is set straight to it: current 14, max 15, y 12 gives 15.2, so it becomes 15.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统音量
        if ((currentVolume < maxVolume && currentVolume + y * 0.1 < maxVolume)) {
            /*
             * setStreamVolume(streamType, index, int flags)
			 * flags：表示屏幕是否显示“音量”提示信息，0：不显示；1：显示
			 */
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统音量
            // 在progressbar中显示到第几格了。
            mProgressBar1.setProgress(currentVolume * 10);
            if (currentVolume >= 1) {
                mVolumeIcon.setImageResource(R.drawable.new_icon_volume);
            }
        } else {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            mProgressBar1.setProgress(maxVolume * 10);

        }
    }

    /**
     * 减小系统音量
     *
     * @param y
     */
    private void minusSystemVolume(int y) {
        // Called with a negative y, so the check holds for any volume of 0 or more. The volume
        // then drops by |(int)(y * 0.1)|: y = -23 lowers it by 2, and the muted icon appears once
        // it reaches 0.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统音量
        if ((currentVolume * 10) > y) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统音量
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private Handler mHandler = new Handler() {
        // Runs on the main thread, after StartingTaskLevel has finished writing the fields and
        // mLists it reads.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if(mMyDialog!= null){
                        mMyDialog.dismiss();
                    }

                    empty_layout.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);

                    // The literal text "null" is treated as no video too, because org.json's
                    // optString turns a JSON null into that text.
                    if(!TextUtils.isEmpty(LevelShortVideoId)&&!"null".equals(LevelShortVideoId)) {//任务引导视频
                        MainVideo = LevelShortVideoId;
                        vedio_layout.setVisibility(View.VISIBLE);
                    }else {
                        vedio_layout.setVisibility(View.GONE);
                    }

                    // Only the first step returned is used for the button, the report and all
                    // status logic.
                    info = mLists.get(0);
                    if (info.Status == 1) {
                        report_layout1.setVisibility(View.GONE);
                        study1.setText("开始学习");
                    } else if (info.Status == 2) {
                        study1.setText("查看报告");
                        report_layout1.setVisibility(View.VISIBLE);
                        report1_score.setText(""+info.UserScore);
                        report1_total_score.setText("/"+info.PaperScore);
                        report1_score2.setText(""+info.RightRate);
                        UserPredictScore_score.setText(""+info.UserPredictScore);
                        // The first time the step is seen as completed, GK_status becomes 2 and a
                        // GWTBusMsg is posted. On later reloads the guard stops a repeat post.
                        if(GK_status != 2){
                            GK_status = 2;
                            EventBus.getDefault().post(new GWTBusMsg(1,1,TaskLevelId,"",1.0,"0"));
                        }
                    }
                    // Runs after the Status 2 branch, which has already raised GK_status. So a
                    // fresh stage is announced as started only when the step is not yet completed.
                    if(GK_status == 0){
                        GK_status = 1;
                        EventBus.getDefault().post(new GWTBusMsg(1,2,TaskLevelId,"",1.0,"0"));
                    }
                    break;
                case FAILED:
                    if(mMyDialog!= null){
                        mMyDialog.dismiss();
                    }

                    // Any load failure hides the content and shows the empty layout instead.
                    scroll_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 请求数据
     */
    class StartingTaskLevel implements Runnable {

        @Override
        public void run() {
            // Runs on a worker thread. mLists is cleared first, so a reload never appends to old
            // entries.
            mLists.clear();

            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevel,""+TaskLevelId);

            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);

                int MsgCode = jsonObject.optInt("MsgCode");

                // A MsgCode other than 1, an exception (including a missing Data or
                // TaskLevelStepList object dereferenced below), or an empty step list all end in
                // FAILED.
                if (MsgCode == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("Data");

                    TaskId = jsb.optInt("TaskId");
                    TaskLevelTitle = jsb.optString("TaskLevelTitle");
                    TaskLevelDesc = jsb.optString("TaskLevelDesc");
                    TaskLevelType = jsb.optInt("TaskLevelType");
                    LevelShortVideoId = jsb.optString("LevelShortVideoId");//任务介绍视频id

                    JSONArray jsonArray = jsb.optJSONArray("TaskLevelStepList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GWTRenWuInfo info = new GWTRenWuInfo();

                        JSONObject j = jsonArray.optJSONObject(i);

                        //任务
                        info.TaskId = j.optInt("TaskId");
                        info.TaskLevelType = j.optInt("TaskLevelType");
                        info.Step = j.optInt("Step");
                        info.LevelFilePath = j.optString("LevelFilePath");

                        // VideoCCIDs is always a non-null list, left empty when the array is
                        // missing.
                        JSONArray jarr = j.optJSONArray("VideoCCIDs");
                        info.VideoCCIDs = new ArrayList<>();
                        if(jarr != null) {
                            for (int n = 0; n < jarr.length(); n++) {
                                String str = jarr.optString(n);
                                info.VideoCCIDs.add(str);
                            }
                        }

                        info.PaperId = j.optInt("PaperId");
                        info.UserExamPaperId = j.optInt("UserExamPaperId");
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

                        mLists.add(info);
                    }

                    if (mLists.size() > 0) {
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

    /**
     * Tells the server a step has started. The reply is parsed, but its code is discarded, and
     * errors are only printed.
     */
    class StartingTaskLevelStep implements Runnable {
        int step;

        public StartingTaskLevelStep(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevelStep,""+TaskLevelId,""+step);

            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);

                jsonObject.optInt("MsgCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a finished step together with the user's exam paper id. Only MsgCode 1 notifies
     * mOverTaskLevelStrpHandler, and any other reply or error changes nothing on screen.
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
            String url = getString(R.string.Url_specialtrainingtask_OverTaskLevelStep,""+TaskLevelId,""+step,userExamPaperId);

            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);

                int MsgCode = jsonObject.optInt("MsgCode");

                if (MsgCode == 1) {
                    mOverTaskLevelStrpHandler.sendEmptyMessage(SUCCESS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On success the stage is marked completed, reloaded and announced. Because GK_status is
     * already 2, the reload's SUCCESS branch does not post the completion event a second time.
     */
    private Handler mOverTaskLevelStrpHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    //更新关卡为已完成
                    GK_status = 2;
                    Utils.executeTask(new StartingTaskLevel());
                    EventBus.getDefault().post(new GWTBusMsg(1,1,TaskLevelId,"",1.0,"0"));

                    break;
            }
        }
    };

    /**
     * Acts only on page 3, type 1 events. It reads info.Step, so the stage data must have loaded
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(GWTBusMsg event) {
        if(event.getPage() == 3) {
            int type = event.getType();
            switch (type) {
                case 1://完成当前步骤
                    Utils.executeTask(new GWTGuanKa3Activity.OverTaskLevelStep(info.Step, event.getUserExamPaperId()));
                    break;
            }
        }
    }

    /**
     * 获取关卡完成进度：已完成步骤数/总步骤数
     * @return
     */
    private double getProgress(){
        double progress ;
        int n = 0;
        for (int i =0;i<mLists.size();i++){
            if (mLists.get(i).Status == 2){
                n+=1;
            }
        }
        progress = n*1.0/mLists.size();

        return progress;
    }
}
