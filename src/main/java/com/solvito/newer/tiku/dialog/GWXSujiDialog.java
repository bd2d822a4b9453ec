package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/**
 * 速记: the summary of one knowledge point.
 */
public class GWXSujiDialog extends GWXTextDialog {

	public GWXSujiDialog(Activity context, String name, String intro) {
		super(context, name, intro, "关闭");
	}
}
