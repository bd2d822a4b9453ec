/*
 * Shows a full-width comment input at the bottom of the screen as a DialogFragment, with the hint
 * and callback supplied through the constructor. onCreateDialog builds the window and wires the
 * send button. The caller later calls hideProgressdialog to allow sending again.
 */
package com.solvito.tiku.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvito.wantiku.R;

/**
 * Bottom input bar for writing a comment: the send button shows a spinner and hands the text to
 * the listener, which hides the spinner (hideProgressdialog) and dismisses when done.
 */
@SuppressLint("ValidFragment")
public class KaoBaKeyMapDialog extends DialogFragment {
    /**
     * Set once in the constructor and read in onCreateDialog and in the click handler.
     */
    private final String hint;
    private final SendBackListener listener;
    /**
     * Null until onCreateDialog has run.
     */
    private ProgressBar progress;
    private TextView sendBtn;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    public KaoBaKeyMapDialog(String hint, SendBackListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_kaoba_keymap);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Spans the full width but is only as tall as its layout, anchored to the bottom by the
        // gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to open together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final EditText input = (EditText) dialog.findViewById(R.id.input);
        input.setHint(hint);
        progress = (ProgressBar) dialog.findViewById(R.id.progress);
        sendBtn = (TextView) dialog.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Input that is empty or only whitespace trims to empty and is dropped, without
                // showing the spinner.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                progress.setVisibility(View.VISIBLE);
                // Disabling the button stops a second tap from sending the same text again until
                // hideProgressdialog enables it.
                sendBtn.setEnabled(false);
                // The listener runs on the main thread, and the dialog stays open until the caller
                // dismisses it.
                listener.sendBack(text);
            }
        });
        return dialog;
    }

    public void hideProgressdialog() {
        // Does nothing when called before onCreateDialog has found the views.
        if (progress != null) {
            progress.setVisibility(View.GONE);
            sendBtn.setEnabled(true);
        }
    }
}
