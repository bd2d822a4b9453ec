/*
 * Loading dialog whose tip text can be set before or after its views exist: setTextTip stores the
 * text in a field, and onCreate applies the stored value once the layout is inflated.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solvito.wantiku.R;

/**
 * Loading dialog with a spinner and a tip line.
 */
public class MyDialog extends Dialog {
    private TextView mTip;
    protected String tip = "";

    public MyDialog(Context context, int theme) {
        this(context, theme, false);
    }

    public MyDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        mTip = (TextView) findViewById(R.id.tip);
        mTip.setText(tip);
    }

    public void setTextTip(String tip) {
        this.tip = tip;
        // mTip stays null until onCreate runs; until then only the field is set, and onCreate
        // shows it.
        if (mTip != null) {
            mTip.setText(tip);
        }
    }
}
