// Stand-in for the CC (bokecc) VOD SDK's DWIjkMediaPlayer (not served by a registry). It renders
// nothing: every video id plays as a silent clip of DURATION ms on the main looper's clock.
// prepareAsync reports buffering (100 %) and prepared; the clock then runs while started, at the
// set speed, and completion is reported when it reaches the end.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWIjkMediaPlayer implements IMediaPlayer {
    public static final long DURATION = 300000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnBufferingUpdateListener onBuffering;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private String videoId;
    private float speed = 1f;
    private boolean prepared, playing, released;
    private long position, startedAt;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            playing = false;
            if (onCompletion != null) {
                onCompletion.onCompletion(DWIjkMediaPlayer.this);
            }
        }
    };

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        prepared = playing = false;
        position = 0;
        videoId = null;
    }

    public void release() {
        reset();
        released = true;
    }

    public void setAudioStreamType(int type) {
    }

    /** The DRM proxy port of the real SDK; the clips here need none. */
    public void setDRMServerPort(int port) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setVideoPlayInfo(String vid, String userId, String apiKey, String verifyCode, Context context) {
        videoId = vid;
    }

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        if (listener != null) {
            listener.onPlayMode(mode);
        }
    }

    public void prepareAsync() {
        if (released || videoId == null || videoId.isEmpty()) {
            handler.post(() -> {
                if (onError != null) {
                    onError.onError(this, 1, 0);
                }
            });
            return;
        }
        handler.post(() -> {
            if (onBuffering != null) {
                onBuffering.onBufferingUpdate(this, 100);
            }
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, (long) ((DURATION - position) / speed));
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    /** Stops playback; the player must be prepared again before it can start. */
    public void stop() {
        pause();
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(DURATION, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    public void seekTo(long ms) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(DURATION, ms));
        if (wasPlaying) {
            start();
        }
    }

    public void setSpeed(float speed) {
        boolean wasPlaying = playing;
        pause();
        this.speed = speed;
        if (wasPlaying) {
            start();
        }
    }

    /** What the player was given (read by tests). */
    public float getSpeed() {
        return speed;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDisplay(SurfaceHolder holder) {
    }
}
