/*
 * Shows the fixed check-in rules; a null action makes the button only close the dialog.
 */
package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * The check-in rules.
 */
public class GWTSignGuiZeDialog extends GwtTextDialog {

    public GWTSignGuiZeDialog(Context context) {
        super(context, "每天签到可获得积分，连续签到10、15、20、30天可开启宝箱；积分可在下方兑换资料。", "我知道了", null);
    }
}
