/*
 * Shows a caller-supplied message in a full-width, untitled dialog with one button that closes it;
 * touching outside closes it too. There is no listener, so the caller is not told how it was
 * closed.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

public class GwtYuSheDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView info , submit_btn;
	private String info_text;

	public GwtYuSheDialog(Context context,String info_text) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		this.info_text = info_text;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwt_yushe);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		info = (TextView) findViewById(R.id.info);
		// The text is set once, at construction, and no method sets it again.
		info.setText(info_text);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			dismiss();
			break;

		default:
			break;
		}
	}

}
