/*
 * Holds one process-wide video player and its playback state in static fields, and steps through a
 * playlist of KaoBaListContentInfo. Callers set sKaoBaPlayLists, sKaoBaPositon and sKaoBaPlayInfo,
 * then call initDialog. That method first chooses the video ID from the viewer's privilege and the
 * item's Lable and IsLock, posting an EventBus message, and then reuses or rebuilds the player.
 * Player callbacks reach the UI only as KaoBaEventBusMsg posts, and completion can move to the
 * next item by calling initDialog again. Because all state is static, every screen shares the one
 * player until release() clears it.
 */
package com.solvito.newer.tiku.util;

import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.tiku.info.KaoBaListHeadInfo;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.VipUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 考霸解析播放管理器
 * 点击解析或cell时，直接调用initDialog()方法
 */
public class KaoBaPlayManager {
    public static boolean isKaoBaFloat = false;
    public static String sKaoBaTitle = "全部";
    public static int sKaoBaCurrentTitleId = 0;
    public static ArrayList<KaoBaListHeadInfo> sKaobaHeadList;
    /**
     * Speed codes map 1 to 0.75x, 2 to 1.0x, 3 to 1.25x and 4 to 1.5x; any other value plays at
     * 1.0x.
     */
    public static int mKaoBaPlaySpeed = 2;
    /**
     * Compared with sKaoBaPlayInfo.Id to decide whether the existing player can be reused.
     */
    public static int sKaoBaCurrentId = -1;     //当前播放的Id
    public static boolean isPrepared = false;   //播放视频是否加载好
    /**
     * Video ID actually passed to the player; initDialog1 may set it to a fixed ID instead of the
     * item's own CcId.
     */
    public static String CCID;
    public static int AudioVedio = 1;
    public static DWIjkMediaPlayer sKaoBaPlayer;
    public static ArrayList<KaoBaListContentInfo> sAllList;
    public static ArrayList<KaoBaListContentInfo> sKaoBaPlayLists; //列表播放数据
    public static int sKaoBaPositon;    //正在播放的位置
    public static KaoBaListContentInfo sKaoBaPlayInfo;// 正在播放的实例
    public static boolean ishasFocus = false;


    /**
     * initDialog1 must run first, because playDRMVideo reads the CCID it sets. sKaoBaPlayInfo must
     * be non-null.
     */
    public static void initDialog(){
        //判断是否超出已购买
        initDialog1();
        goPlay();
    }



    public static void initDialog1() {


        // Privilege 41 skips all label checks. Otherwise: Lable 1 plays the item (message 67);
        // Lable 3 plays a fixed ID (message 6); Lable 2 with IsLock -1 or 0 plays the item, and
        // with IsLock 1 plays a fixed ID (message 7); any other Lable plays the item. Lable 2 with
        // any other IsLock value leaves CCID as it was and posts nothing.
        if (VipUtils.hasPrivilege(41)) {
            CCID = sKaoBaPlayInfo.CcId;
            EventBus.getDefault().post(new KaoBaEventBusMsg(67, 1, "", ""));
        } else {
            if (sKaoBaPlayInfo.Lable == 1) {
                // 可试看
                CCID = sKaoBaPlayInfo.CcId;
                EventBus.getDefault().post(new KaoBaEventBusMsg(67, 1, "", ""));
            } else if (sKaoBaPlayInfo.Lable == 3) {
                // 正在更新
                CCID = "758510E406F30A347E6C9CEE8B422289";
                EventBus.getDefault().post(new KaoBaEventBusMsg(6, 1, "", ""));

            } else if (sKaoBaPlayInfo.Lable == 2) {
                if (sKaoBaPlayInfo.IsLock == -1 || sKaoBaPlayInfo.IsLock == 0) {
                    CCID = sKaoBaPlayInfo.CcId;
                    EventBus.getDefault().post(new KaoBaEventBusMsg(67, 1, "", ""));
                } else if (sKaoBaPlayInfo.IsLock == 1) {
                    //未购买
                    CCID = "758510E406F30A34FC9558351D509E7C";
                    EventBus.getDefault().post(new KaoBaEventBusMsg(7, 1, "", ""));
                }
            } else {
                CCID = sKaoBaPlayInfo.CcId;
                EventBus.getDefault().post(new KaoBaEventBusMsg(67, 1, "", ""));
            }
        }

    }

