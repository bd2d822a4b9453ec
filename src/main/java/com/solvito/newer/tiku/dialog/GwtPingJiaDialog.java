/*
 * Collects a star rating and a comment for one task and posts them to the server. Submitting
 * validates the input, sets a per-task preference flag, starts SubmitRunnable on a worker and
 * closes this dialog. A separate MyDialog shows progress meanwhile, and HandlerSuggest closes it
 * and toasts the outcome. Cancelling sets the same flag without sending anything.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GwtPingJiaDialog extends Dialog implements
		View.OnClickListener {

	private Context mContext;
	private TextView submit_btn, cancel;
	private EditText editView;
	private MyDialog mMyDialog;
	private RatingBar rating;
	private int TaskId;

	public GwtPingJiaDialog(Context context, int TaskId) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		this.TaskId = TaskId;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwt_pingjia);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		// The progress dialog is created up front so HandlerSuggest can dismiss it even after this
		// dialog is gone.
		mMyDialog = new MyDialog(mContext, R.style.dialog);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		rating = (RatingBar) findViewById(R.id.rating);
		editView = (EditText) findViewById(R.id.editView);
		editView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			
			// Checks run in order: stars, then empty text, then length. The rating is truncated,
			// so half a star, (int) 0.5 = 0, counts as unrated.
			if((int) rating.getRating() == 0){
				ToastUtils.showToast2(mContext, "请评星", 1);
				
			}else if (TextUtils.isEmpty(editView.getText().toString())) {
				ToastUtils.showToast2(mContext, "请输入评论内容", 1);
			} else if (editView.getText().toString().length() > 200) {
				ToastUtils.showToast2(mContext, "超出200字数限制", 1);
			} else{
				// The key joins subjectParentId, the subject id and TaskId, so the flag is kept
				// per subject and per task; the cancel branch writes the identical key.
				MySharedPreferences.getMySharedPreferences(mContext)
				.setbooleanValue(
						ExamApplication.subjectParentId
								+ "Gwt_isClick"
								+ ExamApplication.getSubjectID()
								+ "isClick" + TaskId, true);
				// The request starts before dismiss(), and its runnable then reads the rating and
				// text from these views.
				SuggestSumit();
				dismiss();
			}
			
			break;
		case R.id.cancel:
			MySharedPreferences.getMySharedPreferences(mContext)
					.setbooleanValue(
							ExamApplication.subjectParentId
									+ "Gwt_isClick"
									+ ExamApplication.getSubjectID()
									+ "isClick" + TaskId, true);
			dismiss();
			break;
		default:
			break;
		}
	}

	private final int Success = 0x11;
	private final int Failed = 0x22;

	/** 评价提交 网络请求 */
	protected void SuggestSumit() {
		mMyDialog.setTextTip("正在提交评论");
		mMyDialog.show();
		Utils.executeTask(new SubmitRunnable());
	}

	/**
	 * Both cases dismiss the progress dialog first. The Failed case expects msg.obj to hold the
	 * text to show, either the server's Msg or a fixed failure string.
	 */
	private Handler HandlerSuggest = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Success:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}
				ToastUtils.showToast2(mContext, "评价提交成功", 1);
				break;
			case Failed:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}
				ToastUtils.showToast2(mContext, msg.obj.toString(), 1);
				break;
			}
		};
	};

	/** 评价提交 */
	class SubmitRunnable implements Runnable {

		@Override
		public void run() {
			// The form is sent as a list of key/value maps with three entries: ProjectId (TaskId),
			// Score (whole stars) and Content (the comment).
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

			HashMap<String, String> PaperIdMap = new HashMap<String, String>();
			PaperIdMap.put("key", "ProjectId");
			PaperIdMap.put("value", TaskId + "");

			list.add(PaperIdMap);

			HashMap<String, String> StarLevelMap = new HashMap<String, String>();
			StarLevelMap.put("key", "Score");
			StarLevelMap.put("value", (int) rating.getRating() + "");
			list.add(StarLevelMap);

			HashMap<String, String> MsgContentMap = new HashMap<String, String>();
			MsgContentMap.put("key", "Content");
			MsgContentMap.put("value", editView.getText().toString()
					+ "");
			list.add(MsgContentMap);

			try {
				String strRusult = HttpUtil.post(mContext.getString(R.string.Url_specialtrainingtask_evaluation_save), list);
				JSONObject jsonObject = new JSONObject(strRusult);
				// getInt throws when MsgCode is absent, so a reply without it is reported through
				// the catch block as the generic failure.
				if (jsonObject.getInt("MsgCode") == 1) {
					HandlerSuggest.sendEmptyMessage(Success);
				} else {
					Message msg = new Message();
					msg.what = Failed;
					msg.obj = jsonObject.optString("Msg");
					HandlerSuggest.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = Failed;
				msg.obj = "评价提交失败";
				HandlerSuggest.sendMessage(msg);
			}

		}
	}
}
