/*
 * Shows a bottom sheet offering one of three preset invitation messages. The refresh control
 * rotates through them, and the main button copies the visible one to the clipboard. The flag
 * field and currentStr together track which message is shown, starting with the first. Both action
 * buttons notify the optional Listener and then close the dialog, while the close icon only
 * dismisses it.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.wantiku.R;

public class JSShareFreindDialog extends Dialog implements
		android.view.View.OnClickListener {
	private ImageView close;
	private TextView info;
	private TextView submit_btn;
	private TextView submit_btn_left;
	private LinearLayout refresh;
	private Activity mContext;
	private Listener mListener;
	/**
	 * Holds the position of the shown message, 1, 2 or 3, matching str1 to str3.
	 */
	private int flag=1;
	private String str1="有了万题库会员，学习效率大大提高，从此爱上了刷题！ 你也快来扫码领取会员时长试试吧！";
	private String str2="万题库会员，考证必备通关伴侣，考证有TA就够了！我已加入会员，你也快来扫码领取会员时长试试吧！";
	private String str3="现在注册万题库，最高可得30天会员时长，享17+会员特权！你也快来扫码领取会员时长试试吧！";
	/**
	 * Kept in step with the text of info, so the copy button copies exactly what is on screen.
	 */
	private String currentStr;
	
	public JSShareFreindDialog(Activity context,  Listener listener) {
		super(context, R.style.upgrade_dialog);
		this.mContext = context;
		this.mListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_js_share_freind);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
		info = (TextView) findViewById(R.id.info);
		info.setText(str1);
		currentStr=str1;
		refresh=(LinearLayout) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		submit_btn_left = (TextView) findViewById(R.id.submit_btn_left);
		submit_btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.refresh:
			// Cycles 1 to 2 to 3 and back to 1, updating the text and currentStr together each
			// time.
			if(flag==1){
				flag=2;
				info.setText(str2);
				currentStr=str2;
			}else if(flag==2){
				flag=3;
				info.setText(str3);
				currentStr=str3;
			}else if(flag==3){
				flag=1;
				info.setText(str1);
				currentStr=str1;
			}
			break;
		case R.id.submit_btn_left:
			if(mListener!=null){
				mListener.submitLeft();
			}
			 dismiss();
			break;
		case R.id.submit_btn:
			// The copy happens before the listener is notified, so submit runs with the message
			// already on the clipboard. A null listener is simply skipped.
			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(currentStr);
			if(mListener!=null){
				mListener.submit();
			}
			dismiss();
			 break;
		default:
			break;
		}
	}

	/**
	 * Callbacks for the two action buttons. submit is called after the copy, and submitLeft is
	 * called just before dismissal.
	 */
	public interface Listener {
		 void submit();
		 void submitLeft();
	}
}
