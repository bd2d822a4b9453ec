/*
 * Shows a full-width, untitled dialog whose title reports how many questions under the current
 * point are done. It has two buttons: the right-hand submit button calls Listener.submit() and
 * then closes the dialog, while the left button only closes it. Touching outside also closes it
 * without calling the listener.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

public class GWXFinishDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView title , submit_btn_left , submit_btn;
	private Listener mListener;
	private int num;

	public interface Listener {
		public void submit();
	}

	public GWXFinishDialog(Context context, int num , Listener listener) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		mListener = listener;
		this.num = num;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwx_finish);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		// num is concatenated into the fixed sentence as is, so num = 30 puts 30 in its middle; no
		// formatting or range check is applied.
		title.setText("该考点下"+num+"题已刷完");
		submit_btn_left = (TextView) findViewById(R.id.submit_btn_left);
		submit_btn_left.setOnClickListener(this);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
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

		case R.id.submit_btn_left:
			dismiss();
			break;

		default:
			break;
		}
	}

}
