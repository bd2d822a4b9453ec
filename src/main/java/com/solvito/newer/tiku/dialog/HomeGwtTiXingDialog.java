/*
 * Shows a reminder with a people count, a submit button and a toggleable check row. Opening it
 * logs an analytics event, and the submit button logs a click event before calling
 * Listener.submit(). The check state lives in isCheck and is acted on in the overridden dismiss(),
 * so any close path stores the choice, including a touch outside, since cancelling goes through
 * dismiss().
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.NO2Click;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

public class HomeGwtTiXingDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private ImageView close, check_img;
	private TextView submit_btn, info;
	private Listener mListener;
	private boolean isCheck = false;//选择
	private LinearLayout check_layout;
	private int EnterPeople;// 提醒人数

	public interface Listener {
		public void submit();
	}

	public HomeGwtTiXingDialog(Context context, int EnterPeople, Listener listener) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		mListener = listener;
		this.EnterPeople = EnterPeople;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwt_home_tixing);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
		MobclickAgent.onEvent(mContext, "home_texuntixing_tankuang_export");
	}

	private void initView() {
		close = (ImageView) findViewById(R.id.close);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		close.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		check_layout = (LinearLayout) findViewById(R.id.check_layout);
		check_layout.setOnClickListener(this);
		check_img = (ImageView) findViewById(R.id.check_img);

		info = (TextView) findViewById(R.id.info);
		info.setText(EnterPeople+"");
	}

	/**
	 * Lets the caller refresh the count after construction; info is already bound because
	 * initView() ran in the constructor.
	 */
	public void setEnterPeople(int EnterPeople){
		this.EnterPeople = EnterPeople;
		info.setText(EnterPeople+"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// When NO2Click.isFastClick() returns true the tap is ignored, so neither the listener
			// nor dismiss() runs.
			if (!NO2Click.isFastClick()) {
				if (mListener != null) {
					MobclickAgent.onEvent(mContext, "home_texuntixing_tankuang_export_click");
					mListener.submit();
				}
				dismiss();
			}
			break;
		case R.id.close:
			if (!NO2Click.isFastClick()) {
				dismiss();
			}
			break;
		case R.id.check_layout:
			// Each tap flips isCheck and swaps the icon to match; nothing is saved until the
			// dialog closes.
			if (isCheck) {
				isCheck = false;
				check_img.setImageResource(R.drawable.gwt_home_dialog_select_normal);
			} else {
				isCheck = true;
				check_img.setImageResource(R.drawable.gwt_home_dialog_select_focus);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Only a checked box logs the close event and writes false to the subject-specific
		// isShow_gwt_tixing key; closing with the box unchecked leaves the stored value as it was.
		if (isCheck) {
			MobclickAgent.onEvent(mContext, "home_texuntixing_tankuang_close");
			MySharedPreferences.getMySharedPreferences(mContext).setbooleanValue(ExamApplication.subjectParentId + "isShow_gwt_tixing" + ExamApplication.getSubjectID(), false);
		}
	}

}
