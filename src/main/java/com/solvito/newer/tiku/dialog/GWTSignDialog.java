package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * Check-in done: the days in a row and today's points; the button goes on to sharing.
 */
public class GWTSignDialog extends GwtTextDialog {

    public interface Listener {
        void submit();
    }

    public GWTSignDialog(Context context, int signDays, int todayPoints, Listener listener) {
        super(context, "今日签到成功，已连续签到" + signDays + "天，获得" + todayPoints + "积分", "分享打卡", listener::submit);
    }
}
