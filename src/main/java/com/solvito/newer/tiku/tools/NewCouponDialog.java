package com.solvito.newer.tiku.tools;

import android.app.Activity;

import com.solvito.newer.tiku.dialog.VipOfferDialog;

/** The new user's coupon of the given yuan; it shows itself when made, and either button closes it. */
public class NewCouponDialog extends VipOfferDialog {
    public NewCouponDialog(Activity activity, int money) {
        super(activity);
        setTexts("新人优惠券", money + "元");
        show();
    }

    @Override
    protected void onGo() {
    }
}
