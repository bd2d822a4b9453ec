/*
 * Shows a full-screen dialog whose single button opens the WeChat app, and it shows itself from
 * the constructor. Before launching, the click records the current time and sets a flag in static
 * fields of ExamApplication. It then registers with the WeChat SDK and checks the reported API
 * support level against a fixed threshold. Below that level only a toast appears; otherwise it
 * starts WeChat's launcher activity.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class KaoBaUnlockDialog2  extends Dialog  implements View.OnClickListener{
	private Context mContext;
	private RelativeLayout btn_add_wenxin;
	private Listener listerner;

	public interface Listener{
		public void refresh();
	}
	
	public KaoBaUnlockDialog2(Context context) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(R.layout.zzc_view_unlock2_dialog);
		setCanceledOnTouchOutside(true); 
		initView();
		// Calling show() here means building the dialog is enough to display it.
		show();
	}
	
	public void setListener(Listener listener){
		this.listerner = listener;
	}
	
	private void initView() {
		btn_add_wenxin =  (RelativeLayout) findViewById(R.id.btn_add_weixin);
		btn_add_wenxin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_weixin:
			openWeixin();
			break;
		}
	}

	private void openWeixin(){
		// These statics are written before the support check, so they are set even when WeChat is
		// not launched.
		ExamApplication.mKaoBaUnlockTime = System.currentTimeMillis();
		ExamApplication.mKaobaUnlockPay = true;
		IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
		api.registerApp(Keys.APP_ID);
		// 检查是否支持微信支付
		boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
		if (!isPaySupported) {
			MyToast.show(mContext, "检查是否安装微信", 1);
		} else {
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Needed because mContext may not be an Activity, and starting an activity from any
			// other Context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			mContext.startActivity(intent);
		}
	}
}
