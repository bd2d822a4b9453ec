/*
 * A full-screen dialog that shows a WeChat ID, copies it to the clipboard and counts down from 8
 * seconds. When the countdown ends or the user taps the add button, it dismisses itself and calls
 * Listener1. The constructor builds and shows the dialog and starts the timer, so callers only
 * need to construct it. A java.util.Timer ticks on a background thread and posts to TimerHandler,
 * which updates the countdown text on the main thread. unLockSucess runs a network check whose
 * result reaches mHandler, which either posts an EventBus message or opens ZZCUnlockDialog2 and
 * stores it in ExamApplication.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ZZCEventBusMsg;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZZCUnlockDialog1 extends Dialog implements
		View.OnClickListener {
	private static final int SUCESS = 1;
	private static final int FAILED = 2;
	private Context mContext;
	private TextView btn_add_wenxin;
	private Listener1 mListener1;
	private TextView time;
	private Timer mTimer;
	private TextView weixin_hao;
	private HeadMasterInfo mHeadMasterInfo;
	/**
	 * Bound to the thread that builds the dialog, so VerifyRunnable's background result can show a
	 * toast or open a dialog safely through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCESS:
				MyToast.show(mContext, "解锁成功", 1000);
				EventBus.getDefault().post(new ZZCEventBusMsg(3, 1, "", 1, 1));
				break;
			case FAILED:
				ExamApplication.zccUnlockDialog2 = new ZZCUnlockDialog2(mContext);
				ExamApplication.zccUnlockDialog2.show();
				break;
			default:
				break;
			}
		}
	};
	public ZZCUnlockDialog1(Context context,HeadMasterInfo headMasterInfo, Listener1 listener1) {
		super(context, R.style.upgrade_dialog);
		mHeadMasterInfo = headMasterInfo;
		mListener1 = listener1;
		init(context);
	}

	/**
	 * requestWindowFeature must come before setContentView, because Android rejects window
	 * features once content is set. The dismiss listener stops the timer and drops queued ticks,
	 * so the countdown cannot fire its callback after the dialog is closed by any route.
	 */
	private void init(Context context) {
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(R.layout.zzc_view_unlock1_dialog);
		setCanceledOnTouchOutside(true);
		initView();

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				if (TimerHandler != null) {
					TimerHandler.removeCallbacksAndMessages(null);
				}
			}
		});
		// TimerHandler is already assigned here, because field initializers run before the
		// constructor body.
		mTimer = createTimer();

		ClipboardManager cm = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The WeChat ID is copied to the clipboard as soon as the dialog opens, so mHeadMasterInfo
		// must not be null.
		cm.setText(mHeadMasterInfo.weChat);

		show();
	}

	private void initView() {
		btn_add_wenxin = (TextView) findViewById(R.id.btn_add_weixin);
		time = (TextView) findViewById(R.id.time);
		weixin_hao = (TextView) findViewById(R.id.weixin_hao);
		weixin_hao.setText(mHeadMasterInfo.weChat);

		btn_add_wenxin.setOnClickListener(this);
	}

	public interface Listener1 {
		public void onAddWeiXin();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_weixin:
			// Stops the countdown before calling the listener, so onAddWeiXin is not called a
			// second time when the countdown reaches zero.
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (TimerHandler != null) {
				TimerHandler.removeCallbacksAndMessages(null);
			}
			dismiss();
			if (mListener1 != null) {
				mListener1.onAddWeiXin();
			}
			break;
		default:
			break;
		}
	}

	public void unLockSucess() {
		Utils.executeTask(new VerifyRunnable());
	}

	class VerifyRunnable implements Runnable {
		@Override
		public void run() {
			// The string resource is a format template, and "2" is filled into it as its argument.
			String url = mContext.getString(R.string.Url_zhouzhouce_unlock, "2");
			try {
				HttpDownload httpDownload = new HttpDownload(url);
				String content = httpDownload.getContent();
				JSONObject jsonObject = new JSONObject(content);
				// optInt returns 0 when MsgCode is missing, so a missing code counts as failure;
				// any network or JSON exception below also reports FAILED.
				int msgCode = jsonObject.optInt("MsgCode");
				if (msgCode == 1) {
					mHandler.sendEmptyMessage(SUCESS);
				} else {
					mHandler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(FAILED);
			}
		}
	}

	/**
	 * Seconds left in the countdown; createTimer resets it to 8.
	 */
	private int n = 8;

	/**
	 * Delay 0 and period 1000 ms make the first tick immediate. Starting at n = 8, the ticks at 0
	 * to 7 s show "8s" down to "1s", and the tick at 8 s sees n == 0, dismisses the dialog and
	 * calls the listener.
	 */
	private Timer createTimer() {
		n = 8;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);
		return timer;
	}

	Handler TimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Zero is checked before the text is updated, so "0s" is never shown.
				if (n == 0) {
					mTimer.cancel();
					dismiss();
					if (mListener1 != null) {
						mListener1.onAddWeiXin();
					}
				} else {
					time.setText(n + "s");
					n--;
				}
				break;
			}
		}
	};
}
