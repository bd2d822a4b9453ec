/*
 * Builds and shows an untitled info dialog in its constructor; the OK button or a touch outside
 * closes it, and nothing is reported back to the caller.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.solvito.wantiku.R;

/**
 * Explains the report's statistics; it shows itself and closes on its button.
 */
public class ZZCInfoDialog2 extends Dialog {
	public ZZCInfoDialog2(Context context) {
		super(context, R.style.upgrade_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zzc_view_info2_dialog);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		show();
	}
}
