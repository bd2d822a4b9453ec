/*
 * Shows the steps of one task level, fetched from the server on a worker thread, as a list in
 * which each row opens an exam paper, a PDF viewer or an inline video. Row actions report the step
 * and level start to the server through fire-and-forget runnables, and are allowed only when the
 * intent marks earlier levels complete. Video plays through a DWIjkMediaPlayer drawn on a
 * SurfaceView that is switched to landscape full size. A once-a-second timer posts to a UI handler
 * that moves the progress bar, and touch gestures on the video adjust volume or seek. Position and
 * play state are kept in InfoManager across pause so a rebuilt player can resume.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTRenWuInfo;
import com.solvito.tiku.live.vod.GWTPDF1Activity;
import com.solvito.tiku.util.InfoManager;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ParamsUtil;
import com.solvito.tiku.util.ToastUtils;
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
 * Registers itself as the click listener, the surface holder callback and the player's prepared
 * and buffering listener, so those callbacks arrive here on the UI thread.
 */
public class GWTGuanKa2Activity extends FragmentActivity implements View.OnClickListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private ImageView back;
    private Context mContext;
    private DWIjkMediaPlayer player;
    /**
     * Copied from ExamApplication in onCreate and handed to each new player before playDRMVideo
     * prepares it.
     */
    private int drmServerPort;
    /**
     * Set to true once a video row is tapped; surfaceCreated uses it to build a new player when
     * the surface returns and no player exists.
     */
    private boolean playFlag = false;
    /* 播放上方布局 */
    private RelativeLayout mRlVideo;
    private ImageView mImPlay, play_back;
    private SeekBar skbProgress;
    private TextView playDuration, videoDuration, header_title;
    private RelativeLayout playerTopLayout;
    private RelativeLayout playerBottomLayout;
    /**
     * Scheduled once in onCreate with timerTask and cancelled in onDestroy; a cancelled Timer
     * cannot be rescheduled.
     */
    private Timer timer = new Timer();

    /* 播放监视句柄 */
    private Handler playerHandler;
    private TimerTask timerTask;
    /**
     * True only between onPrepared and the player's release; it gates progress updates, the play
     * button and every touch gesture on the video.
     */
    private boolean isPrepared;
    /**
     * True while the video fills the landscape screen; the back key and the size button read it to
     * choose between shrinking and finishing or enlarging.
     */
    private boolean BscreenBig = false;
    private GestureDetector mGestureDetector;
    /* 手势定义 */
    private RelativeLayout mSpeedLayout;
    private TextView mSpeedText, mSpeedText2;/* 当前时间滑动进度 */
    private ImageView mSpeedIcon;/* 快进或快退 */
    private ProgressBar mProgressBar1, mProgressBar2, mProgressBar3;
    private MyScrollView1 scroll_view;
    /**
     * Read from the intent; every row action checks it and shows a toast instead of opening the
     * step when it is false.
     */
    private boolean isPreComplete = false;
    public AudioManager mAudiomanage;// 音量管理器
    private int maxVolume;// 音量最大值
    private int currentVolume;// 当前音量
    private RelativeLayout mVolumeLayout;// 音量布局
    private ImageView mVolumeIcon;
    private MyDialog mMyDialog;

    /**
     * From the intent extra "status"; a value of 2 suppresses the bus message posted at the end of
     * onCreate.
     */
    private int GK_status;
    private String mTitle;
    /**
     * Backs GkAdapter and getProgress; it is only read on the UI thread, and new data arrives
     * through Utils.deliver before the SUCCESS message redraws the list.
     */
    private ArrayList<GWTRenWuInfo> mLists = new ArrayList<GWTRenWuInfo>();
    private RelativeLayout empty_layout;
    private MyListView listview;
    private GkAdapter mAdapter;

    /**
     * Must run before timer.schedule in onCreate, because timerTask is null until here. The
     * handler is created on the main thread, so its view updates run there while the timer task
     * only posts an empty message from the timer thread.
     */
    private void initPlayHander() {
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Checked again here because the player can be released, for example in
                // surfaceDestroyed, between the post and its handling.
                if (player != null && isPrepared) {
                    // 获取播放进度
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();

                    // Duration is 0 or less until the stream reports it, which would otherwise
                    // divide by zero.
                    if (duration > 0) {
                        // 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
                        long pos = skbProgress.getMax() * position / duration;
                        playDuration.setText(ParamsUtil.millsecondsToStr((int) player.getCurrentPosition()));
                        skbProgress.setProgress((int) pos);
                    }
                }
            }
        };

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Skips the post entirely while no prepared player exists, so the handler is not
                // woken every second for nothing.
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Stays -1 unless the intent supplies "TaskLevelId"; every request URL below formats it in as
     * a string.
     */
    private int TaskLevelId = -1;

    /**
     * These level-wide values are written by GetPreViewTaskLevel on the worker thread from the
     * response's Data object.
     */
    private int TaskId;
    private String TaskLevelTitle;
    private String TaskLevelDesc;
    private int TaskLevelType;
    private String LevelShortVideoId;

    /**
     * Reports the start of one step by formatting TaskLevelId and the step into a resource URL and
     * fetching it on a worker thread from Utils.executeTask. The returned MsgCode is read but
     * nothing depends on it, and any failure is only printed, so the screen never reacts to this
     * call.
     */
    class StartingTaskLevelStep implements Runnable {
        int step;

        public StartingTaskLevelStep(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevelStep, "" + TaskLevelId, "" + step);
            HttpDownload download = null;

            try {
                download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                jsonObject.optInt("MsgCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like StartingTaskLevelStep but also formats the user exam paper id into the URL as the
     * third argument.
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
            HttpDownload download = null;

            try {
                download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                jsonObject.optInt("MsgCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the start of the whole level; each row action runs it after opening its step.
     */
    class StartingTaskLevel implements Runnable {
        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevel, "" + TaskLevelId);
            HttpDownload download = null;

            try {
                download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                jsonObject.optInt("MsgCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取关卡预览数据
     */
    class GetPreViewTaskLevel implements Runnable {
        /**
         * Parses the level preview and posts SUCCESS only when MsgCode is 1 and at least one step
         * was read; every other path, including any exception, posts FAILED, so the loading dialog
         * is always dismissed by mHandler.
         */
        @Override
        public void run() {
            // Steps are gathered in a local list so mLists is never changed off the UI thread
            // while parsing.
            final ArrayList<GWTRenWuInfo> list = new ArrayList<GWTRenWuInfo>();
            String url = getString(R.string.Url_specialtrainingtask_GetPreViewTaskLevel, "" + TaskLevelId);
            HttpDownload download = null;

            try {
                download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                int MsgCode = jsonObject.optInt("MsgCode");
                if (MsgCode == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("Data");

                    TaskId = jsb.optInt("TaskId");
                    TaskLevelTitle = jsb.optString("TaskLevelTitle");
                    TaskLevelDesc = jsb.optString("TaskLevelDesc");
                    TaskLevelType = jsb.optInt("TaskLevelType");
                    LevelShortVideoId = jsb.optString("LevelShortVideoId");
                    JSONArray jsonArray = jsb.optJSONArray("TaskLevelStepList");
                    // A missing "TaskLevelStepList" makes jsonArray null; the resulting exception
                    // lands in the catch and posts FAILED.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GWTRenWuInfo info = new GWTRenWuInfo();
                        JSONObject j = jsonArray.optJSONObject(i);

                        info.TaskId = j.optInt("TaskId");

                        info.TaskLevelType = j.optInt("TaskLevelType");
                        info.Step = j.optInt("Step");
                        info.LevelFilePath = j.optString("LevelFilePath");
                        JSONArray jarr = j.optJSONArray("VideoCCIDs");
                        // Always set, possibly empty, so the video row can call isEmpty without a
                        // null check.
                        info.VideoCCIDs = new ArrayList<String>();
                        if (jarr != null) {
                            for (int n = 0; n < jarr.length(); n++) {
                                String ccid = jarr.optString(n);
                                info.VideoCCIDs.add(ccid);
                            }
                        }
                        // opt getters fall back to 0 for ints, NaN for doubles and "" for strings;
                        // a missing PaperId therefore makes the adapter treat a row without a file
                        // path as a video.
                        info.LevelFileWord = j.optString("LevelFileWord");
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
                        info.StepTitle = j.optString("StepTitle");

                        list.add(info);
                    }
                    // A successful response with no steps is shown the same way as a failed
                    // request: the empty layout replaces the list.
                    if (list.size() > 0) {
                        Utils.deliver(mHandler, mLists, list, true, SUCCESS);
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
     * The anonymous listener's progress field holds the last dragged target in milliseconds and
     * starts at 0.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int progress = 0;

        // Seeks to the last value computed from a user drag; touching and releasing the thumb
        // without moving it seeks to the previous target, or 0 before any drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 从进度条拖拽到具体的某个位置，并放手，设置歌曲的位置就改变
            player.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // This converts bar units back to milliseconds: max 100, bar 25 and duration 120000
            // give 30000. The timer's setProgress calls are ignored, so the value used when a drag
            // ends is the dragged position.
            if (fromUser) {
                this.progress = (int) (progress * player.getDuration() / skbProgress.getMax());
            }
        }
    };

    /**
     * Tracks whether the top and bottom player bars are showing; only setLayoutVisibility changes
     * it, on single taps and in screenToBig.
     */
    private boolean isDisplay = true;

    /**
     * Needs setContentView and the intent's title to be read first, as onCreate does. Registering
     * this activity as the surface callback is what later drives player rebuilding and release.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mMyDialog = new MyDialog(this, R.style.dialog);
        /* 播放部分 */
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
        /* 播放加载布局 */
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

        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);

        play_back = (ImageView) findViewById(R.id.play_back);
        play_back.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Touches on the video go to touchListener, which either finishes a scroll gesture or
        // forwards the event to mGestureDetector.
        surfaceView.setOnTouchListener(touchListener);
        surfaceView.setLongClickable(true);

        header_title = (TextView) findViewById(R.id.header_title);

        // The literal string "null" is treated like a missing title, since the server can send it
        // as text.
        if (TextUtils.isEmpty(mTitle) || "null".equals(mTitle)) {
            header_title.setText("奖励关卡");
        } else {
            header_title.setText(mTitle);
        }

        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        listview = (MyListView) findViewById(R.id.listview);
        // The adapter starts with an empty mLists and shows rows only after mHandler handles
        // SUCCESS.
        mAdapter = new GkAdapter();
        listview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.play_back:
                // Returns early when NO2Click.isFastClick reports true, dropping this tap; the
                // other buttons use the same check.
                if (NO2Click.isFastClick())
                    return;

                // Shrinking also stops and releases the player, so leaving full screen ends
                // playback.
                screenToSmall();

                break;
            case R.id.ImagePlay:
                if (NO2Click.isFastClick())
                    return;

                // Ignored until onPrepared, because the player has no media before then.
                if (isPrepared) {
                    if (!player.isPlaying()) {
                        try {
                            // Exceptions from prepareAsync are only logged and the pause or start
                            // toggle below still runs.
                            player.prepareAsync();
                        } catch (IllegalArgumentException e) {
                            Log.e("player error", e.getMessage());
                        } catch (SecurityException e) {
                            Log.e("player error", e.getMessage());
                        } catch (IllegalStateException e) {
                            Log.e("player error", e + "");
                        }
                    }

                    // The pause drawable is shown after pausing and the play drawable after
                    // starting; the spinner is hidden in case it was still visible.
                    if (player.isPlaying()) {
                        player.pause();
                        mImPlay.setImageResource(R.drawable.selector_btn_pause);
                    } else {
                        mProgressWaiting.setVisibility(View.GONE);
                        player.start();
                        mImPlay.setImageResource(R.drawable.selector_btn_play);
                    }
                }
                break;
            case R.id.playScreenSizeBtn:
                if (NO2Click.isFastClick())
                    return;

                // Each press flips between the two sizes according to BscreenBig.
                if (!BscreenBig) {
                    screenToBig();
                } else {
                    screenToSmall();
                }
                break;
        }
    }

    /**
     * Video id handed to the player; a video row replaces it with its first VideoCCID, and an
     * empty value makes playDRMVideo skip preparing.
     */
    private String MainVideo;

    /**
     * Builds a new player on every call and binds it to surfaceHolder, so the surface must already
     * exist. Listeners are attached before playDRMVideo calls prepareAsync so onPrepared cannot be
     * missed, and the spinner stays visible until onPrepared hides it.
     */
    private void initPlayInfo() {

        mProgressWaiting.setVisibility(View.VISIBLE);
        isPrepared = false;

        player = new DWIjkMediaPlayer();
        player.reset();
        try {
            player.setDisplay(surfaceHolder); // 设置显示视频显示在SurfaceView上
            player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPrepared, not this method, starts playback and restores the saved position.
        player.setOnPreparedListener(this); // 监听prepare是否完成，直到prepareasyncl完成

        player.setOnBufferingUpdateListener(this); // 网络视频的缓冲进度的监听设置
        player.setDRMServerPort(drmServerPort);
        playDRMVideo();
    }

    //播放视频
    private void playDRMVideo() {
        // With an empty MainVideo nothing is prepared, so onPrepared never fires, isPrepared stays
        // false and the spinner keeps showing; the play drawable is set either way.
        try {
            Log.e("ss", "mPaperXiaoTiInfo.getVid(): " + MainVideo);
            if (!TextUtils.isEmpty(MainVideo)) {
                player.setVideoPlayInfo(MainVideo, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", "", this);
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
     * Exactly one of the three mode flags is chosen on the first scroll of a gesture; onDown and
     * the finger lift in touchListener reset all of them.
     */
    private boolean mIsScoll = false;// 是否处于滚动状态
    private boolean isVolumeScroll = false;
    private boolean isBrightnessScroll = false;
    private boolean isForwardScroll = false;
    /**
     * Sums GestureDetector's distanceX, which is the previous X minus the current X, so dragging
     * right makes it negative.
     */
    private int mDistanceX = 0;

    /**
     * Gestures reach this listener only while the player is prepared, because touchListener
     * forwards nothing before that.
     */
    GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap flips the controls, but setLayoutVisibility does nothing until the
            // duration is known.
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

        // The first scroll event of a gesture only picks the mode: mostly horizontal means seek,
        // otherwise the left half of the screen means volume and the right half brightness, which
        // has no effect. Later events apply that mode.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            if (isVolumeScroll) {// 调节音量
                // distanceY below zero means the finger moved down, so the volume is lowered by
                // the scroll amount.
                if (distanceY < 0) {
                    minusSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                } else {
                    addSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (isBrightnessScroll) {// 调节亮度（不处理）
                } else {
                    if (isForwardScroll) {// 快进快退
                        mDistanceX = mDistanceX + (int) distanceX;
                        if (distanceX < 0) {// 快进
                            mSpeedLayout.setVisibility(View.VISIBLE);
                            mSpeedIcon.setImageResource(R.drawable.new_icon_kuaijin);
                        } else {
                            if (distanceX > 0) {// 快退
                                mSpeedLayout.setVisibility(View.VISIBLE);
                                mSpeedIcon.setImageResource(R.drawable.new_icon_kuaitui);

                            }
                        }
                        // Converts pixels to milliseconds at mScollRate: dragging right 200 px
                        // gives mDistanceX -200 and X -6000, a target 6 s ahead.
                        int X = mDistanceX * mScollRate;

                        mSpeedText2.setText("/" + ParamsUtil.millsecondsToStr((int) player.getDuration()));
                        // The preview is clamped to the range 0 to duration with the same rule
                        // touchListener uses for the real seek.
                        if (player.getCurrentPosition() - X > player.getDuration()) {
                            mSpeedText.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
                            mProgressBar3.setProgress(100);
                        } else if (player.getCurrentPosition() - X < 0) {
                            mSpeedText.setText(ParamsUtil.millsecondsToStr(0));
                            mProgressBar3.setProgress(0);
                        } else {
                            mSpeedText.setText("" + ParamsUtil.millsecondsToStr((int) player.getCurrentPosition() - X));
                            // Percentage of the clamped target: position 30000 with X -6000 on a
                            // 120000 ms video shows 36000 and 30.
                            mProgressBar3.setProgress((int) ((player.getCurrentPosition() - X) * 100.0 / player.getDuration()));
                        }
                    } else {
                        // Ties between horizontal and vertical distance fall to the vertical
                        // branch.
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {// 快进快退
                            isForwardScroll = true;
                            isVolumeScroll = false;
                            isBrightnessScroll = false;
                        } else {
                            if (e1.getX() < UiUtil.getScreenWidth() / 2) {// 滑动到屏幕左侧
                                isForwardScroll = false;
                                isVolumeScroll = true;
                                isBrightnessScroll = false;

                            } else {// 滑动到屏幕右侧
                                isForwardScroll = false;
                                isVolumeScroll = false;
                                isBrightnessScroll = true;
                            }
                        }

                    }
                }
            }
            // Marks that a scroll happened, so the finger lift in touchListener applies the chosen
            // action.
            mIsScoll = true;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        // Every new touch starts from no mode and zero accumulated distance.
        @Override
        public boolean onDown(MotionEvent e) {
            mIsScoll = false;
            isForwardScroll = false;
            isVolumeScroll = false;
            isBrightnessScroll = false;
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

    private int mScollRate = 30;// 快进幅度，每滑动1个像素快进30毫秒

    /**
     * Returns false and ignores all touches until the player is prepared. A finger lift after a
     * scroll applies the pending gesture here instead of going to mGestureDetector; all other
     * events go to the detector.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            if (isPrepared) {
                // 1 is MotionEvent.ACTION_UP.
                if (1 == event.getAction() && mIsScoll) {
                    mIsScoll = false;
                    if (isBrightnessScroll) {
                        isBrightnessScroll = false;
                    } else {
                        if (isVolumeScroll) {
                            isVolumeScroll = false;
                            mVolumeLayout.setVisibility(View.GONE);
                        } else {
                            if (isForwardScroll) {
                                isForwardScroll = false;
                                // Uses the same X and clamping as the onScroll preview, so the
                                // seek lands on the time that was shown.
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
                        }
                    }

                    mDistanceX = 0;
                } else {
                    ret = mGestureDetector.onTouchEvent(event);// 执行到onScroll
                }
            }
            return ret;

        }
    };

    /**
     * Set to false in onPause when a player exists, and back to true when the surface is destroyed
     * or the screen shrinks; onStart and onStop only resume or pause the player while it is false.
     */
    private boolean hasSurface = true;

    public void minusSystemBrighiness(int currSettingBrighiness, int y) {
    }

    private static final int SYSTEM_BRIGHTNESS_CHANGE_VALUES = 15; // 每次亮度改变的数值
    private static final int MAX_SYSTEM_BRIGHTNESS_VALUES = 255;

    private void addSystemBrighiness(int currSettingBrighiness, int y) {
    }

    /**
     * Called with a negative y from onScroll and lowers the volume by the whole part of one tenth
     * of it: y -25 takes volume 8 to 6 and the bar to 60, while y -5 rounds to 0 and changes
     * nothing.
     */
    private void minusSystemVolume(int y) {
        currentVolume = mAudiomanage
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume * 10 > y) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume - Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            // The bar's scale is ten times the volume index, matching the maximum set in onCreate.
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

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ProgressBar mProgressWaiting;
    private ImageView mImPlaySize;

    /**
     * The percent is written as it is, so it lines up with the thumb only when the seek bar's
     * maximum is 100.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        skbProgress.setSecondaryProgress(percent);
    }

    /**
     * When the surface is recreated while a player exists, the display and listeners are bound
     * again to the new surface; a player released with the old surface is built again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的类型
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    player.seekTo(0);
                    mImPlay.setImageResource(R.drawable.selector_btn_pause);
                }
            });

            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this); // 监听prepare是否完成，直到prepareasyncl完成
        } else if (playFlag) {
            initPlayInfo();
            playMonitor();
            playExceptionListener();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * The player cannot outlive its display surface, so it is stopped and released here;
     * surfaceCreated builds a new one later if a video was chosen.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = true;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            isPrepared = false;
        }
    }

    /**
     * Calls KaoBaPlayManager.pause before starting, then restores the state saved by onPause:
     * playback starts, is paused again when the saved state is 2, and seeks to the saved time,
     * which is 0 for a newly tapped video.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        KaoBaPlayManager.pause();

        isPrepared = true;
        mProgressWaiting.setVisibility(View.GONE);
        player.start();
        // State 2 is written by onPause when the player was paused, so a player rebuilt after
        // losing its surface stays paused.
        if (InfoManager.getInstance().getPlayState() == 2) {
            player.pause();
        }
        videoDuration.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
        // 按照上次记录的位置播放
        player.seekTo(InfoManager.getInstance().getPlayCurrentTime());
        // Updates the progress bar at once instead of waiting up to a second for the timer.
        playerHandler.sendEmptyMessage(0);

    }

    /**
     * 设置播放界面的显示和隐藏
     *
     * @param visibility
     * @param isDisplay
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay) {
        // Does nothing without a player or before the duration is known, so isDisplay changes only
        // when the bars really change.
        if (player == null) {
            return;
        }
        if (player.getDuration() <= 0) {
            return;
        }
        this.isDisplay = isDisplay;
        playerBottomLayout.setVisibility(visibility);
        playerTopLayout.setVisibility(visibility);

    }

    /**
     * Saves the position and the play state, 1 for playing and 2 for paused, for onPrepared to
     * restore if the player is rebuilt.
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
     * Resets the shared InfoManager state so the next player starts at 0, unregisters from the bus
     * as paired with onCreate, and stops the timer. Clearing mHandler's queue keeps a late SUCCESS
     * or FAILED from touching views after destruction.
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
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Back in portrait finishes the activity; in full screen it only shrinks the video and
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rv = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.v("onKeyDown", "onKeyDown");
                if (!BscreenBig) {
                    this.finish();
                    rv = false;
                } else {
                    screenToSmall();
                    rv = true;
                }
                break;
            default:
                rv = super.onKeyDown(keyCode, event);
                break;
        }
        // 是否退出程序
        return rv;

    }

    private void screenToSmall() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Posts a GWTBusMsg built with these fixed arguments each time the screen shrinks, whether
        // or not a player exists.
        EventBus.getDefault().post(new GWTBusMsg(2, 2, 0, "", 0, "0"));


        // Set to true so onStart does not try to start the player released below.
        hasSurface = true;

        // Hiding the video area, re-enabling scrolling and clearing BscreenBig happen only inside
        // this check, when a player exists.
        if (player != null) {
            player.stop();
            player.release();
            isPrepared = false;
            player = null;

            mRlVideo.setVisibility(View.GONE);

            scroll_view.setScroll(true);
            BscreenBig = false;
        }
    }

    /**
     * Scrolls to the top, shows the controls when a duration is known, requests landscape and
     * locks the scroll view so drags reach the video.
     */
    private void screenToBig() {
        scroll_view.smoothScrollTo(0, 0);
        setLayoutVisibility(View.VISIBLE, true);

        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_small);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        android.view.ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int height1 = getWindowManager().getDefaultDisplay().getHeight();
        int width1 = getWindowManager().getDefaultDisplay().getWidth();
        // The display size is read before the rotation takes effect, so the long and short sides
        // are used: a 1080 by 1920 portrait display gives 1920 wide and 1080 high.
        int max = Math.max(width1, height1);
        int min = Math.min(width1, height1);

        layoutParams.height = min;
        layoutParams.width = max;
        mRlVideo.setLayoutParams(layoutParams);

        scroll_view.setScroll(false);

        BscreenBig = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Restarts playback only when onPause saw a player and the surface has not been destroyed
     * since.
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
     * Pauses in the same case onStart resumes, when the surface is still alive.
     */
    @Override
    protected void onStop() {
        Log.v("surfaceCreated", "onStop :: " + player);
        super.onStop();

        if (!hasSurface) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * Needs a player, so it is called only after initPlayInfo; at the end it rewinds to 0 and
     * shows the pause drawable.
     */
    private void playMonitor() {
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                player.seekTo(0);
                mImPlay.setImageResource(R.drawable.selector_btn_pause);
            }
        });
    }

    /**
     * The toast runs through runOnUiThread because this callback may not arrive on the main
     * thread; returning false leaves the error unhandled by this listener.
     */
    private void playExceptionListener() {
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called with a positive y and raises the volume by the whole part of one tenth of it while
     * the result stays below the maximum; otherwise it sets the maximum. With maximum 15 and
     * volume 10, y 30 gives 13, and y 60 gives 15 with the bar at 150.
     */
    private void addSystemVolume(int y) {
        currentVolume = mAudiomanage
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume && currentVolume + y * 0.1 < maxVolume) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume + Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            mProgressBar1.setProgress(currentVolume * 10);
            if (currentVolume >= 1) {
                mVolumeIcon.setImageResource(R.drawable.new_icon_volume);
            }

        } else {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                    maxVolume, 0);
            mProgressBar1.setProgress(maxVolume * 10);
        }
    }

    /**
     * 监听事件总线
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(GWTBusMsg msg) {
        // Only messages for page 2 are examined, and type 1, the only case listed, takes no
        // action.
        if (msg.getPage() == 2) {
            switch (msg.getType()) {
                case 1:
                    break;
            }
        }
    }

    /**
     * Order matters: the layout must be set before initView, the intent extras read before
     * initView uses mTitle, and initPlayHander must run before the timer is scheduled. The loading
     * dialog shown here is dismissed by mHandler when GetPreViewTaskLevel finishes.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_guanka2);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        drmServerPort = ExamApplication.drmServerPort;

        // Missing extras fall back to status 0, TaskLevelId -1, no title and isPreComplete false.
        GK_status = getIntent().getIntExtra("status", 0);
        TaskLevelId = getIntent().getIntExtra("TaskLevelId", -1);
        if (getIntent().hasExtra("title"))
            mTitle = getIntent().getStringExtra("title");
        isPreComplete = getIntent().getBooleanExtra("isPreComplete", false);

        initView();
        MainVideo = "EAA7F438FA54D5EF63835A29B2A11961";
        initPlayHander();
        // The timer's first run is immediate and it repeats every 1000 ms.
        timer.schedule(timerTask, 0, 1000);

        mAudiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = mAudiomanage
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume bar is scaled by ten so its progress can use volume times 10, as in the
        // volume methods.
        mProgressBar1.setMax(maxVolume * 10);
        currentVolume = mAudiomanage
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        mProgressBar1.setProgress(currentVolume * 10);

        mMyDialog.setTextTip("加载中");
        mMyDialog.show();
        Utils.executeTask(new GetPreViewTaskLevel());

        // Posts a GWTBusMsg with these arguments when the status is not 2 and the earlier levels
        // are complete.
        if (GK_status != 2 && isPreComplete) {
            EventBus.getDefault().post(new GWTBusMsg(1, 1, TaskLevelId, "", 1, "0"));
        }
    }

    /**
     * Chooses each row's action from its data: a file path opens the PDF viewer, otherwise a
     * nonzero PaperId opens the paper and anything else plays the first video inline. Every action
     * is refused with a toast while isPreComplete is false.
     */
    class GkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder tag, and the click listener is set again on
            // every bind so a reused row acts on its current item.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gwt_guanka2_list_layout, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.study = (TextView) convertView.findViewById(R.id.study);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GWTRenWuInfo info = mLists.get(position);
            // An empty path or the literal "null" both mean the row has no file.
            if (TextUtils.isEmpty(info.LevelFilePath) || "null".equals(info.LevelFilePath)) {
                if (info.PaperId != 0) {//做题
                    holder.img.setImageResource(R.drawable.gwt_jl_guanka_icon3);
                    holder.study.setText("做题");
                    holder.study.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NO2Click.isFastClick())
                                return;

                            // Reports the step start, opens the paper screen with the step title
                            // or a fallback title, and then reports the level start.
                            if (isPreComplete) {//放开
                                Utils.executeTask(new StartingTaskLevelStep(info.Step));

                                Bundle bundle = new Bundle();
                                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                                bundle.putInt("PaperId", info.PaperId);
                                if (!TextUtils.isEmpty(info.StepTitle) && !"null".equals(info.StepTitle)) {
                                    bundle.putString("DisplayTitle", info.StepTitle);
                                } else {
                                    bundle.putString("DisplayTitle", "终极密押");
                                }
                                bundle.putInt("ExamType", 2);
                                bundle.putString("ParseMark", "PaperResult");

                                IntentUtil.startDisplayPapersAcitvity(GWTGuanKa2Activity.this, bundle);
                                Utils.executeTask(new StartingTaskLevel());
                            } else {
                                ToastUtils.showToast(GWTGuanKa2Activity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                            }
                        }
                    });
                } else {//视频
                    holder.img.setImageResource(R.drawable.gwt_jl_guanka_icon2);
                    holder.study.setText("播放");
                    holder.study.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NO2Click.isFastClick())
                                return;

                            if (isPreComplete) {//放开
                                Utils.executeTask(new StartingTaskLevelStep(info.Step));
                                // Lets surfaceCreated rebuild the player if the surface is later
                                // recreated.
                                playFlag = true;

                                // Only the first id is played; an empty list leaves MainVideo
                                // empty, so nothing is prepared.
                                MainVideo = info.VideoCCIDs.isEmpty() ? "" : info.VideoCCIDs.get(0);//播放的视频
                                // Clears any saved state so onPrepared starts the new video from 0
                                // and plays it.
                                InfoManager.getInstance().setPlayState(0);
                                InfoManager.getInstance().setPlayCurrentTime(0);

                                // The video area is shown and enlarged before initPlayInfo binds a
                                // new player to surfaceHolder.
                                mRlVideo.setVisibility(View.VISIBLE);
                                screenToBig();
                                initPlayInfo();
                                playMonitor();
                                playExceptionListener();
                                Utils.executeTask(new StartingTaskLevel());
                            } else {
                                ToastUtils.showToast(GWTGuanKa2Activity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                            }
                        }
                    });
                }
            } else {
                holder.img.setImageResource(R.drawable.gwt_jl_guanka_icon1);
                holder.study.setText("查看");
                holder.study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NO2Click.isFastClick())
                            return;

                        if (isPreComplete) {//放开
                            Intent intent = new Intent(GWTGuanKa2Activity.this, GWTPDF1Activity.class);
                            if (!TextUtils.isEmpty(info.StepTitle) && !"null".equals(info.StepTitle)) {
                                intent.putExtra("Title", info.StepTitle);
                            } else {
                                intent.putExtra("Title", "终极密押");
                            }

                            // When IsShowWechatLock is 1 the viewer gets isJiangli true and the
                            // step start is not reported; otherwise it is reported before opening.
                            if (info.IsShowWechatLock == 1) {
                                intent.putExtra("isJiangli", true);
                            } else {
                                intent.putExtra("isJiangli", false);
                                Utils.executeTask(new StartingTaskLevelStep(info.Step));
                            }
                            intent.putExtra("step", info.Step);
                            intent.putExtra("PdfUrl", info.LevelFilePath);
                            intent.putExtra("LevelFileWord", info.LevelFileWord);
                            startActivity(intent);
                            Utils.executeTask(new StartingTaskLevel());
                        } else {
                            ToastUtils.showToast(GWTGuanKa2Activity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                        }
                    }
                });
            }

            // The raw StepTitle is shown, so an empty or "null" title appears as it is here,
            // unlike the fallback title used when opening a step.
            holder.title.setText(info.StepTitle);


            return convertView;
        }

        class ViewHolder {
            ImageView img;
            TextView title;
            TextView study;
        }
    }

    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    /**
     * Created on the main thread as a field initializer, so messages sent by the worker thread are
     * handled on the UI thread. Both outcomes dismiss the loading dialog; success shows the list
     * and refreshes the adapter, failure shows the empty layout.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (mMyDialog != null)
                        mMyDialog.dismiss();
                    empty_layout.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);

                    mAdapter.notifyDataSetChanged();
                    break;
                case FAILED:
                    if (mMyDialog != null)
                        mMyDialog.dismiss();
                    scroll_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Returns the fraction of steps with Status 2: three of four gives 0.75, and an empty list
     * divides 0 by 0 as doubles, giving NaN.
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
}
