/*
 * Runs as an unbound background service that drives the VodDownLoader recording downloads and
 * mirrors their state into the local database. On creation it re-queues unfinished downloads and
 * listens for add, delete, begin, stop and refresh broadcasts, passing each command straight to
 * the downloader. The downloader then calls back into the listener methods here, which rewrite the
 * stored LiveVod status and local path. After each command or callback except add, notifyData
 * broadcasts a fresh snapshot of the whole download list that screens can redraw from.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.json.LiveVod;
import com.solvito.tiku.live.vod.VodDownEntity;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.rtlib.ChatResource;
import com.gensee.utils.GenseeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDownloadService extends Service implements VodDownLoader.OnDownloadListener {

	private static final String TAG = "DownloadService";
	private VodDownLoader mVodDownLoader;
	private IntentFilter filter;
	private LiveReceiver receiver;
	private static final int DURTIME = 2000;
	private DatabaseUtil baseUtil;
	private String currentVodId;
	/**
	 * Shared by every instance and sent with each list broadcast before being incremented, giving
	 * each snapshot a rising sequence number that restarts at 0 per process.
	 */
	private static int index = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		baseUtil = new DatabaseUtil(LiveDownloadService.this);
		ChatResource.initChatResource(this);
		mVodDownLoader = VodDownLoader.instance(LiveDownloadService.this, LiveDownloadService.this, null);
		// Lets the downloader move on to the next queued item by itself when one ends; download()
		// sets it again before every add.
		mVodDownLoader.setAutoDownloadNext(true);
		List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();

		// resume downloads that were in progress or queued
		for (int i = 0; i < downloadList.size(); i++) {
			if (downloadList.get(i).getnStatus() == VodDownLoadStatus.START.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.BEGIN.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.WAIT.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.DENY.getStatus()) {
				mVodDownLoader.download(downloadList.get(i).getDownLoadId());
			}
		}

		receiver = new LiveReceiver();
		filter = new IntentFilter();
		filter.addAction("com.solvito.gongcheng.tiku.live.vod.add");
		filter.addAction("com.solvito.gongcheng.tiku.live.vod.delete");
		filter.addAction("com.solvito.gongcheng.tiku.live.vod.begin");
		filter.addAction("com.solvito.gongcheng.tiku.live.vod.stop");
		filter.addAction("com.solvito.gongcheng.tiku.live.vod.notifylist.service");
		// Only broadcasts from senders holding this permission reach the receiver; it is
		// unregistered again in onDestroy.
		registerReceiver(receiver, filter, "com.solvito.custom.permission", null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Maps each registered action to one downloader call. Every branch except add ends with
	 * notifyData; add reports problems through a toast, and its list updates come from the later
	 * download callbacks.
	 */
	protected class LiveReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.v("LiveLoad", "action: " + action);
			if ("com.solvito.gongcheng.tiku.live.vod.add".equals(action)) {
				String vodId = intent.getStringExtra("vodId");
				download(vodId);
			} else if ("com.solvito.gongcheng.tiku.live.vod.delete".equals(action)) {
				// Delete takes a list of ids at once, whereas begin and stop each take a single
				// vodId.
				ArrayList<String> vodlist = intent.getStringArrayListExtra("vodlist");
				mVodDownLoader.delete(vodlist);
				notifyData(1);
			} else if ("com.solvito.gongcheng.tiku.live.vod.begin".equals(action)) {
				String vodId = intent.getStringExtra("vodId");
				mVodDownLoader.download(vodId);
				notifyData(2);
			} else if ("com.solvito.gongcheng.tiku.live.vod.stop".equals(action)) {
				String vodId = intent.getStringExtra("vodId");
				mVodDownLoader.stop(vodId);
				notifyData(3);
			} else if ("com.solvito.gongcheng.tiku.live.vod.notifylist.service".equals(action)) {
				notifyData(4);
			}
		}

	}

	@Override
	public void onDLFinish(String downLoadId, String localPath) {
		// Each download callback follows the same pattern: load the LiveVod row keyed by the
		// download id, change its status string, write it back with UpdateVodId and broadcast the
		// list. On finish the local file path is stored as well.
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = VodDownLoadStatus.FINISH.getStatus() + "";
		vodBean.localPath = localPath;
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(5);
		Log.v("LiveLoad", "vodBean.status -- " + vodBean.status + ", localPath= " + localPath);
	}

	@Override
	public void onDLPosition(String downLoadId, int percent) {
		// Progress is not written to the database; the percent reaches listeners only through the
		// nPercent field of the snapshot.
		notifyData(6);
	}

	@Override
	public void onDLPrepare(String downLoadId) {
		GenseeLog.i(TAG, "onDLPrepare downLoadId = " + downLoadId);
		// Remembers the item being prepared; the stored status becomes the literal "100" rather
		// than a VodDownLoadStatus value.
		currentVodId = downLoadId;
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = "100";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(7);
	}

	@Override
	public void onDLStart(String downLoadId) {
		GenseeLog.i(TAG, "onDLStart downLoadId = " + downLoadId);
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = VodDownLoadStatus.START.getStatus() + "";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(8);
	}

	@Override
	public void onDLStop(String downLoadId) {
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		// A row whose status is the empty string is left unchanged and no broadcast goes out.
		if (!"".equals(vodBean.status)) {
			vodBean.status = VodDownLoadStatus.STOP.getStatus() + "";
			baseUtil.UpdateVodId(vodBean, downLoadId);
			notifyData(9);
		}
	}

	@Override
	public void onDLError(String downLoadId, int errorCode) {
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		// The error code is not stored; the row is only marked FAILED.
		vodBean.status = VodDownLoadStatus.FAILED.getStatus() + "";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(10);
	}

	@Override
	public void onDestroy() {
		// Unregistering first means no command reaches the downloader after it is released and
		// nulled.
		unregisterReceiver(receiver);
		mVodDownLoader.release();
		mVodDownLoader = null;
		super.onDestroy();
	}

	/**
	 * Queues one recording while holding the service lock. Return codes 1, 3, 4, 5 and 6 each show
	 * a short toast naming the problem (already queued, storage card error, target missing, empty
	 * argument, empty download address); any other code shows nothing.
	 */
	private void download(String vodId) {
		mVodDownLoader.setAutoDownloadNext(true);
		synchronized (LiveDownloadService.this) {
			int ret = mVodDownLoader.download(vodId);

			switch (ret) {
				case 1:
					Toast.makeText(LiveDownloadService.this, "录制件已在下载队列中", 2000).show();
					break;
				case 3:
					Toast.makeText(LiveDownloadService.this, "SD卡异常", 2000).show();
					break;
				case 4:
					Toast.makeText(LiveDownloadService.this, "目标不存在", 2000).show();
					break;
				case 5:
					Toast.makeText(LiveDownloadService.this, "传入参数为空", 2000).show();
					break;
				case 6:
					Toast.makeText(LiveDownloadService.this, "下载地址为空", 2000).show();
					break;
			}

		}
	}

	/**
	 * Copies status, subject, percent, id and length of every downloader entry into serializable
	 * VodDownEntity objects and broadcasts them under the notifyWTKlist action. The tag only
	 * decides whether the extra size log is written (tag 5, after a finish); the broadcast itself
	 * is the same for every tag, with flag fixed at 0.
	 */
	private void notifyData(int tag) {
		List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();
		List<VodDownEntity> downlist = new ArrayList<VodDownEntity>();

		if (tag == 5) {
			Log.v("LiveLoad", "downloadList : " + downloadList.size());
			for (int i = 0; i < downloadList.size(); i++) {
				Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());
			}
		}

		for (int i = 0; i < downloadList.size(); i++) {
			VodDownEntity entity = new VodDownEntity();
			Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());

			entity.getnStatus = downloadList.get(i).getnStatus();
			entity.getVodSubject = downloadList.get(i).getVodSubject();
			entity.getnPercent = downloadList.get(i).getnPercent();
			entity.getDownloadId = downloadList.get(i).getDownLoadId();
			entity.getnLength = downloadList.get(i).getnLength();
			downlist.add(entity);
		}
		Intent intent = new Intent("com.solvito.gongcheng.tiku.live.vod.notifyWTKlist");
		intent.putExtra("vodentity", (Serializable) downlist);
		intent.putExtra("flag", 0);
		// Post-increment: the first broadcast carries 0, the next 1, and so on.
		intent.putExtra("index", index++);
		sendBroadcast(intent);
	}
}
