/*
 * Shows a full-width bottom dialog that asks the user to follow an official account after a
 * payment, sign-up or booking. The type given to the constructor picks the dialog's texts, icons
 * and analytics event names. The constructor sets up the window and calls initView, which fills
 * the views for that type and logs a display event. Tapping the submit button logs a click event,
 * launches a WeChat mini program through the WeChat SDK, and closes the dialog. MiniProgram builds
 * the mini program path as a query string from subject, area and login values read from
 * ExamApplication.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.util.LogUtil;
import com.solvito.wantiku.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 拉起公众号
 * 1：支付成功  attention_order_kuaixun
 * 3：报名成功  attention_pop_mock
 * 4：预约成功  attention_pop_live
 */
public class FuWuDialog3 extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private View mMainView;
	private ImageView close;//关闭按钮
	private TextView num;
	private TextView title1;
	private TextView title2;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView submit_btn;//按钮

	/**
	 * Expected to be 1, 3 or 4. Any other value leaves the layout's default texts and icons, and
	 * sends no analytics event in initView or in onClick.
	 */
	private int mType;//类型  1：支付成功  3：报名成功  4：预约成功

	public FuWuDialog3(Activity context, int type) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		mType = type;
		// requestWindowFeature must run before setContentView or Android throws. The bottom
		// gravity, the slide animation and the MATCH_PARENT width together make the dialog a
		// full-width sheet at the bottom of the screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_fuwu_datong3);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		initView();

	}

	private void initView() {
		close = (ImageView)findViewById(R.id.close);
		close.setOnClickListener(this);
		num = (TextView)findViewById(R.id.num);
		title1 = (TextView)findViewById(R.id.title1);
		title2 = (TextView)findViewById(R.id.title2);
		image1 = (ImageView)findViewById(R.id.image1);
		image2 = (ImageView)findViewById(R.id.image2);
		image3 = (ImageView)findViewById(R.id.image3);

		text1 = (TextView)findViewById(R.id.text1);
		text2 = (TextView)findViewById(R.id.text2);
		text3 = (TextView)findViewById(R.id.text3);
		// Every case fills the same view slots. Event names ending in "_pv" record that the dialog
		// was shown, while onClick sends the same names without that suffix when the user taps
		// submit.
		switch (mType) {
			case 1:
				num.setText("02");
				title1.setText("支付成功");
				title2.setText("关注官方公众号，享付费专属服务");
				image1.setImageResource(R.drawable.fuwu_xuexi_zhoubao_icon);
				image2.setImageResource(R.drawable.fuwu_daoqi_icon);
				image3.setImageResource(R.drawable.fuwu_kefu_icon);

				text1.setText("学习周报");
				text2.setText("到期提醒");
				text3.setText("专属客服");

				MobclickAgent.onEvent(mContext, "attention_order_kuaixun_pv");
				break;
			case 3:
				num.setText("02");
				title1.setText("报名成功");
				title2.setText("关注官方公众号，接收重要提醒");
				image1.setImageResource(R.drawable.fuwu_kaikao_icon);
				image2.setImageResource(R.drawable.fuwu_xuexi_zhoubao_icon);
				image3.setImageResource(R.drawable.fuwu_kuaixun_redian_icon);

				text1.setText("开考提醒");
				text2.setText("学习周报");
				text3.setText("热点快讯");

				MobclickAgent.onEvent(mContext, "attention_pop_mock_pv");
				break;
			case 4:
				num.setText("02");
				title1.setText("预约成功");
				title2.setText("关注官方公众号，接收重要提醒");
				image1.setImageResource(R.drawable.fuwu_live_icon);
				image2.setImageResource(R.drawable.fuwu_xuexi_zhoubao_icon);
				image3.setImageResource(R.drawable.fuwu_kuaixun_redian_icon);

				text1.setText("开播提醒");
				text2.setText("学习周报");
				text3.setText("热点快讯");

				MobclickAgent.onEvent(mContext, "attention_pop_live_pv");
				break;
		}
		submit_btn = (TextView)findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.close:
				dismiss();
				break;
			case R.id.submit_btn:

				// The click event is sent before the mini program launch, so it is recorded even
				// if the launch request goes nowhere.
				switch (mType) {
					case 1:
						MobclickAgent.onEvent(mContext, "attention_order_kuaixun");
						break;
					case 3:
						MobclickAgent.onEvent(mContext, "attention_pop_mock");
						break;
					case 4:
						MobclickAgent.onEvent(mContext, "attention_pop_live");
						break;
				}

				MiniProgram();
				dismiss();

				break;
		}
	}


	/**
	 * The area values depend on subjectParentId. For 432, UserAreaId is the province ID and
	 * InstitutionAreaId is "0". For 715, UserAreaId is 0 and InstitutionAreaId comes from
	 * getShiYeDWAreID. For any other id, both keep their defaults of 0 and "0".
	 */
	public void MiniProgram() {
		int UserAreaId = 0;
		String shiyedanwei = "0";
		if (ExamApplication.subjectParentId == 432) {
			UserAreaId = ExamApplication.getProvinceID();
			shiyedanwei = "0";
		} else if (ExamApplication.subjectParentId == 715) {
			UserAreaId = 0;
			shiyedanwei = ExamApplication.getShiYeDWAreID();
		}
		// The mini program is opened with the third entry of the share ID array as the app ID.
		String APP_ID = VersionConfig.getShareIds()[2];

		IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = "gh_000000000000"; // 填小程序原始id
		String path = "/pages/OfficialAccounts/OfficialAccounts?IsShare=1";
		// from carries mType. For example, with type 3 and a guest on parent subject 432, the path
		// begins
		// "/pages/OfficialAccounts/OfficialAccounts?IsShare=1&from=3&SubjectParentId=432&…".
		path += "&from=" + mType;
		// A token is added only for accounts that are not tourists. Guests open the mini program
		// without one.
		if (!ExamApplication.getAccountInfo().isTourist) {//登录
			path += "&token=" + ExamApplication.Token;
		}
		path += "&SubjectParentId=" + ExamApplication.subjectParentId;
		path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
		path += "&SubjectId=" + ExamApplication.getSubjectID();
		path += "&SubjectParentName=" + ExamApplication.subjectParentName;
		path += "&SubjectName=" + ExamApplication.getExamSubjectName();
		path += "&UserAreaId=" + UserAreaId;
		path += "&InstitutionAreaId=" + shiyedanwei;
		// 日志中隐藏 token
		LogUtil.print("FindNewFragment ", path.replace("&token=" + ExamApplication.Token, "&token=***"));

		req.path = path;
		// Selects the released build of the mini program rather than a development or trial build.
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
		api.sendReq(req);

	}


}
