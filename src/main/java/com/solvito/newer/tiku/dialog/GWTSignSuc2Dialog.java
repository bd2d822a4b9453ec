package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Check-in done on the check-in screen: the day and today's points.
 */
public class GWTSignSuc2Dialog extends GwtTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignSuc2Dialog(Context context, int day, int todayPoints, Listener listener) {
        super(context, "签到成功！第" + day + "天，获得" + todayPoints + "积分", "我知道了", listener::submit);
    }
}
