package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/**
 * Shown when the textbook-practice trials are used up.
 */
public class VipGWXDialog extends GWXTextDialog {

	public VipGWXDialog(Activity context) {
		super(context, "试做次数已用完", "教材训练的试做次数已用完，开通会员后可不限次数练习。", "知道了");
	}
}