    private static void goPlay() {
        initPlayInfo();
    }

    /**
     * 播放考霸视频
     */
    private static void initPlayInfo() {
        //如果已经播放就不再初始化
        if (sKaoBaPlayer != null) {
            // For the same item, the existing player is restarted without being prepared again, so
            // a CCID newly chosen by initDialog1 does not take effect. Both branches below do the
            // same thing.
            if (sKaoBaCurrentId == sKaoBaPlayInfo.Id) {
                isPrepared = true;
                if (sKaoBaPlayer.isPlaying()) {
                    sKaoBaPlayer.start();
                    EventBus.getDefault().post(new KaoBaEventBusMsg(2, 1, "", ""));
                    return;
                } else {
                    sKaoBaPlayer.start();
                    EventBus.getDefault().post(new KaoBaEventBusMsg(2, 1, "", ""));
                    return;
                }
            } else {
                // For a different item, the old player is released and a fresh one is built;
                // message 1000 tells listeners the item changed.
                sKaoBaPlayer.release();
                isPrepared = false; // 初始化播放器为暂停状态
                sKaoBaPlayer = new DWIjkMediaPlayer();
                sKaoBaPlayer.reset();
                EventBus.getDefault().post(new KaoBaEventBusMsg(1000, 1, "", ""));
            }

        } else {
            isPrepared = false; // 初始化播放器为暂停状态
            sKaoBaPlayer = new DWIjkMediaPlayer();
            sKaoBaPlayer.reset();
        }

        try {
            sKaoBaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded before preparing, so calling initDialog again on the same item takes the reuse
        // path above.
        sKaoBaCurrentId = sKaoBaPlayInfo.Id;
        // Playback starts automatically once preparation finishes, posting the same message 2 as
        // the reuse path.
        sKaoBaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                isPrepared = true;
                sKaoBaPlayer.start();
                EventBus.getDefault().post(new KaoBaEventBusMsg(2, 1, "", ""));
            }
        });

        sKaoBaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // The buffering percentage travels in the message's second field.
                EventBus.getDefault().post(new KaoBaEventBusMsg(3, percent, "", ""));
            }
        });

        playDRMVideo();
        playMonitor();
        playExceptionListener();
    }

    /**
     * 播放DRM-视频
     */
    private static void playDRMVideo() {
        try {
            // The check is on the item's CcId, but CCID is what plays. If CcId is empty, nothing
            // is prepared, isPrepared stays false, and start() does nothing.
            if (!TextUtils.isEmpty(sKaoBaPlayInfo.CcId)) {
                float speed = 1.0f;
                if (mKaoBaPlaySpeed == 1) {
                    speed = 0.75f;
                } else if (mKaoBaPlaySpeed == 2) {
                    speed = 1.0f;
                } else if (mKaoBaPlaySpeed == 3) {
                    speed = 1.25f;
                } else if (mKaoBaPlaySpeed == 4) {
                    speed = 1.5f;
                }
                sKaoBaPlayer.setSpeed(speed);
                sKaoBaPlayer.setVideoPlayInfo(CCID,
                        "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", "", ExamApplication.getInstance());
                sKaoBaPlayer.setDefaultPlayMode(MediaMode.VIDEOAUDIO, new OnPlayModeListener() {
                    @Override
                    public void onPlayMode(MediaMode mediaMode) {
                    }
                });
                // Asynchronous: the onPrepared listener set above fires later and starts playback.
                sKaoBaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            Log.e("sKaoBaPlayer error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("sKaoBaPlayer error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("sKaoBaPlayer error", "", e);
        }
    }

    private static void playMonitor() {
        sKaoBaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                isPrepared = false;
                EventBus.getDefault().post(new KaoBaEventBusMsg(4, 1, "", ""));

                // Uses the same gating as initDialog1. Free or unlocked items move on to the next
                // one, while updating or locked items post message 5 and stop.
                if (VipUtils.hasPrivilege(41)) {
                    playNext(1);
                } else {
                    if (sKaoBaPlayInfo.Lable == 1) {
                        // 可试看 并且播放完毕
                        playNext(1);
                    } else if (sKaoBaPlayInfo.Lable == 3) {
                        // 正在更新 无法选中当前播放视频
                        EventBus.getDefault().post(new KaoBaEventBusMsg(5, 1, "", ""));
                    } else if (sKaoBaPlayInfo.Lable == 2) {
                        if (sKaoBaPlayInfo.IsLock == -1 || sKaoBaPlayInfo.IsLock == 0) {
                            playNext(1);
                        } else if (sKaoBaPlayInfo.IsLock == 1) {
                            EventBus.getDefault().post(new KaoBaEventBusMsg(5, 1, "", ""));
                        }
                    } else {
                        playNext(1);
                    }
                }

            }
        });
    }


    private static void playExceptionListener() {
        sKaoBaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.e("DownloadChapterService", "kbjt error:: " + what);
                ToastUtils.showToast(ExamApplication.getInstance(), "播放出错", Toast.LENGTH_SHORT);
                // Returning true marks the error as handled, so the completion listener does not
                // run.
                return true;
            }


        });
    }

    /**
     * -1 moves back one item; any other value moves forward. For a 3-item list, forward from
     * position 2 shows a toast and stays at 2, and back from position 0 shows a toast and returns.
     * With an empty list, forward sets the position to -1.
     */
    public static void playNext(int current) {
        //-1代表上一个，其他代表下一个
        if (current == -1) {
            if (sKaoBaPositon <= 0) {
                Log.v("DownloadChapterService", "CurrentDownlaodInfo --  next is null -- finish");
                ToastUtils.showToast(ExamApplication.getInstance(), "已是第一篇考点文章", 1000);
                return;
            } else {
                sKaoBaPositon--;
            }
        } else {

            if (sKaoBaPositon >= (sKaoBaPlayLists.size() - 1)) {
                Log.v("DownloadChapterService", "CurrentDownlaodInfo --  next is null -- finish");
                ToastUtils.showToast(ExamApplication.getInstance(), "已是最后一篇考点文章", 1000);
                sKaoBaPositon = sKaoBaPlayLists.size() - 1;
                return;
            } else {
                sKaoBaPositon++;
            }

        }
        isPrepared = false;

        // The new item becomes current before initDialog, which re-runs the full privilege check
        // and player setup for it.
        sKaoBaPlayInfo = sKaoBaPlayLists.get(sKaoBaPositon);
        EventBus.getDefault().post(new KaoBaEventBusMsg(8, 1, "", ""));
        initDialog();

    }



    /**
     * Pause and start both post message 22; the second field is 2 for paused and 1 for playing.
     */
    public static void pause(){
        if (sKaoBaPlayer != null) {
            sKaoBaPlayer.pause();
            EventBus.getDefault().post(new KaoBaEventBusMsg(22, 2, "", ""));
        }

    }

    /**
     * Has no effect until the player is prepared, so calling it during loading does nothing.
     */
    public static void start() {
        if (sKaoBaPlayer != null && isPrepared) {
            sKaoBaPlayer.start();
            EventBus.getDefault().post(new KaoBaEventBusMsg(22, 1, "", ""));
        }
    }

    /**
     * Resetting the current Id to -1 makes the next initDialog build a new player instead of
     * reusing one.
     */
    public static void release(){
        if (sKaoBaPlayer != null){
            sKaoBaPlayer.release();
            sKaoBaPlayer = null;
            isKaoBaFloat = false;
            sKaoBaCurrentId = -1;
        }

    }
}
