/*
 * Plays one CC video on a SurfaceView and ends with RESULT_OK when playback completes. onCreate
 * sets up the player and starts preparing at once. Playback starts in onPrepared, and the picture
 * appears once surfaceCreated hands the holder to the player, so these two callbacks may come in
 * either order. The back button finishes without setting a result, which the caller sees as
 * RESULT_CANCELED.
 */
package com.solvito.tiku.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.wantiku.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays the CC video named by the "MainVideo" extra full screen and returns RESULT_OK when it has
 * played to the end, which finishes the level step that opened it.
 */
public class CCPlayCommentActivity4 extends Activity implements IMediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private DWIjkMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_play_comment4);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        player = new DWIjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(mp -> {
            // The result is set before finish so the opening screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        });
        player.setDRMServerPort(ExamApplication.drmServerPort);
        player.setVideoPlayInfo(getIntent().getStringExtra("MainVideo"), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", "", this);
        player.prepareAsync();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        player.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the activity goes away, whether it ended by
        // completion or by the back button.
        player.stop();
        player.release();
        super.onDestroy();
    }
}
