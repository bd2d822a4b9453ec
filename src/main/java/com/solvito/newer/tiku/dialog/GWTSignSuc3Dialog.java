package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Check-in of the 30th day: every chest is open.
 */
public class GWTSignSuc3Dialog extends GWTTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignSuc3Dialog(Context context, int todayPoints, final Listener listener) {
        super(context, "30天签到完成", "宝箱全部开启，获得" + todayPoints + "积分", "知道了", new Runnable() {
            @Override
            public void run() {
                listener.submit();
            }
        });
    }
}
