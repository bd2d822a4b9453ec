/*
 * Builds a full-width message dialog with one text and one button, shared by the check-in dialogs
 * that pass their own formatted text and label.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

/**
 * The 跟我特训 check-in dialogs: one text and one button, which closes the dialog and then runs
 * the caller's action.
 */
public class GwtTextDialog extends Dialog {

    public GwtTextDialog(Context context, String text, String button, final Runnable submit) {
        super(context, R.style.upgrade_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gwt_text);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.info)).setText(text);
        TextView btn = (TextView) findViewById(R.id.submit_btn);
        btn.setText(button);
        btn.setOnClickListener(v -> {
            // The dialog is dismissed before the action runs, so an action that opens another
            // dialog or screen does not leave this one showing. A null action makes the button
            // only close the dialog.
            dismiss();
            if (submit != null) {
                submit.run();
            }
        });
    }
}
