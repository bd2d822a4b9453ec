package com.solvito.tiku.picture;

import android.app.Activity;

/** 图片预览: a screen outside this code. */
public class PreviewPictureActivity extends Activity {
}
