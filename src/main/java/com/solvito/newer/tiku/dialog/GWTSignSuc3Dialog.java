/*
 * Builds the 30-day check-in message around today's points. The button closes the dialog and then
 * calls submit.
 */
package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * The 30th day's check-in: today's points.
 */
public class GWTSignSuc3Dialog extends GwtTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignSuc3Dialog(Context context, int todayPoints, Listener listener) {
        super(context, "恭喜你连续签到30天！获得" + todayPoints + "积分", "我知道了", listener::submit);
    }
}
