/*
 * Presents five counts and a price, then lets the user join or leave. The constructor stores every
 * value before initView() runs, because initView() reads them to fill the text views and to label
 * the join button. The close icon and the back key both report Listener.back(), the submit button
 * reports submit(), and touching outside does nothing.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.wantiku.R;

import java.text.DecimalFormat;

public class GwtBackDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private ImageView close;
	private TextView tv1, tv2, tv3, tv4, tv5,submit_btn;
	private Listener mListener;
	private int UseFullPeopleNum;// 有效人数
	private int ImportNum;// 关注
	private int TapNum;// 挂科
	private int LeaveNum;// 挂科边缘
	private int NiceNum;// 成绩优秀
	private double pri;//钱

	public interface Listener {
		public void submit();

		public void back();
	}

	public GwtBackDialog(Context context, int UseFullPeopleNum, int ImportNum,
			int TapNum, int LeaveNum, int NiceNum, double pri,
			Listener listener) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		mListener = listener;
		this.UseFullPeopleNum = UseFullPeopleNum;
		this.ImportNum = ImportNum;
		this.TapNum = TapNum;
		this.LeaveNum = LeaveNum;
		this.NiceNum = NiceNum;
		this.pri = pri;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwt_back);
		setCanceledOnTouchOutside(false);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		close = (ImageView) findViewById(R.id.close);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		close.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		
		tv1.setText(""+UseFullPeopleNum);
		tv2.setText("（"+ImportNum+"个）");
		tv3.setText("（"+TapNum+"个）");
		tv4.setText("（"+LeaveNum+"个）");
		tv5.setText("（"+NiceNum+"个）");
		
		// Only a positive price gets a label with one decimal, e.g. 29 becomes "29.0" and 12.34
		// becomes "12.3"; zero or a negative price shows the free-join text instead.
		if(pri > 0){
			DecimalFormat dft = new DecimalFormat("0.0");
			submit_btn.setText(dft.format(pri)+"元加入");
		}else{
			submit_btn.setText("免费加入");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			if (mListener != null) {
				mListener.submit();
			}
			dismiss();
			break;
		case R.id.close:
			dismiss();
			if (mListener != null) {
				mListener.back();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * super.onBackPressed() is not called, so the back key does not close the dialog; it only
	 * notifies the listener, which must dismiss it if needed.
	 */
	@Override
	public void onBackPressed() {
		if (mListener != null) {
			mListener.back();
		}
	}

}
