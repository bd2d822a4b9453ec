package com.solvito.newer.tiku.dialog;

import android.content.Context;

/**
 * The check-in rules.
 */
public class GWTSignGuiZeDialog extends GWTTextDialog {

    public GWTSignGuiZeDialog(Context context) {
        super(context, "签到规则", "1. 每天可签到一次，签到可获得积分；\n2. 连续签到第10、15、20、30天可开启宝箱，获得更多积分；\n"
                + "3. 连续签到30天后重新计算；\n4. 积分可兑换礼品讲义，兑换后可随时查看。", "知道了", null);
    }
}
