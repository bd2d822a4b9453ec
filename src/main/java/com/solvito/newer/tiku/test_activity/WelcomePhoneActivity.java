/*
 * Runs the launch screen: it restores the saved subject parent into application statics, then
 * calls init() only once the user agreement has been accepted, either from preferences or through
 * SplashXieYiDialog. init() sets up crash handling, the VOD SDK, per-version counters, push and
 * verification SDKs, a background domain fetch and the cached start-page ad. It then either sets
 * ExamApplication.isMaskVersion to false directly or runs a background store-review check whose
 * result reaches mHandler. Both paths schedule the shared tast1 one second later. tast1 calls
 * startFun() on the UI thread, which routes to login or main (plus an optional ad page) and
 * finishes this activity.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.solvito.newer.tiku.CrashHandler;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.dialog.SplashXieYiDialog;
import com.solvito.newer.tiku.login.AdStartPageActivity;
import com.solvito.newer.tiku.util.DeviceUuidFactory;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.service.LiveDownloadService;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;
import com.gensee.common.PlayerEnv;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePhoneActivity extends Activity
{

	private static final long DURATION_TIME = 2000;
	/**
	 * Created in init() and run once, 1000 ms after scheduling, from either the direct branch or
	 * mHandler; java.util.Timer rejects a task that has already been scheduled.
	 */
	private TimerTask tast1;
	private Timer timer;
	
	/**
	 * Stays null when no ad applies; startFun() opens the ad page only when this is non-null,
	 * isDel is 0 and adId is non-zero.
	 */
	private AdInfo mAdInfo = null;
	private static final int REQCODE = 17;

	/**
	 * Message codes for mHandler (17 and 34); they must differ so handleMessage can tell a review
	 * hit from a miss.
	 */
	public int SUCCESS = REQCODE;
	public int FAILED = 34;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// Restored before the agreement check, so the statics are set even if the user backs out
		// of the dialog; the defaults are 0 and "".
		ExamApplication.subjectParentId = MySharedPreferences.getMySharedPreferences(this).getIntValue("subjectParentId", 0);
		ExamApplication.subjectParentName = MySharedPreferences.getMySharedPreferences(this).getValue("subjectParentName", "");
		
		boolean isAgreeXieYi = MySharedPreferences.getMySharedPreferences(this).getbooleanValue("isAgreeXieYi", false);
		if (isAgreeXieYi)
		{
			init();
		} else
		{
			// Shown only on a launch with no stored agreement; nothing else (SDKs, timer,
			// navigation) starts until submit() runs.
			SplashXieYiDialog splashXieYiDialog = new SplashXieYiDialog(this, new SplashXieYiDialog.Listener()
			{
				@Override
				public void submit()
				{
					// Authorization is granted before init() starts the push and verification
					// SDKs, and the flag is saved afterwards so later launches skip the dialog.
					JCollectionAuth.setAuth(WelcomePhoneActivity.this, true);
					init();
					MySharedPreferences.getMySharedPreferences(WelcomePhoneActivity.this).setbooleanValue("isAgreeXieYi", true);
				}

				@Override
				public void back()
				{
					// Backing out finishes without init(), so no timer is created and no next
					// screen opens.
					finish();
				}
			});
			splashXieYiDialog.show();
		}
	}

	private void init()
	{

		// Installed first, before any SDK setup below.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		
		initVodSite();

		checkVersionCode();

		ExamApplication.initPageName("");

		new DeviceUuidFactory(this);

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		JVerificationInterface.setDebugMode(false);

		// The callback only logs the result and init status; nothing waits for it before the timer
		// fires.
		JVerificationInterface.init(this, 10000, new cn.jiguang.verifysdk.api.RequestCallback<String>() {
			@Override
			public void onResult(int i, String s) {
				Log.e("tag", "JVerificationis code = " + i + " msg = " + s);
				boolean b = JVerificationInterface.isInitSuccess();
				Log.e("===JVerificationis", "===JVerificationis " + b);
			}
		});
		// The domain fetch runs in the background and is not awaited; navigation can happen before
		// it stores the URLs.
		Utils.executeTask(new GetUrlRunnable());

		Log.e("===JPushInterface", "JPushInterface " + JPushInterface.getRegistrationID(this));
		Log.e("===JPushInterface", "JPushInterfaceMiPushClient " + MiPushClient.getRegId(getApplicationContext()));

		// Parsed before the timer exists, so mAdInfo is settled by the time startFun() reads it.
		initAdParse();

		timer = new Timer();
		// A Timer runs its tasks on its own background thread, so the navigation is posted back to
		// the UI thread.
		tast1 = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startFun();
					}
				});
			}
		};
		//获取市场渠道
		String channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
		Log.e("UMENG_CHANNEL","UMENG_CHANNEL : "+channel);
		// For example, a channel of "OPPO" matches case-insensitively and checks store 1, "near"
		// must match exactly, "huawei" checks store 4, and any other or missing channel skips the
		// check.
		if ("Oppo".equalsIgnoreCase(channel) || "near".equals(channel)) {
			Utils.executeTask(new AndroidStoreCheckedRunnable(1));
		} else if("huawei".equals(channel)){
			Utils.executeTask(new AndroidStoreCheckedRunnable(4));
		}else {
			ExamApplication.isMaskVersion = false;
			timer.schedule(tast1, 1000);
		}
		
	}

	/**
	 * Builds mAdInfo from the cached start-page ad JSON; it stays null on an empty string, on an S
	 * other than 1, or on a JSONException.
	 */
	private void initAdParse() {
		// Package names with the "com.solvito." prefix removed are matched by substring. These three
		// flavours never show the start-page ad.
		String packageName = ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
		if (packageName.contains("jiazhao") || packageName.contains("putonghua") || packageName.contains("shehuiGZ")) {
			mAdInfo = null;
		} else {
			String content = ExamApplication.getStartPageAd();
			if (!content.equals("")) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("S") == 1) {
						JSONObject jSONObjectAd = jsonObject.optJSONObject("Ad");
						mAdInfo = new AdInfo();
						mAdInfo.adId = jSONObjectAd.optInt("ADId");
						mAdInfo.adTitle = jSONObjectAd.optString("ADTitle");
						mAdInfo.isDel = jSONObjectAd.optInt("IsDel");
						mAdInfo.adUrl = jSONObjectAd.optString("Url");
						mAdInfo.adIntentType = jSONObjectAd.optInt("ADType");
						mAdInfo.CourseId = jSONObjectAd.optString("CourseId");
						Log.v("GetStartPageAdRunnable", "nfo.isDel :: " + mAdInfo.adTitle);
					}
				} catch (JSONException e) {
					mAdInfo = null;
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fetches the domain config from url_domain, then writes url_api566 and url_weixin566 to both
	 * preferences and application statics; optString stores "" for a missing key, and any
	 * exception is only logged, leaving the earlier values in place.
	 */
	private class GetUrlRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String url = getString(R.string.url_domain);
				HttpDownload download = new HttpDownload(url);
				String content = download.getContent();
				JSONObject json = new JSONObject(content);
				String api566 = json.optString("url_api566");
				String weixin566 = json.optString("url_weixin566");
				MySharedPreferences.getMySharedPreferences(WelcomePhoneActivity.this).setValue("url_api566", api566);
				MySharedPreferences.getMySharedPreferences(WelcomePhoneActivity.this).setValue("url_weixin566", weixin566);
				ExamApplication.url_api566 = api566;
				ExamApplication.url_weixin566 = weixin566;
				Log.e("wantikuDomain", "wantikuDomain: " + content + "; api566: " + api566 + "weixin566: " + weixin566);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("wantikuDomain", "wantikuDomain: " + e);
			}
		}
	}

	/**
	 * Asks the server whether this build is in review for one store code and posts exactly one
	 * message to mHandler per run. SUCCESS is posted only for S == 1 with inreview "yes"; every
	 * other reply, and any network or JSON error, posts FAILED.
	 */
	class AndroidStoreCheckedRunnable implements Runnable {
		private int androidStore;
		AndroidStoreCheckedRunnable(int andriodStore) {
			super();
			this.androidStore = andriodStore;
		}

		private String getUrl() {
			// The store code is the format argument of the url_AndroidStoreChecked resource; for
			// example, 4 fills in as "4".
			return getString(R.string.url_AndroidStoreChecked, "" + androidStore);
		}


		@Override
		public void run() {
			// 得到URL
			String url = getUrl();
			HttpDownload download;
			try {
				download = new HttpDownload(url);
				String ss = download.getContent();
				JSONObject jObject = new JSONObject(ss);
				if (jObject.optInt("S") == 1) {
					String isOpen = jObject.optString("inreview");
					if ("yes".equals(isOpen)) {
						mHandler.sendEmptyMessage(SUCCESS);
					}else {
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
	 * Created with the activity on the main thread, so it handles messages there. Each message
	 * sets isMaskVersion (true for SUCCESS, false for FAILED) and then schedules tast1, whatever
	 * the result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == SUCCESS) {
				ExamApplication.isMaskVersion = true;
			}else if (msg.what == FAILED) {
				ExamApplication.isMaskVersion = false;
			}

			timer.schedule(tast1, 1000);
		};
	};
	
	/**
	 * Routes the user. If the tutorial flag is set, it opens the login page and clears the flag.
	 * Otherwise a tourist-logout or logged-in state opens main and stacks the ad page on top when
	 * one applies, and any other state opens login. finish() runs on every path.
	 */
	private void startFun()
	{
		if (ExamApplication.getTutorial()) {
			//进入手机登录注册页面
			IntentUtil.startLoginPreActivity(this, 1);
			ExamApplication.setTutorial(false);
		} else {
			if (ExamApplication.getLogoutTourist()) {
				//游客登录
				IntentUtil.startMainActivity(this);
				if (mAdInfo != null && mAdInfo.isDel == 0 && mAdInfo.adId != 0) {
					Intent intent = new Intent(this, AdStartPageActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
				}
			} else {
				if (ExamApplication.getLogined()) {
					IntentUtil.startMainActivity(this);
					if (mAdInfo != null && mAdInfo.isDel == 0 && mAdInfo.adId != 0) {
						Intent intent = new Intent(this, AdStartPageActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
					}
				} else {
					//进入手机登录注册页面
					IntentUtil.startLoginPreActivity(this, 1);
				}
			}
		}
		finish();
	}

	/**
	 * The proxy returns each IP and port unchanged; the download service starts only when VodSite
	 * reports that init succeeded.
	 */
	private void initVodSite() {
		VodSite.setTcpProxy(new PlayerEnv.IProxy() {
			@Override
			public int getProxyPort(int port) {
				return port;
			}

			@Override
			public String getProxyIP(String ip) {
				return ip;
			}
		});
		VodSite.init(this, new OnTaskRet() {
			@Override
			public void onTaskRet(boolean ok, int err, String desc) {
				if (ok) {
					vodDownInit();
				}
			}
		});
	}

	protected void vodDownInit() {
		Intent service = new Intent(this, LiveDownloadService.class);
		startService(service);
	}

	/**
	 * The stored code defaults to 0, so a first install counts as an upgrade. For example, with 12
	 * stored and current 13, the four praise counters reset and 13 is saved; an equal or lower
	 * code changes nothing.
	 */
	private void checkVersionCode() {
		// 初始化保存是几个版本以前的，弹出评论框
		int preVersionCode = MySharedPreferences.getMySharedPreferences(this).getIntValue("Check_VersionCode", 0);
		int currentVersionCode = Utils.getVersionNumber(this);
		if (currentVersionCode > preVersionCode) {
			MySharedPreferences.getMySharedPreferences(this).setIntValue("mWatchVideoFrequency", 0);
			MySharedPreferences.getMySharedPreferences(this).setbooleanValue("mIsWatchVideoPraiseShow", false);
			MySharedPreferences.getMySharedPreferences(this).setIntValue("mLessonFrequency", 0);
			MySharedPreferences.getMySharedPreferences(this).setbooleanValue("mIsLessonPraiseShow", false);
			MySharedPreferences.getMySharedPreferences(this).setIntValue("Check_VersionCode", currentVersionCode);
		}
	}
}
