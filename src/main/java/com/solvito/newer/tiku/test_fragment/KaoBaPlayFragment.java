/*
 * Builds the playback screen for a player and its current item, both held statically in
 * KaoBaPlayManager, so this fragment shows their state and passes commands to them. onCreateView
 * wires the views. onActivityCreated then registers with EventBus, requests audio focus, fills in
 * the titles and starts a one-second Timer whose ticks go to a main-thread Handler that moves both
 * progress bars. Player and membership changes arrive as numbered KaoBaEventBusMsg types in
 * onEventMain. Touches on the video surface become seek, volume or brightness gestures, and
 * buttons call the player directly. For locked items a background task fetches a teacher record
 * and hands it back through mMasterHandler to offer a WeChat unlock.
 */
package com.solvito.newer.tiku.test_fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.tools.KaoBaPlayListDialog;
import com.solvito.newer.tiku.tools.KaoBaPlayMemberDialog;
import com.solvito.newer.tiku.tools.KaoBaPlayMemberDialog2;
import com.solvito.newer.tiku.tools.KaoBaPlayRateDialog;
import com.solvito.newer.tiku.tools.KaoBaUnlockDialog1;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.util.MasterIdCountRunnable;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ParamsUtil;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the surface callback so that the shared player, if it exists, is attached to this
 * fragment's SurfaceView each time the surface is created.
 */
