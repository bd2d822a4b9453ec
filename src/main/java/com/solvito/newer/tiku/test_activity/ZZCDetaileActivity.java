/*
 * Shows one weekly test passed in the "info" extra, rendering its Descriptions and Details as HTML
 * under the DisplayTitle heading. The submit button stores period, difficulty and banner in
 * application statics, opens DisplayPapersActivity with the subject, paper and title extras, and
 * finishes this screen. isClick guards against double taps and is cleared again in onResume.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ZZCListContentInfo;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

public class ZZCDetaileActivity extends BaseFragmentActivity {

	private ZZCListContentInfo mInfo;

	private TextView info1;
	private TextView info2;

	private TextView submit_btn;
	/**
	 * Set on the first tap and reset in onResume, so repeated taps before the new screen opens
	 * start it only once.
	 */
	private boolean isClick = false;

	private LinearLayout check_layout;
	private ImageView check_img;
	private TextView det_btn;
	private LinearLayout detail_layout;
	private boolean has_show_zzc_detail = false;
	public String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.new_activity_zzc_detail);
		// initView() reads fields of mInfo directly, so the launching intent must supply "info".
		mInfo = (ZZCListContentInfo) getIntent().getSerializableExtra("info");
		name = getIntent().getStringExtra("DisplayTitle");
		setTitle(name);
		//曝光埋点
		MobclickAgent.onEvent(this,"zhouzhouce_details_exposure");

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isClick = false;
	}

	private void initView() {
		info1 = (TextView) findViewById(R.id.info1);
		info2 = (TextView) findViewById(R.id.info2);
		// Null or empty text is shown as an empty string instead of being passed to Html.fromHtml.
		if(TextUtils.isEmpty(mInfo.Descriptions)){
			info1.setText("");
		}else{
			info1.setText(Html.fromHtml(mInfo.Descriptions));
		}

		if(TextUtils.isEmpty(mInfo.Details)){
			info2.setText("");
		}else{
			info2.setText(Html.fromHtml(mInfo.Details));
		}

		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isClick) {
					isClick = true;
					//点击埋点
					MobclickAgent.onEvent(ZZCDetaileActivity.this,"zhouzhouce_ceping_click");
					// Copied into application statics before DisplayPapersActivity starts, since
					// only the IDs and title travel in the bundle.
					ExamApplication.ZZC_PeriodNumber = mInfo.PeriodNumber;
					ExamApplication.ZZC_Diffgree = mInfo.Diffgree;
					ExamApplication.ZZC_Banner = mInfo.Banner;

					Bundle bundle = new Bundle();
					bundle.putInt("SubjectID", mInfo.SubjectId);
					bundle.putInt("PaperId", mInfo.PaperId);
					bundle.putString("DisplayTitle", name);
					bundle.putInt("ExamType", 43);
					bundle.putString("ParseMark", "PaperResult");

					Intent intent = new Intent(ZZCDetaileActivity.this, DisplayPapersActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
					// Finishing means Back from the paper screen skips this detail page.
					finish();
				}
			}
		});

		detail_layout = (LinearLayout) findViewById(R.id.detail_layout);
		det_btn = (TextView) findViewById(R.id.det_btn);
		check_layout = (LinearLayout) findViewById(R.id.check_layout);
		check_img = (ImageView) findViewById(R.id.check_img);
	}

	private void initWebView() {
	}
}
