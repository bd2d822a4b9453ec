package com.solvito.newer.tiku.dialog;

import android.app.Activity;

import com.solvito.tiku.util.Utils;

/**
 * Feedback after a practice of an exam site: type 1 the accuracy rose above the site's, type 2 not.
 */
public class GWXFankuiDialog extends GWXTextDialog {

	public GWXFankuiDialog(Activity context, int type, String siteName, int anwser, double rightPercent) {
		super(context, type == 1 ? "正确率提升了" : "还需加油",
				"本次练习【" + siteName + "】" + anwser + "题，正确率" + Utils.doubleToInt(rightPercent * 100) + "%，"
						+ (type == 1 ? "高于该考点之前的正确率，继续保持！" : "没有超过该考点之前的正确率，再练一次吧~"),
				"知道了");
	}
}
