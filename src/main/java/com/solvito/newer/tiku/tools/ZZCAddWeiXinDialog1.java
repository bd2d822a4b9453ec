/*
 * Builds and shows a full-screen dialog titled with the given name, showing the head teacher's
 * WeChat id and copying that id to the clipboard as soon as the dialog is built. The add button
 * closes the dialog and then calls the listener; touching outside only closes it.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.wantiku.R;

/**
 * The report's "add the teacher on WeChat" dialog: shows and copies the teacher's WeChat id; its
 * button closes it and calls the listener. It shows itself.
 */
public class ZZCAddWeiXinDialog1 extends Dialog {

	public interface Listener1 {
		void onAddWeiXin();
	}

	/**
	 * headMasterInfo must not be null, because its weChat is read at once.
	 */
	public ZZCAddWeiXinDialog1(Context context, HeadMasterInfo headMasterInfo, String name, final Listener1 listener1) {
		super(context, R.style.upgrade_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(R.layout.zzc_view_unlock1_dialog);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.title)).setText("加老师微信，领取" + name + "讲解");
		((TextView) findViewById(R.id.weixin_hao)).setText(headMasterInfo.weChat);
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(headMasterInfo.weChat);
		findViewById(R.id.btn_add_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener1.onAddWeiXin();
			}
		});
		show();
	}
}
