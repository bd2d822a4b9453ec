/*
 * Shows a full-width dialog anchored to the bottom of the screen with two share targets. Each
 * button first closes the dialog and then calls the matching Listener method, so the caller never
 * dismisses it itself.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.solvito.wantiku.R;

/**
 * Picks where to share the check-in card: a WeChat chat or the moments.
 */
public class GWTShareDialog extends Dialog {

    public interface Listener {
        void weixin();

        void pengyouquan();
    }

    public GWTShareDialog(Context context, final Listener listener) {
        super(context, R.style.upgrade_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gwt_share);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The listener is called with no null check, so the constructor needs a non-null Listener.
        findViewById(R.id.weixin).setOnClickListener(v -> {
            dismiss();
            listener.weixin();
        });
        findViewById(R.id.pengyouquan).setOnClickListener(v -> {
            dismiss();
            listener.pengyouquan();
        });
    }
}
