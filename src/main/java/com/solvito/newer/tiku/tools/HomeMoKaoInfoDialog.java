/*
 * Shows a full-screen popup that announces the mock exam for the current subject and lets the user
 * join it. Creating the dialog lays it out, fills in the exam time from the stored mock-exam info
 * and displays it right away. Tapping the button launches MoKaoMatchActivity with the subject,
 * fight and paper identifiers, then closes the dialog.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.MoKaoMatchActivity;
import com.solvito.tiku.info.MoKaoInfo;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

public class HomeMoKaoInfoDialog extends Dialog implements
		android.view.View.OnClickListener {
	private ImageView image;
	private TextView info;
	private TextView info2;
	private TextView button;
	private TextView title;

	private Activity mContext;
 
	public HomeMoKaoInfoDialog(Activity context) {
		super(context, R.style.upgrade_dialog);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(R.layout.dialog_home_mokao_info);
		setCanceledOnTouchOutside(true);
		initView();
		show();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		image = (ImageView) findViewById(R.id.image);
		info = (TextView) findViewById(R.id.info);
		info2 = (TextView) findViewById(R.id.info2);
		
		// The start time is formatted with month, day, hour and minute, but the end time only with
		// a leading dash plus hour and minute. Joined together they read as one range, such as a
		// date followed by 09:00-11:00.
		String start = Utils.timeStamp2Date(
				""+PreUserManger.getPreUserManger()
				.getMoKaoInfo(
						""+ExamApplication.getSubjectID()).BeginDate,
				"MM.dd HH:mm");
		String end = Utils.timeStamp2Date(
				""+PreUserManger.getPreUserManger()
						.getMoKaoInfo(
								""+ExamApplication.getSubjectID()).EndDate,
				"-HH:mm");
		info.setText("考试时间:" + start+end);

		button = (TextView) findViewById(R.id.button);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 

		case R.id.button:
			Intent moKaoMatch = new Intent(mContext,
					MoKaoMatchActivity.class);
			moKaoMatch.putExtra("SubjectID", ExamApplication.getSubjectID());
			moKaoMatch.putExtra("ExamFightID", ExamApplication.ExamFightID);
			MoKaoInfo info = PreUserManger.getPreUserManger().getMoKaoInfo(
					"" + ExamApplication.getSubjectID());
			// If no info is stored for the subject, -1 is sent as the paper ID. Otherwise
			// PaperUpdateDate is passed under the same key.
			if (info != null) {
				moKaoMatch.putExtra("ExamFightPaperID", info.PaperUpdateDate);
			} else {
				moKaoMatch.putExtra("ExamFightPaperID", -1);
			}
			moKaoMatch.putExtra("DisplayTitle", "模考大赛");
			mContext.startActivity(moKaoMatch);
			// The dialog is dismissed only after startActivity, so it stays visible until the new
			// screen has been requested.
			dismiss();
			break;
		default:
			break;
		}
	}
}
