package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/** The renewal coupon just given to the user: its price, threshold and validity, and his days left. */
public class VipXuFeiDialog extends VipOfferDialog {
    private final Listener listener;

    public interface Listener {
        void back();
    }

    public VipXuFeiDialog(Activity activity, int minPayPrice, int couponPrice, String expireBeginTitle,
                          String expireEndTitle, int userVipExpireDays, Listener listener) {
        super(activity);
        this.listener = listener;
        setTexts("会员续费券 " + couponPrice + "元", "满" + minPayPrice + "元可用，" + expireBeginTitle + " - "
                + expireEndTitle + "\n会员剩余" + userVipExpireDays + "天");
    }

    @Override
    protected void onGo() {
        listener.back();
    }
}
