/*
 * Builds a full-width dialog with no title bar from a title, a body and a button label. Both the
 * button and a touch outside only dismiss it. Subclasses just pass in fixed or formatted texts.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

/**
 * The 跟我学 message dialogs: a title, a text and a button that closes it.
 */
public class GWXTextDialog extends Dialog {

	/**
	 * Content is a CharSequence, so styled text keeps its spans when it is set on the TextView.
	 */
	public GWXTextDialog(Activity context, String title, CharSequence content, String button) {
		super(context, R.style.upgrade_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwx_text);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.content)).setText(content);
		TextView btn = (TextView) findViewById(R.id.submit_btn);
		btn.setText(button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
