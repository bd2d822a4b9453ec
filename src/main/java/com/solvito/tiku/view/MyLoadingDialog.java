package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solvito.wantiku.R;

/**
 * A spinner alone, shown while the app waits (for instance before it opens WeChat).
 */
public class MyLoadingDialog extends Dialog {
    /** A line under the spinner; set before show(). */
    private String tip;

    public MyLoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        android.widget.TextView tipView = (android.widget.TextView) findViewById(R.id.tip);
        if (tip == null) {
            tipView.setVisibility(android.view.View.GONE);
        } else {
            tipView.setText(tip);
        }
    }

    public void setTextTip(String tip) {
        this.tip = tip;
    }
}
