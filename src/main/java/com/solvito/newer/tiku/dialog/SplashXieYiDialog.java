/*
 * Shows a consent dialog that neither the back key nor an outside touch can close, so the user
 * must press agree or disagree. Both dismiss the dialog and then report the choice to the
 * Listener. The two link views start the agreement web screen and leave the dialog open.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solvito.newer.tiku.test_activity.WebviewActivityXieYi;
import com.solvito.wantiku.R;

/**
 * The agreement asked for at first launch: accepting calls submit(), declining calls back(); the
 * user agreement and privacy links open their pages.
 */
public class SplashXieYiDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final Listener mListener;

    public interface Listener {
        void submit();

        void back();
    }

    public SplashXieYiDialog(Context context, Listener listener) {
        super(context, R.style.dialog);
        mContext = context;
        mListener = listener;
        setContentView(R.layout.dialog_splash_xieyi);
        // Without this, the back key could close the dialog without calling either listener
        // method.
        setCancelable(false);
        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.yinsi).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree) {
            dismiss();
            mListener.submit();
        } else if (v.getId() == R.id.disagree) {
            dismiss();
            mListener.back();
        } else {
            Intent intent = new Intent(mContext, WebviewActivityXieYi.class);
            // Only the four views above get this listener, so this branch sees just the two links;
            // any view other than xieyi opens the privacy page.
            intent.putExtra("Type", v.getId() == R.id.xieyi ? "user_xieyi" : "yinsi");
            mContext.startActivity(intent);
        }
    }
}
