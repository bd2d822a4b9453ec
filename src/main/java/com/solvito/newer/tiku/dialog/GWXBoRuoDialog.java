package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/**
 * Tells what a weak exam site (薄弱考点) is.
 */
public class GWXBoRuoDialog extends GWXTextDialog {

	public GWXBoRuoDialog(Activity context) {
		super(context, "什么是薄弱考点", "近7日刷过题的考点中，正确率低于60%的考点为薄弱考点；多刷这些考点的真题和教材题，可提高正确率。", "知道了");
	}
}
