/*
 * Plays one audio source at a time in the background, controlled by broadcasts: PLAY, PAUSE, STOP,
 * SEEKTO and a stop-service action arrive through InnerReceiver and call play, pause, stop and
 * seekTo. MediaPlayer listeners answer with broadcasts for ready (playState 1, with duration),
 * completion (playState 4) and buffering percent. A worker thread sends the playback position once
 * a second while playing and otherwise waits on its own monitor; each path that starts playback
 * notifies it. The playback fields are shared between the receiver, the listeners and seekTo.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solvito.newer.tiku.util.KaoBaPlayManager;

/**
 * 音频播放后台服务
 */
public class MusicPlayService extends Service {
	private MediaPlayer player;
	/**
	 * 标示播放或暂停
	 */
	private boolean isPause;
	private int currentPrecent = 0;// 当前缓冲进度
	/**
	 * Empty until a PLAY broadcast supplies a path; play() resets the player and returns early
	 * while it stays empty.
	 */
	private String currentPath = "";
	private Thread workThread;
	private boolean isLooper, needUpdate;
	private InnerReceiver receiver;
	private int totalDuration = 0;
	/**
	 * When set, totalDuration and startMills come from the PLAY intent instead of the player, and
	 * playback begins startMills into the file.
	 */
	private boolean isFromAnaly = false;
	private int startMills = 0;// 从第几毫秒开始

	/**
	 * With newMedia false after a pause, playback resumes at the current spot. Otherwise the
	 * player is reset and reloaded from currentPath: paths containing "http:" prepare
	 * asynchronously and start in onPrepared, others prepare on this thread and start at once.
	 * stop() clears isPause, so play(false) after a stop takes the reload branch.
	 */
	public void play(boolean newMedia) {
		if (isPause && !newMedia) {
			player.start();
		} else {
			try {
				player.reset();
				if (currentPath.equals("")) {
					return;
				}
				currentPrecent = 0;
				player.setDataSource(currentPath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (currentPath.contains("http:")) {
					player.prepareAsync();
				} else {
					player.prepare();
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		isPause = false;
		// The worker thread waits on its own Thread object, so notifying that same object wakes it
		// to resume progress broadcasts.
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void pause() {
		// Only a playing player is paused, so isPause is not set for one that was stopped or not
		// yet prepared.
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	public void stop() {
		player.stop();
		isPause = false;
	}

	/**
	 * The target must lie below the buffered point. Example: totalDuration 60000 at 50% buffered
	 * gives tt 30000, so seekTo(40000) is ignored. For analysis playback the offset counts too:
	 * 60000 plus startMills 10000 at 50% gives tt 35000 and tt1 70000.
	 */
	public void seekTo(int time) {
		int tt = totalDuration * currentPrecent / 100;
		int tt1 = totalDuration;
		if (isFromAnaly) {
			tt = (totalDuration + startMills) * currentPrecent / 100;
			tt1 = totalDuration + startMills;
		}
		// A path without "http" is treated as fully available, so any time below tt1 is accepted.
		if (!currentPath.contains("http")) {// 如果不是在线播放的连接
			tt = tt1;
		}
		if (time >= 0 && time < tt1 && time < tt) {
			player.seekTo(time);
			// A seek made while paused also resumes playback and wakes the worker.
			if (isPause) {
				player.start();
				isPause = false;
				synchronized (workThread) {
					try {
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isPause = false;
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent("com.solvito.gongcheng.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 4/* PLAY_COMPLETION */);
				sendBroadcast(intent);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:

					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:

					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:

					break;

				default:
					break;
				}
				// Returning false makes MediaPlayer go on to call the completion listener, which
				// broadcasts playState 4.
				return false;
			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// For analysis playback the duration from the intent is kept and the player jumps
				// to startMills first; otherwise the real duration is read here and broadcast.
				if (isFromAnaly) {
					player.seekTo(startMills);
				} else {
					totalDuration = player.getDuration();
				}
				KaoBaPlayManager.pause();
				player.start();
				synchronized (workThread) {
					try {
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Intent intent = new Intent("com.solvito.gongcheng.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 1/* CAN_PLAY */);
				if (!isFromAnaly) {
					intent.putExtra("playduration", totalDuration);
				}
				sendBroadcast(intent);
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Kept for seekTo, which limits network seeks to the buffered share.
				currentPrecent = percent;
				Intent intent = new Intent(
						"com.solvito.gongcheng.tiku.action.CURRENT_MUSIC_CHANGED");
				intent.putExtra("secondaryProgress", percent);
				sendBroadcast(intent);
			}
		});
		needUpdate = true;
		isLooper = true;
		workThread = new Thread() {

			@Override
			public void run() {
				while (isLooper) {
					// Each pass sends the position, then sleeps a second; the loop ends once
					// playback stops or needUpdate is cleared.
					while (needUpdate && player.isPlaying()) {
						Intent intent = new Intent("com.solvito.gongcheng.tiku.action.PLAY_UPDATE_PROGRESS");
						intent.putExtra("currentProgress",
								player.getCurrentPosition());
						sendBroadcast(intent);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					synchronized (this) {
						try {
							// The condition is checked again under the lock so the thread does not
							// wait if playback restarted or shutdown began in the meantime.
							if (isLooper && !(needUpdate && player.isPlaying())) {
								wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		workThread.start();
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvito.gongcheng.tiku.action.PAUSE");
		filter.addAction("com.solvito.gongcheng.tiku.action.STOP");
		filter.addAction("com.solvito.gongcheng.tiku.action.PLAY");
		filter.addAction("com.solvito.gongcheng.tiku.action.SEEKTO");
		filter.addAction("com.solvito.gongcheng.tiku.action.PLAY_STOP_SERVICE");
		filter.addAction("com.solvito.gongcheng.tiku.action.ACTIVITY_STARTED");
		filter.addAction("com.solvito.gongcheng.tiku.action.ACTIVITY_STOP");
		registerReceiver(receiver, filter, "com.solvito.custom.permission", null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing isLooper and notifying lets the worker leave both loops before the player is
		// released.
		isLooper = false;
		needUpdate = false;
		isPause = false;
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		player.release();
		unregisterReceiver(receiver);
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.solvito.gongcheng.tiku.action.PLAY".equals(action)) {// 播放
				// newmedia defaults to true, so a PLAY intent without it reloads from the path it
				// carries.
				boolean b = intent.getBooleanExtra("newmedia", true);
				if (b) {
					player.reset();
				}
				if (b) {
					currentPath = intent.getStringExtra("newmediapath");
					isFromAnaly = intent.getBooleanExtra("fromanaly", false);
					if (isFromAnaly) {
						currentPath = intent.getStringExtra("newmediapath");
						totalDuration = intent.getIntExtra("playduration", 0);
						startMills = intent.getIntExtra("playstartmills", 0);
					}
				}
				play(b);
			} else if ("com.solvito.gongcheng.tiku.action.PAUSE".equals(action)) {// 暂停
				pause();
			} else if ("com.solvito.gongcheng.tiku.action.STOP".equals(action)) {
				stop();
			} else if ("com.solvito.gongcheng.tiku.action.SEEKTO".equals(action)) {
				int progress = intent.getIntExtra("currentProgress", 0);
				seekTo(progress);
			} else if ("com.solvito.gongcheng.tiku.action.PLAY_STOP_SERVICE".equals(action)) {
				// Progress broadcasts stop first; stopSelf then leads to onDestroy, which ends the
				// worker and releases the player.
				needUpdate = false;
				stopSelf();
			}
		}
	}
}
