/*
 * Shows a full-screen dialog with a WeChat contact id and an eight-second countdown that closes it
 * and calls onAddWeiXin when it runs out. Building the dialog shows it at once, copies the id to
 * the clipboard and starts a Timer. Each second the Timer posts to TimerHandler, which updates the
 * label on the Handler's thread. Tapping the add button, or dismissing in any way, cancels the
 * timer and clears pending ticks. unLockSucess separately checks the unlock with a server call off
 * the calling thread and reports through mHandler: success shows a toast and posts an EventBus
 * message, and failure opens KaoBaUnlockDialog2.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class  KaoBaUnlockDialog1  extends Dialog implements View.OnClickListener {
	private Context mContext;
	private HeadMasterInfo mHeadMasterInfo;
	private TextView btn_add_wenxin,time;
	private Listener1 mListener1;
	private Timer mTimer;
	private TextView cancel;
	/**
	 * Message codes sent from VerifyRunnable to mHandler.
	 */
	private final static int SUCESS = 1;
	private final static int FAILED = 2;
	private TextView weixin_hao;
	public interface Listener1 {
		public void onAddWeiXin();
	}

	/**
	 * Callers must not call show(), since init already does; the Handlers are created during field
	 * initialisation on this thread, which therefore needs a Looper.
	 */
	public KaoBaUnlockDialog1(Context context,HeadMasterInfo headMasterInfo,Listener1 listener1) {
		super(context, R.style.upgrade_dialog);
		mHeadMasterInfo = headMasterInfo;
		mListener1 = listener1;
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(R.layout.kaoba_view_unlock1_dialog);
		setCanceledOnTouchOutside(true); 
		initView();
		// Stops the timer and drops queued ticks, so a countdown already under way cannot call
		// onAddWeiXin after the dialog is closed.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				if(TimerHandler != null){
					TimerHandler.removeCallbacksAndMessages(null);
				}
			}
		});
		mTimer = createTimer();
		ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);   
		// 将文本内容放到系统剪贴板里。  
		cm.setText(mHeadMasterInfo.weChat);
		show();
	}
	
	private void initView() {
		btn_add_wenxin = (TextView) findViewById(R.id.btn_add_weixin);
		time = (TextView) findViewById(R.id.time);
		weixin_hao = (TextView) findViewById(R.id.weixin_hao);
		weixin_hao.setText(mHeadMasterInfo.weChat);
		btn_add_wenxin.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_weixin:
			if (mTimer != null) {
				mTimer.cancel();
			}
			if(TimerHandler != null){
				TimerHandler.removeCallbacksAndMessages(null);
			}
			dismiss();
			if (mListener1 != null) {
				mListener1.onAddWeiXin();
			}
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}
	/**
	 * Seconds left, counted down by TimerHandler; createTimer resets it to 8.
	 */
	private int n = 8;
	public void unLockSucess(){
		// The check runs on a worker thread handed to Utils.executeTask, and its result comes back
		// as a message to mHandler.
		Utils.executeTask(new VerifyRunnable());
	}
	class VerifyRunnable implements Runnable {
		@Override
		public void run() {
			// The string resource is formatted with "3" as its argument to build the request URL.
			String url = mContext.getString(R.string.Url_kbjt_Unlock,"3");
			try {
				HttpDownload httpDownload = new HttpDownload(url);
				String content = httpDownload.getContent();
				JSONObject object = new JSONObject(content);
				// optInt yields 0 when MsgCode is missing, so a reply without it counts as a
				// failure.
				int code = object.optInt("MsgCode");
				if (code == 1) {
					mHandler.sendEmptyMessage(SUCESS);
				}else{
					mHandler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(FAILED);
			}
		}
	}

	/**
	 * Bound to the Looper of the thread that built the dialog, so toasts and new dialogs from the
	 * worker's messages run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCESS:
				MyToast.show(mContext, "解锁成功", 1000);
				EventBus.getDefault().post(new KaoBaEventBusMsg(1,1, "", ""));
				break;
			case FAILED:
				// The KaoBaUnlockDialog2 constructor already shows itself, and the instance is
				// kept in a static field of ExamApplication.
				ExamApplication.kaobaUnlockDialog2 = new KaoBaUnlockDialog2(mContext);
				ExamApplication.kaobaUnlockDialog2.show();
				break;
			}
		}
	};
	
	// 倒计时结束后自动关闭并跳转添加微信
	Handler TimerHandler = new Handler() {
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            case 0:
	            	// Ticks arrive at 0, 1000, ... ms, showing "8s" down to "1s"; the ninth tick,
	            	// at 8000 ms, finds n at 0 and closes the dialog.
	            	if(n == 0){
	            		mTimer.cancel();
	            		dismiss();
	            		if (mListener1 != null) {
	        				mListener1.onAddWeiXin();
	        			}
	            		return;
	            	}
	            	time.setText(n+"s");
	            	n--;
                   break;
	            }
	        }
	    };

	private Timer createTimer() {
		n = 8;
		Timer t = new Timer();
		// Zero delay and a 1000 ms period, so the first tick fires straight away on the Timer's
		// own thread.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);
		return t;
	}

}
