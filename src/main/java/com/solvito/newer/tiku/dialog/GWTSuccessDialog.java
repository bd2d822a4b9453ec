package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Joined a training project; the button goes on to its levels.
 */
public class GWTSuccessDialog extends GwtTextDialog {

    public interface Listener {
        void back();
    }

    public GWTSuccessDialog(Context context, Listener listener) {
        super(context, "加入成功！特训已开启，快去闯关吧", "开始闯关", listener::back);
    }
}