public class KaoBaPlayFragment extends BaseFragment implements OnClickListener,
        SurfaceHolder.Callback {

    private LayoutInflater inflater;
    /**
     * Used for the swipe volume gestures and for the volume overlay's starting range; audio focus
     * uses the separate mAudioManager field below.
     */
    public AudioManager mAudiomanage;
    private MyDialog mMyDialog;

    private RelativeLayout yinpin_layout;
    private LinearLayout switch1;
    private LinearLayout switch2;
    private RelativeLayout mRlVideo;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private RelativeLayout playerTopLayout;
    private RelativeLayout playerBottomLayout;
    private SeekBar skbProgress;
    private ProgressBar mProgressWaiting;
    private TextView playDuration;
    private ImageView mImPlay;
    private ImageView mImPlaySize;
    private TextView videoDuration;
    private GestureDetector mGestureDetector;
    private ImageView play_back;

    private RelativeLayout mSpeedLayout;
    private ImageView mSpeedIcon;
    private TextView mSpeedText;
    private ProgressBar mProgressBar3;

    private Timer timer;
    private TimerTask timerTask;
    private Handler playerHandler;

    private ProgressBar mProgressBar1;
    private ProgressBar mProgressBar2;
    private RelativeLayout mVolumeLayout;
    private ImageView mVolumeIcon;
    private ImageView kaoba_content_btn;
    private ImageView kaoba_sulv_btn;
    private ImageView kaoba_pinglun_btn;
    private ImageView kaoba_playlist_btn;
    private KaoBaPlayListDialog mKaoBaPlayListDialog;
    private View mainView;
    private TextView title1;
    private TextView title2;
    private ImageView logo;
    private SeekBar seekBar;//二次进度条
    private TextView time_left;//当前时间
    private TextView time_right;//总时长
    private ImageView kaoba_15_left;
    private ImageView kaoba_pre_btn;
    private ImageView kaoba_play_btn;
    private ImageView kaoba_next_btn;
    private ImageView kaoba_15_right;
    private View dolt;
    /**
     * True while in landscape full-screen mode. Only screenToBig and screenToSmall write it, and
     * the size button, switch2 and onBackPress branch on it.
     */
    private boolean BscreenBig = false;
    private TextView mSpeedText2;
    /**
     * Ignores every touch (returns false) until KaoBaPlayManager.isPrepared is true. A finger lift
     * that ends a scroll is handled here and is not forwarded to the gesture detector, so it never
     * becomes a tap; every other event goes to mGestureDetector.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean result = false;
            if (KaoBaPlayManager.isPrepared) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mIsScoll) {
                        mIsScoll = false;
                        if (isBrightnessScroll) {
                            isBrightnessScroll = false;
                        } else if (isVolumeScroll) {
                            isVolumeScroll = false;
                            mVolumeLayout.setVisibility(View.GONE);
                        } else if (isForwardScroll) {
                            isForwardScroll = false;
                            // mDistanceX sums the detector's distanceX, which is positive when the
                            // finger moves left, so a leftward drag seeks back and a rightward
                            // drag seeks forward. At 30 per pixel, a 100 pixel drag right gives
                            // mDistanceX -100 and seekTo -3000, so the target is 3000 ms past the
                            // current position, clamped to the range 0 to duration.
                            int seekTo = mDistanceX * mScollRate;
                            if (KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition() - seekTo > KaoBaPlayManager.sKaoBaPlayer
                                    .getDuration()) {
                                KaoBaPlayManager.sKaoBaPlayer.seekTo(KaoBaPlayManager.sKaoBaPlayer
                                        .getDuration());
                            } else if (KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition() - seekTo < 0) {
                                KaoBaPlayManager.sKaoBaPlayer.seekTo(0);
                            } else {
                                KaoBaPlayManager.sKaoBaPlayer.seekTo(KaoBaPlayManager.sKaoBaPlayer
                                        .getCurrentPosition() - seekTo);
                            }
                            mSpeedLayout.setVisibility(View.GONE);
                        }
                        // Reset so the next drag starts from zero; onDown clears it as well.
                        mDistanceX = 0;
                    } else {
                        result = mGestureDetector.onTouchEvent(motionEvent);
                    }
                } else {
                    result = mGestureDetector.onTouchEvent(motionEvent);
                }
            }
            return result;
        }
    };
    private AudioManager mAudioManager;

    /**
     * Milliseconds of seek per pixel of horizontal drag, used both for the live preview in
     * onScroll and for the final seek when the finger lifts.
     */
    private int mScollRate = 30;
    /**
     * Set by the first onScroll of a gesture. Together with exactly one of the three mode flags
     * below, it tells the touch listener which action to finish on ACTION_UP.
     */
    private boolean mIsScoll = false;
    private boolean isVolumeScroll = false;
    private boolean isBrightnessScroll = false;
    private boolean isForwardScroll = false;
    private int mDistanceX = 0;
    /**
     * Maximum of STREAM_MUSIC, read once in onCreateView. The volume bar uses a ×10 scale, so a
     * maximum of 15 gives a bar max of 150.
     */
    private int maxVolume;
    private int currentVolume;
    /** 系统最大亮度值 */
    private static final int MAX_SYSTEM_BRIGHTNESS_VALUES = 255;
    /** 系统亮度每次变化的值 */
    private static final int SYSTEM_BRIGHTNESS_CHANGE_VALUES = 15;
    private TextView vip_or_lock_btn;
    private RelativeLayout vip_or_lock_layout;
    private TextView vip_or_lock_info1;
    private TextView vip_or_lock_info2;

    /**
     * Turns detector callbacks into player actions; most overrides only defer to the base class,
     * which returns false.
     */
    GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        /** 单击滑动确认 */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        /** 双击手势事件 */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        /** 双击时间事件 */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        /** 手指触屏事件 */
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch clears the last gesture's mode and distance, so a new drag can choose
            // a different mode.
            mIsScoll = false;
            isVolumeScroll = false;
            isForwardScroll = false;
            isBrightnessScroll = false;
            mDistanceX = 0;
            return super.onDown(e);
        }

        /**
         * 手指在屏幕上滑动事件:e1代表滑动起始位置，e2代表滑动结束位置，distanceX代表滑动时的横坐标变化， distanceY代表滑动时的纵坐标变化 左右滑动调节播放进度 屏幕左侧上下滑动调节系统音量 屏幕右侧上下滑动调节系统亮度
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The mode is fixed by the first scroll event of a drag (the last else below) and only
            // takes effect from the second event on.
            if (isVolumeScroll) {
                // distanceY is negative when the finger moves down, so dragging down lowers the
                // volume and dragging up raises it. The raw value is passed on and scaled by 0.1
                // inside the helpers.
                if (distanceY < 0) {
                    minusSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                } else {
                    addSystemVolume((int) distanceY);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                }
            } else if (isBrightnessScroll) {

            } else if (isForwardScroll) {
                // Summed over all scroll events of the drag, so the preview and the final seek use
                // the total horizontal travel, not just the last step.
                mDistanceX = mDistanceX + (int) distanceX;
                // A negative step means the finger moved right and shows the fast-forward icon; a
                // positive step shows the rewind icon; a zero step keeps the icon already shown.
                if (distanceX < 0) {
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaijin);
                } else if (distanceX > 0) {
                    mSpeedLayout.setVisibility(View.VISIBLE);
                    mSpeedIcon.setImageResource(R.drawable.new_icon_kuaitui);
                }
                // Same target as the touch listener computes on lift: the current position minus
                // seekTo, clamped to 0 to duration. With duration 600000, position 120000 and
                // mDistanceX -200, the target is 126000, shown as that time and as progress 21.
                int seekTo = mDistanceX * mScollRate;
                mSpeedText2.setText("/"
                        + ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer
                        .getDuration()));
                if (KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition() - seekTo > KaoBaPlayManager.sKaoBaPlayer
                        .getDuration()) {
                    mSpeedText.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer
                            .getDuration()));
                    mProgressBar3.setProgress(100);
                } else if (KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition() - seekTo < 0) {
                    mSpeedText.setText(ParamsUtil.millsecondsToStr(0));
                    mProgressBar3.setProgress(0);
                } else {
                    mSpeedText.setText(""
                            + ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer
                            .getCurrentPosition() - seekTo));
                    mProgressBar3.setProgress((int) ((KaoBaPlayManager.sKaoBaPlayer
                            .getCurrentPosition() - seekTo) * 100.0 / KaoBaPlayManager.sKaoBaPlayer
                            .getDuration()));
                }
            } else {
                // A drag that is mostly horizontal seeks. Otherwise the side of the screen where
                // it started decides: the left half sets volume mode, the right half brightness
                // mode.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isForwardScroll = true;
                    isVolumeScroll = false;
                    isBrightnessScroll = false;
                } else {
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
            // Returning false leaves the scroll unconsumed; the touch listener does not use the
            // detector's result for the lift that ends the drag.
            mIsScoll = true;
            return false;
        }

        /**
         * 长按事件监听
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /** 滑屏事件 */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        // A tap toggles the bottom controls and switch2. isDisplay changes only inside
        // setLayoutVisibility, so nothing toggles until a positive duration is known.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }
            return super.onSingleTapUp(e);
        }
    };//二次播放进度条拖动事件
    /**
     * Listener for the full control bar skbProgress. progress holds the latest bar value converted
     * to a player position, and the seek happens only when the finger is released.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int progress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Converts bar units to time: with max 100, duration 600000 and i 25, the target is
            // 150000. This also runs for the timer's own setProgress calls, so progress always
            // holds the newest value when a drag ends.
            progress = (int) (i * KaoBaPlayManager.sKaoBaPlayer.getDuration() / skbProgress
                    .getMax());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            KaoBaPlayManager.sKaoBaPlayer.seekTo(progress);
        }
    };
    /**
     * Set from getActivity() in onActivityCreated. Click handlers, onBackPress and the screen-size
     * methods call into it, so they rely on that having run.
     */
    private KaoBaPlayActivity mainActity;
    /**
     * HeadMasterRunnable writes this before sending message 1; mMasterHandler and openWeixin read
     * it afterwards.
     */
    private HeadMasterInfo mHeadMasterInfo;
    private MyLoadingDialog mMyLoadingDialog;
    /**
     * Receives HeadMasterRunnable's result. A Handler built without a Looper argument binds to the
     * Looper of the thread that creates it, so these messages are handled there and not on the
     * download thread.
     */
    Handler mMasterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 follows a successful teacher lookup; the unlock dialog is built
                    // only when a WeChat id is present and not the text "null". Message 2 (lookup
                    // failure) shows a toast.
                    if (!TextUtils.isEmpty(mHeadMasterInfo.weChat)
                            && !"null".equals(mHeadMasterInfo.weChat)) {
                        // The dialog is stored in an application-wide field. Its WeChat action
                        // goes through callback(5), which shows a loading dialog before leaving
                        // for WeChat.
                        ExamApplication.kaobaUnlockDialog1 = new KaoBaUnlockDialog1(getActivity(), mHeadMasterInfo, new KaoBaUnlockDialog1.Listener1() {
                            @Override
                            public void onAddWeiXin() {
                                callback(5);
                            }
                        });
                    }

                    break;
                case 2:
                    if (getActivity() != null) {
                        MyToast.show(getActivity(), "获取老师信息失败，请稍后重试", 1);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so layout parameters declared on the root view of
        // fragment_kaoba_play are not applied.
        mainView = inflater.inflate(R.layout.fragment_kaoba_play, null);
        title1 = (TextView) mainView.findViewById(R.id.title1);
        title2 = (TextView) mainView.findViewById(R.id.title2);
        logo = (ImageView) mainView.findViewById(R.id.logo);
        kaoba_content_btn = (ImageView) mainView.findViewById(R.id.kaoba_content_btn);
        kaoba_sulv_btn = (ImageView) mainView.findViewById(R.id.kaoba_sulv_btn);
        kaoba_pinglun_btn = (ImageView) mainView.findViewById(R.id.kaoba_pinglun_btn);
        dolt = mainView.findViewById(R.id.dolt);
        kaoba_playlist_btn = (ImageView) mainView.findViewById(R.id.kaoba_playlist_btn);
        kaoba_content_btn.setOnClickListener(this);
        kaoba_sulv_btn.setOnClickListener(this);
        kaoba_pinglun_btn.setOnClickListener(this);
        kaoba_playlist_btn.setOnClickListener(this);
        seekBar = (SeekBar) mainView.findViewById(R.id.seekBar);
        // Listener for the compact bar seekBar. It does the same conversion as
        // onSeekBarChangeListener but with its own max, and seeks only when the drag stops.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                p = (int) (i * KaoBaPlayManager.sKaoBaPlayer.getDuration() / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                KaoBaPlayManager.sKaoBaPlayer.seekTo(p);
            }
        });
        time_left = (TextView) mainView.findViewById(R.id.time_left);
        time_right = (TextView) mainView.findViewById(R.id.time_right);
        kaoba_15_left = (ImageView) mainView.findViewById(R.id.kaoba_15_left);
        kaoba_pre_btn = (ImageView) mainView.findViewById(R.id.kaoba_pre_btn);
        kaoba_play_btn = (ImageView) mainView.findViewById(R.id.kaoba_play_btn);
        kaoba_next_btn = (ImageView) mainView.findViewById(R.id.kaoba_next_btn);
        kaoba_15_right = (ImageView) mainView.findViewById(R.id.kaoba_15_right);
        kaoba_15_left.setOnClickListener(this);
        kaoba_pre_btn.setOnClickListener(this);
        kaoba_play_btn.setOnClickListener(this);
        kaoba_next_btn.setOnClickListener(this);
        kaoba_15_right.setOnClickListener(this);
        yinpin_layout = (RelativeLayout) mainView.findViewById(R.id.yinpin_layout);
        switch1 = (LinearLayout) mainView.findViewById(R.id.switch1);
        switch1.setOnClickListener(this);
        switch2 = (LinearLayout) mainView.findViewById(R.id.switch2);
        switch2.setOnClickListener(this);
        mRlVideo = (RelativeLayout) mainView.findViewById(R.id.rl);


        // yinpin_layout keeps the visibility set in the layout file until switch1 or switch2 is
        // clicked.
        mRlVideo.setVisibility(View.VISIBLE);
        // 视频画面布局
        surfaceView = (SurfaceView) mainView.findViewById(R.id.surfaceView1);

        play_back = (ImageView) mainView.findViewById(R.id.play_back);
        play_back.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        // Registering the callback lets surfaceCreated attach the shared player once the surface
        // exists.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setOnTouchListener(touchListener);
        // A long-clickable view consumes ACTION_DOWN in its own onTouchEvent, so the rest of each
        // gesture keeps reaching touchListener even when the detector returns false for the down
        // event.
        surfaceView.setLongClickable(true);

        // Clips the video to a rounded rectangle with a 9.6dp radius. Both margins are zero, so
        // the rectangle starts at 0,0 and has the width and height of the view's visible rect on
        // screen.
        surfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect selfRect = new Rect();
                view.getGlobalVisibleRect(selfRect);
                int leftMargin = 0;
                int topMargin = 0;
                Rect targetRect = new Rect(leftMargin, topMargin,
                        selfRect.right - selfRect.left - leftMargin, selfRect.bottom - selfRect.top - topMargin);

                float radius = Utils.dip2px(getActivity(), 9.6f);

                outline.setRoundRect(targetRect, radius);
            }
        });
        // Clipping is on only in the small layout; screenToBig turns it off and screenToSmall
        // turns it back on.
        surfaceView.setClipToOutline(true);

        mImPlay = (ImageView) mainView.findViewById(R.id.ImagePlay);
        mImPlay.setOnClickListener(this);

        mImPlaySize = (ImageView) mainView.findViewById(R.id.playScreenSizeBtn);
        mImPlaySize.setOnClickListener(this);

        skbProgress = (SeekBar) mainView.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);

        playDuration = (TextView) mainView.findViewById(R.id.playDuration);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));

        videoDuration = (TextView) mainView.findViewById(R.id.videoDuration);
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));

        playerTopLayout = (RelativeLayout) mainView.findViewById(R.id.playerTopLayout);
        playerBottomLayout = (RelativeLayout) mainView.findViewById(R.id.playerBottomLayout);

        mProgressWaiting = (ProgressBar) mainView
                .findViewById(R.id.progress_waiting);

        mGestureDetector = new GestureDetector(getActivity(), onGestureListener);

        mSpeedLayout = (RelativeLayout) mainView.findViewById(R.id.speed_layout);
        mSpeedIcon = (ImageView) mainView.findViewById(R.id.speed_icon);
        mSpeedText = (TextView) mainView.findViewById(R.id.speed_text);
        mSpeedText2 = (TextView) mainView.findViewById(R.id.speed_text2);
        mProgressBar1 = (ProgressBar) mainView.findViewById(R.id.progressBar1);
        mProgressBar2 = (ProgressBar) mainView.findViewById(R.id.progressBar2);
        mProgressBar3 = (ProgressBar) mainView.findViewById(R.id.progressBar3);
        mVolumeLayout = (RelativeLayout) mainView.findViewById(R.id.volume_layout);
        mVolumeIcon = (ImageView) mainView.findViewById(R.id.volume_icon);
        mAudiomanage = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        /** 初始化音量控住的相关设置 */
        maxVolume = mAudiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // mProgressBar1 holds volume ×10; both volume helpers below keep this scale when they
        // update it.
        mProgressBar1.setMax(maxVolume * 10);
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        mProgressBar1.setProgress(currentVolume * 10);

        vip_or_lock_layout = (RelativeLayout) mainView.findViewById(R.id.vip_or_lock_layout);
        vip_or_lock_info1 = (TextView) mainView.findViewById(R.id.vip_or_lock_info1);
        vip_or_lock_info2 = (TextView) mainView.findViewById(R.id.vip_or_lock_info2);
        vip_or_lock_btn = (TextView) mainView.findViewById(R.id.vip_or_lock_btn);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards that;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mKaoBaPlayListDialog = new KaoBaPlayListDialog(getActivity());
        // The saved speed, default 2, is given to KaoBaPlayManager before its dialogs are set up.
        int speed = MySharedPreferences.getMySharedPreferences(getActivity()).getIntValue("kaobaoPlaySpeed", 2);
        KaoBaPlayManager.mKaoBaPlaySpeed = speed;
        mainActity = (KaoBaPlayActivity) getActivity();
        // ishasFocus is shared static state. Focus is requested here only if no earlier request is
        // recorded; the play button flips it through initAudioManager and destroyAudioManager.
        if (!KaoBaPlayManager.ishasFocus) {
            initAudioManager();
        }
        // Needs the views from onCreateView and the current item in
        // KaoBaPlayManager.sKaoBaPlayInfo. Event type 8 calls it again and also refreshes the play
        // list dialog.
        refreshDate();
        // Starts the one-second progress timer; onDestroy cancels it.
        initPlayHander();
        KaoBaPlayManager.initDialog();
    }

    private void refreshDate() {
        // An empty or null title or teacher field clears the label instead of leaving the previous
        // item's text. A missing image URL shows the default drawable.
        if (TextUtils.isEmpty(KaoBaPlayManager.sKaoBaPlayInfo.Title)) {
            title1.setText("");
        } else {
            title1.setText(KaoBaPlayManager.sKaoBaPlayInfo.Title);
        }

        if (TextUtils.isEmpty(KaoBaPlayManager.sKaoBaPlayInfo.TeacherNick)) {
            title2.setText("");
        } else {
            title2.setText(KaoBaPlayManager.sKaoBaPlayInfo.TeacherNick);
        }
        if (TextUtils.isEmpty(KaoBaPlayManager.sKaoBaPlayInfo.BackImg)) {
            logo.setImageResource(R.drawable.kaoba_default_img);
        } else {
            ExamApplication.imageLoader.displayImage(KaoBaPlayManager.sKaoBaPlayInfo.BackImg, logo, Utils.optionKB);
        }
    }

    private void callback(final int source) {//跳转微信
        // Shows a loading dialog for 1500 ms before opening WeChat. The new Handler posts to the
        // thread that calls this method, which is the dialog's click thread.
        mMyLoadingDialog = new MyLoadingDialog(getActivity(), R.style.dialog1, false);
        mMyLoadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 1500);
    }

    private void openWeixin(final int source) {
        // The unlock time and flag are set application-wide on every call, before the support
        // check.
        ExamApplication.mKaoBaUnlockTime = System.currentTimeMillis();
        ExamApplication.mKaobaUnlockPay = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys
                .APP_ID);
        api.registerApp(Keys.APP_ID);
        // If WeChat reports a supported-API level below this threshold, only a toast is shown.
        // Otherwise a count task runs for the teacher's masterId, and WeChat's launcher activity
        // is started by its explicit component name.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            MyToast.show(getActivity(), "检查是否安装微信", 1);
        } else {
            // mHeadMasterInfo was set by HeadMasterRunnable before message 1 built the dialog that
            // leads here.
            Utils.executeTask(new MasterIdCountRunnable(mHeadMasterInfo.masterId, 2));
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts WeChat in its own task, not on top of this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    private void clickContent() {
        // Holders of privilege 41 always get mode 1. Otherwise Lable picks the mode: 1 or any
        // unlisted label gives mode 1, and 3 gives mode 3. For 2 it depends on IsLock: -1 and 0
        // give mode 1, 1 gives mode 2 with a teacher lookup, and any other IsLock value shows no
        // dialog.
        if (VipUtils.hasPrivilege(41)) {
            new KaoBaPlayMemberDialog2(getActivity(), 1, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
        } else {
            if (KaoBaPlayManager.sKaoBaPlayInfo.Lable == 1) {//vip
                new KaoBaPlayMemberDialog2(getActivity(), 1, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
            } else if (KaoBaPlayManager.sKaoBaPlayInfo.Lable == 3) {//点亮
                new KaoBaPlayMemberDialog2(getActivity(), 3, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
            } else if (KaoBaPlayManager.sKaoBaPlayInfo.Lable == 2) {//锁定
                if (KaoBaPlayManager.sKaoBaPlayInfo.IsLock == -1) {
                    new KaoBaPlayMemberDialog2(getActivity(), 1, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
                } else if (KaoBaPlayManager.sKaoBaPlayInfo.IsLock == 0) {
                    new KaoBaPlayMemberDialog2(getActivity(), 1, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
                } else if (KaoBaPlayManager.sKaoBaPlayInfo.IsLock == 1) {
                    new KaoBaPlayMemberDialog2(getActivity(), 2, KaoBaPlayManager.sKaoBaPlayInfo.WordText, new KaoBaPlayMemberDialog2.Listener() {
                        @Override
                        public void headMaster() {
                            Utils.executeTask(new HeadMasterRunnable());
                        }
                    }).show();
                }
            } else {
                new KaoBaPlayMemberDialog2(getActivity(), 1, KaoBaPlayManager.sKaoBaPlayInfo.WordText, null).show();
            }
        }

    }

    private void clickRate() {
        // The chosen rate is applied at once to the shared player.
        new KaoBaPlayRateDialog(getActivity(), new KaoBaPlayRateDialog.Listener() {
            @Override
            public void setRate(float rate) {
                KaoBaPlayManager.sKaoBaPlayer.setSpeed(rate);
            }
        }).show();
    }

    /**
     * Uses the dialog created in onActivityCreated, so that method must have run first.
     */
    public void clickPlayList() {
        mKaoBaPlayListDialog.show();
    }

    @Override
    public void onDestroy() {
        // Removing pending messages and cancelling the timer stops updates from reaching views
        // after the fragment is gone. The Timer's thread keeps running until cancel is called.
        EventBus.getDefault().unregister(this);
        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacksAndMessages(null);
        }
        if (playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handles player and membership events. ThreadMode.MAIN delivers them on the main thread, so
     * views can be changed directly. Each type is matched by number, and any type not listed is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(KaoBaEventBusMsg event) {
        int type = event.getType();
        if (type == 1) {
            KaoBaPlayManager.initDialog1();
        } else if (type == 100) {
            KaoBaPlayManager.initDialog1();
        } else if (type == 2) {
            // Type 2 sets the same playing-state icons the play button sets after start, fills
            // both duration labels and hides the waiting spinner.
            kaoba_play_btn.setImageResource(R.drawable.kaoba_pause_btn);
            time_right.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getDuration()));
            mImPlay.setImageResource(R.drawable.selector_btn_play);
            mProgressWaiting.setVisibility(View.GONE);
            videoDuration.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getDuration()));
        } else if (type == 3) {
            // The message value goes straight into the compact bar's secondary progress, so it
            // must already be in that bar's units.
            seekBar.setSecondaryProgress(event.getMessgae());
        } else if (type == 4) {
            // Type 4 writes the full duration into both elapsed-time labels.
            time_left.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getDuration()));
            playDuration.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getDuration()));
        } else if (type == 5) {
            // Type 5 sets the paused-state icons and moves both bars to 100.
            kaoba_play_btn.setImageResource(R.drawable.kaoba_play_btn);
            seekBar.setProgress(100);
            mImPlay.setImageResource(R.drawable.selector_btn_pause);
            skbProgress.setProgress(100);
        } else if (type == 6) {
            // Member-only item: shows a dialog in mode 3 and an overlay whose button opens
            // MemberActivityNew with the VIP level of privilege 41 and source 68.
            new KaoBaPlayMemberDialog(getActivity(), 3, KaoBaPlayManager.sKaoBaPlayInfo.Title, KaoBaPlayManager.sKaoBaPlayInfo.CreateTime, KaoBaPlayManager.sKaoBaPlayInfo.CcSize, null).show();
            vip_or_lock_layout.setVisibility(View.VISIBLE);
            vip_or_lock_info1.setText("该视频内容为会员专属");
            vip_or_lock_info2.setText("请先开通会员");
            vip_or_lock_btn.setTextColor(Color.parseColor("#333333"));
            vip_or_lock_btn.setText("开通会员");
            vip_or_lock_btn.setBackgroundResource(R.drawable.kaoba_vip_or_lock_btn_bg1);
            vip_or_lock_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                    intent.putExtra("currentPosition", VipUtils.getVipLevelByPrivilege(41));
                    intent.putExtra("source", 68);
                    startActivity(intent);
                }
            });
        } else if (type == 7) {
            // Locked item: shows a dialog in mode 2 and an overlay. The dialog's listener and the
            // overlay button both start HeadMasterRunnable to fetch the teacher used for
            // unlocking.
            new KaoBaPlayMemberDialog(getActivity(), 2, KaoBaPlayManager.sKaoBaPlayInfo.Title, KaoBaPlayManager.sKaoBaPlayInfo.CreateTime, KaoBaPlayManager.sKaoBaPlayInfo.CcSize, new KaoBaPlayMemberDialog.Listener() {
                @Override
                public void headMaster() {
                    Utils.executeTask(new HeadMasterRunnable());
                }
            }).show();
            vip_or_lock_layout.setVisibility(View.VISIBLE);
            vip_or_lock_info1.setText("该视频内容需要解锁");
            vip_or_lock_info2.setText("请先加老师微信");
            vip_or_lock_btn.setTextColor(Color.parseColor("#FFFFFF"));
            vip_or_lock_btn.setText("立即解锁");
            vip_or_lock_btn.setBackgroundResource(R.drawable.kaoba_vip_or_lock_btn_bg2);
            vip_or_lock_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.executeTask(new HeadMasterRunnable());
                }
            });
        } else if (type == 67) {
            // Type 67 hides the overlay that type 6 or 7 showed.
            vip_or_lock_layout.setVisibility(View.GONE);
        } else if (type == 8) {
            refreshDate();
            if (mKaoBaPlayListDialog != null) {
                mKaoBaPlayListDialog.refresh();
            }
        } else if (type == 22) {
            // This fragment posts type 22 itself from the play button, so it also receives its own
            // events. Message 2 re-applies the paused icons; message 1 changes nothing here.
            if (event.getMessgae() == 2) {
                if (kaoba_play_btn != null) {
                    kaoba_play_btn.setImageResource(R.drawable.kaoba_play_btn);
                }
                if (mImPlay != null) {
                    mImPlay.setImageResource(R.drawable.selector_btn_pause);
                }
            }
        } else if (type == 33) {
            // Message 1 shows the dolt view and 2 hides it; other values leave it as it is.
            if (event.getMessgae() == 1) {
                dolt.setVisibility(View.VISIBLE);
            } else if (event.getMessgae() == 2) {
                dolt.setVisibility(View.GONE);
            }
        } else if (type == 1000) {
            // Reattaches the shared player to this fragment's surface.
            KaoBaPlayManager.sKaoBaPlayer.setDisplay(surfaceHolder);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImagePlay:
            case R.id.kaoba_play_btn:
                // NO2Click.isFastClick filters repeated taps. ImagePlay and kaoba_play_btn share
                // this branch, so both controls toggle the same player.
                if (!NO2Click.isFastClick()) {
                    if (KaoBaPlayManager.sKaoBaPlayer.isPlaying()) {//在播放中
                        // Pausing gives up audio focus first and starting requests it again, so
                        // the focus flag follows the play state.
                        destroyAudioManager();
                        KaoBaPlayManager.sKaoBaPlayer.pause();
                        kaoba_play_btn.setImageResource(R.drawable.kaoba_play_btn);
                        mImPlay.setImageResource(R.drawable.selector_btn_pause);
                        EventBus.getDefault().post(new KaoBaEventBusMsg(22, 2, "", ""));
                    } else {
                        initAudioManager();
                        // Marks the player prepared, which turns on the progress timer and the
                        // touch gestures; both check this flag.
                        if (!KaoBaPlayManager.isPrepared) {
                            KaoBaPlayManager.isPrepared = true;
                        }
                        KaoBaPlayManager.sKaoBaPlayer.start();
                        kaoba_play_btn.setImageResource(R.drawable.kaoba_pause_btn);
                        mImPlay.setImageResource(R.drawable.selector_btn_play);
                        // Message 1 after start and message 2 after pause tell all subscribers the
                        // new state.
                        EventBus.getDefault().post(new KaoBaEventBusMsg(22, 1, "", ""));
                    }
                }
                break;
            case R.id.playScreenSizeBtn:
                if (!BscreenBig) {
                    screenToBig();
                } else {
                    screenToSmall();
                }
                break;
            // switch1 shows the video area again and calls setLeftTv(1); switch2 below does the
            // opposite and calls setLeftTv(2).
            case R.id.switch1:
                yinpin_layout.setVisibility(View.GONE);
                mRlVideo.setVisibility(View.VISIBLE);
                mainActity.setLeftTv(1);
                break;
            case R.id.kaoba_content_btn:
                if (!NO2Click.isFastClick()) {
                    clickContent();
                }
                break;
            case R.id.kaoba_sulv_btn:
                if (!NO2Click.isFastClick()) {
                    clickRate();
                }
                break;
            case R.id.kaoba_pinglun_btn:
                if (!NO2Click.isFastClick()) {
                    mainActity.clickPingLun();
                }
                break;
            case R.id.kaoba_playlist_btn:
                if (!NO2Click.isFastClick()) {
                    clickPlayList();
                }
                break;
            case R.id.kaoba_15_left:
                if (!NO2Click.isFastClick()) {
                    long cp = KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition();
                    // Skips back 15000 ms, clamped at 0: from 10000 it seeks to 0, from 40000 to
                    // 25000.
                    if (cp - 15000 <= 0) {
                        KaoBaPlayManager.sKaoBaPlayer.seekTo(0);
                    } else {
                        KaoBaPlayManager.sKaoBaPlayer.seekTo(cp - 15000);
                    }
                }
                break;
            case R.id.kaoba_pre_btn:
                if (!NO2Click.isFastClick()) {
                    KaoBaPlayManager.playNext(-1);
                }
                break;
            case R.id.kaoba_next_btn:
                if (!NO2Click.isFastClick()) {
                    KaoBaPlayManager.playNext(1);
                }
                break;
            case R.id.kaoba_15_right:
                if (!NO2Click.isFastClick()) {
                    long cp = KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition();
                    long du = KaoBaPlayManager.sKaoBaPlayer.getDuration();
                    // Skips forward 15000 ms, clamped at the duration: with duration 600000, from
                    // 590000 it seeks to 600000.
                    if (cp + 15000 >= du) {
                        KaoBaPlayManager.sKaoBaPlayer.seekTo(du);
                    } else {
                        KaoBaPlayManager.sKaoBaPlayer.seekTo(cp + 15000);
                    }
                }
                break;
            case R.id.switch2:
                // In full screen, full screen is left first, restoring portrait and the small
                // frame, before the video area is hidden.
                if (!BscreenBig) {
                    yinpin_layout.setVisibility(View.VISIBLE);
                    mRlVideo.setVisibility(View.GONE);
                } else {
                    screenToSmall();
                    yinpin_layout.setVisibility(View.VISIBLE);
                    mRlVideo.setVisibility(View.GONE);
                }
                mainActity.setLeftTv(2);
                break;
        }
    }

    /**
     * In full screen, back only leaves full screen; otherwise it finishes the host activity.
     */
    public void onBackPress() {
        if (!BscreenBig) {
            mainActity.finish();
        } else {
            screenToSmall();
        }
    }

    private void initPlayHander() {
        // Created in onActivityCreated, so it runs on the main thread. It converts position to
        // each bar's units by multiplying before dividing: max 100, position 150000 and duration
        // 600000 give 25. A zero duration skips the update and so never divides by zero.
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 更新时间
                if (KaoBaPlayManager.sKaoBaPlayer != null && KaoBaPlayManager.isPrepared) {
                    long position = KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition();
                    long duration = KaoBaPlayManager.sKaoBaPlayer.getDuration();
                    if (duration > 0) {
                        long pos = seekBar.getMax() * position / duration;
                        time_left.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition()));
                        seekBar.setProgress((int) pos);

                        long pos1 = skbProgress.getMax() * position / duration;
                        playDuration.setText(ParamsUtil.millsecondsToStr((int) KaoBaPlayManager.sKaoBaPlayer.getCurrentPosition()));
                        skbProgress.setProgress((int) pos1);
                    }
                }
            }
        };
        // The TimerTask runs on the Timer's own thread and touches no views; it only posts message
        // 0, and the handler does the UI work.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (KaoBaPlayManager.isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
        timer = new Timer();
        // The first tick runs at once, then one every 1000 ms until onDestroy cancels the timer.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * A transient loss pauses; a permanent loss pauses and also abandons focus. Focus gain falls
     * to the default branch and does not resume playback.
     */
    private OnAudioFocusChangeListener mAudioFocusChange = new OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂停播放
                    KaoBaPlayManager.pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 暂停播放并放弃音频焦点
                    KaoBaPlayManager.pause();
                    mAudioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the shared flag before requesting focus, so later onActivityCreated calls skip their
     * own request.
     */
    private void initAudioManager() {
        KaoBaPlayManager.ishasFocus = true;
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }
    /**
     * Only initAudioManager assigns mAudioManager, so the null check covers a pause before any
     * request.
     */
    private void destroyAudioManager() {
        KaoBaPlayManager.ishasFocus = false;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChange);
        }
    }

    /**
     * Whether the bottom controls are shown. It starts false, so the first tap tries to show them.
     */
    private boolean isDisplay = false;

    /**
     * 增加系统亮度
     * @param currSettingBrighiness 当前系统亮度
     * @param y
     */
    private void addSystemBrighiness(int currSettingBrighiness, int y) {

    }

    /**
     * 减少系统亮度
     * @param currSettingBrighiness 当前系统亮度
     * @param y
     */
    public void minusSystemBrighiness(int currSettingBrighiness, int y) {

    }

    /** 调节系统音量 */
    private void minusSystemVolume(int y) {
        // y is zero or negative here, and the step is the integer part of y / 10: y = -25 lowers
        // the volume by 2, and drags under 10 pixels change nothing. The else branch runs only
        // when y is at least currentVolume × 10, for example volume 0 with y 0, and sets the
        // volume to 0.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume * 10 > y) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume -
                    Math.abs((int) (y * 0.1)), 0);
            currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            mProgressBar1.setProgress(currentVolume * 10);
            if (currentVolume < 1) {
                // The muted icon appears at 0; addSystemVolume brings back the normal icon once
                // the volume is 1 or more.
                mVolumeIcon.setImageResource(R.drawable.new_icon_no_volume);
            }
        } else {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mProgressBar1.setProgress(0);
            mVolumeIcon.setImageResource(R.drawable.new_icon_no_volume);
        }
    }

    private void addSystemVolume(int y) {
        // The step is again the integer part of y / 10. With max 15, volume 5 and y 23 give 7.3,
        // below 15, so the volume becomes 7. Volume 14 and y 12 give 15.2, so the else branch sets
        // 15 and fills the bar.
        currentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume && currentVolume + y * 0.1 < maxVolume) {
            mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume +
                    Math.abs((int) (y * 0.1)), 0);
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

    /**
     * Applies only after the player reports a positive duration; earlier taps change neither the
     * views nor isDisplay.
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay) {
        if (KaoBaPlayManager.sKaoBaPlayer != null && KaoBaPlayManager.sKaoBaPlayer.getDuration() > 0) {
            this.isDisplay = isDisplay;
            playerBottomLayout.setVisibility(visibility);
            switch2.setVisibility(visibility);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player may not exist yet when the surface appears; event type 1000 also attaches the
        // display.
        if (KaoBaPlayManager.sKaoBaPlayer != null) {
            KaoBaPlayManager.sKaoBaPlayer.setDisplay(surfaceHolder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Returns to portrait. It shows the activity title, allows pager scrolling, restores rounded
     * clipping, sets a 168dp-high frame with 31dp side margins centred vertically, and clears the
     * full-screen window flag.
     */
    private void screenToSmall() {
        play_back.setVisibility(View.GONE);
        mainActity.hiddenTitle(false);
        mainActity.setPagerNoScroll(false);
        surfaceView.setClipToOutline(true);

        playerBottomLayout.setBackgroundResource(R.drawable.kaoba_play_surface_bottom_bg1);
        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_big);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 168));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(Utils.dip2px(getActivity(), 31), 0, Utils.dip2px(getActivity(), 31), 0);
        mRlVideo.setLayoutParams(params);

        BscreenBig = false;
        mainActity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Enters landscape full screen. It shows the back button, hides the activity title, stops
     * pager scrolling and drops rounded clipping.
     */
    private void screenToBig() {
        play_back.setVisibility(View.VISIBLE);
        mainActity.hiddenTitle(true);
        mainActity.setPagerNoScroll(true);
        surfaceView.setClipToOutline(false);

        playerBottomLayout.setBackgroundResource(R.drawable.kaoba_play_surface_bottom_bg2);
        mImPlaySize.setImageResource(R.drawable.selector_btn_screen_small);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Copies the surface's params, then sizes the frame to the display's long side by its
        // short side. Using min and max gives a landscape size whichever orientation the display
        // still reports just after the orientation request.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(surfaceView.getLayoutParams());

        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        params.height = Math.min(width, height);
        params.width = Math.max(width, height);
        mRlVideo.setLayoutParams(params);

        BscreenBig = true;
        mainActity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 根据masterType获取老师
     */
    class HeadMasterRunnable implements Runnable {
        /**
         * Runs through Utils.executeTask. It writes mHeadMasterInfo and passes only a message code
         * to mMasterHandler, which reads the field on its own thread.
         */
        @Override
        public void run() {
            // The URL template is filled with 41, the same number as the privilege checked in
            // clickContent and in the type 6 member button.
            String url = String.format(getString(R.string.url_HeadMaster_masterType), "41");
            HttpDownload httpDownload = null;
            try {
                httpDownload = new HttpDownload(url);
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
}
