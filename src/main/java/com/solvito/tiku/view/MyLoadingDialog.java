package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solvito.wantiku.R;

/**
 * A spinner alone, shown while the app waits (for instance before it opens WeChat).
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        findViewById(R.id.tip).setVisibility(android.view.View.GONE);
    }
}
