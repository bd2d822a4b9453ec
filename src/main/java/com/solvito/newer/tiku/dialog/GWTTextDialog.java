package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

/**
 * A small card of the 跟我特训 screens: a title, a text and one button that closes the card and
 * then runs the given action.
 */
class GWTTextDialog extends Dialog {

    GWTTextDialog(Context context, String title, String info, String button, final Runnable action) {
        super(context, R.style.upgrade_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gwt_text);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.info)).setText(info);
        TextView submit = (TextView) findViewById(R.id.submit_btn);
        submit.setText(button);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }
}
