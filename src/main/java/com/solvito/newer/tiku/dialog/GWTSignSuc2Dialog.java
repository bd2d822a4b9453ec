package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Check-in done: the day just signed and the points it gave.
 */
public class GWTSignSuc2Dialog extends GWTTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignSuc2Dialog(Context context, int day, int todayPoints, final Listener listener) {
        super(context, "签到成功", "已连续签到" + day + "天，获得" + todayPoints + "积分", "知道了", new Runnable() {
            @Override
            public void run() {
                listener.submit();
            }
        });
    }
}
