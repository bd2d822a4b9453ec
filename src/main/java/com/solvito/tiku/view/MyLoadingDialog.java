package com.solvito.tiku.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvito.wantiku.R;

/**
 * A spinner alone, shown while the app waits (for instance before it opens WeChat); a tip set
 * before show() stands under it.
 */
public class MyLoadingDialog extends MyDialog {

    public MyLoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme, cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(tip)) {
            findViewById(R.id.tip).setVisibility(View.GONE);
        }
    }
}
