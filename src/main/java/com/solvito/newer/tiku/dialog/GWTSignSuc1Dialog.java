package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Check-in done on the level map: the day and today's points; the button opens the check-in screen.
 */
public class GWTSignSuc1Dialog extends GwtTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignSuc1Dialog(Context context, int day, int todayPoints, Listener listener) {
        super(context, "签到成功！第" + day + "天，获得" + todayPoints + "积分", "去看看", listener::submit);
    }
}
