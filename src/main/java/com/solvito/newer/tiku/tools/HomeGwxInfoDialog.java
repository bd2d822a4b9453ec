/*
 * Shows a bottom-anchored popup that summarizes the user's practice for the current exam over the
 * past week: questions done, accuracy, exam points covered and weak points. The constructor stores
 * the four figures and builds the view at once, so the figures are fixed when the dialog is
 * created. initView fills in the texts and logs an exposure analytics event. The action button
 * records two per-subject preference flags and then opens GWXFirstActivity.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.GWXFirstActivity;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeGwxInfoDialog extends Dialog implements
		android.view.View.OnClickListener {
	private ImageView close;
	private TextView info;
	private TextView info2;
	private TextView rate;
	private TextView btn;
	private TextView shuti_num;
	private TextView kaodian_num;
	private TextView boruo_num;
	private Activity mContext;
	private Listener mListener;
	private int TotalQuestionCount;
	private double RightPercent;
	private int TotalExamSiteCount;
	private int LessExamSiteCount;
 
	
	/**
	 * The constructor does not call show(). It sets up a titleless, full-width, wrap-height window
	 * at the bottom that ignores touches outside it.
	 */
	public HomeGwxInfoDialog(Activity context,int TotalQuestionCount,double RightPercent,int TotalExamSiteCount,int LessExamSiteCount, Listener listener) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		this.TotalQuestionCount=TotalQuestionCount;
		this.RightPercent=RightPercent;
		this.TotalExamSiteCount=TotalExamSiteCount;
		this.LessExamSiteCount=LessExamSiteCount;
		mListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_home_gwx_info);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		MobclickAgent.onEvent(mContext, "home_qiritankuang_exposure");
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
		info = (TextView) findViewById(R.id.info);
		shuti_num=(TextView) findViewById(R.id.shuti_num);
		rate=(TextView) findViewById(R.id.rate);
		kaodian_num=(TextView) findViewById(R.id.kaodian_num);
		boruo_num=(TextView) findViewById(R.id.boruo_num);
		info2=(TextView) findViewById(R.id.info2);
		btn=(TextView) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
		// One day is 24*60*60*1000 = 86,400,000 ms, so date1 is yesterday. date2 is seven days
		// back (604,800,000 ms, still within int range), so the header covers the seven days
		// ending yesterday.
		String date1 = sdf.format(new Date().getTime()-24*60*60*1000);
		String date2 = sdf.format(new Date().getTime()-7*24*60*60*1000);
		info.setText("【"+ExamApplication.currentExamName+"】你的刷题统计（"+date2+"-"+date1+"）：");
		shuti_num.setText(""+TotalQuestionCount);
		// RightPercent is a fraction. For example, 0.85 becomes 85.0 before Utils.doubleToInt
		// turns it into the displayed number.
		rate.setText(""+Utils.doubleToInt(RightPercent*100));
		kaodian_num.setText(""+TotalExamSiteCount);
		boruo_num.setText(""+LessExamSiteCount);
		info2.setText("赶快去“跟我刷题”掌握这"+LessExamSiteCount+"个薄弱考点吧");
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;

		case R.id.btn:
			dismiss();
			MobclickAgent.onEvent(mContext, "home_qiritankuang_click");
			// Both keys are subjectParentId followed by a fixed suffix, so each flag is stored
			// separately for each parent subject. The flags are written before GWXFirstActivity is
			// started.
			MySharedPreferences.getMySharedPreferences(mContext).setbooleanValue(
					ExamApplication.subjectParentId + "isGwxFirst", true);
			MySharedPreferences.getMySharedPreferences(mContext).setbooleanValue(
					ExamApplication.subjectParentId + "isGwxBoruo", true);
			Intent gwxIntent=new Intent(mContext,GWXFirstActivity.class);
			mContext.startActivity(gwxIntent);
			break;
		default:
			break;
		}
	}
	
	public interface Listener {
		void click(float rate);
	}
}
