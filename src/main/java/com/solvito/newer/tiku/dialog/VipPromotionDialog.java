package com.solvito.newer.tiku.dialog;

import android.app.Activity;

import com.solvito.newer.tiku.bean.VipToast;

/** The VIP sale that runs now (url_GetVipToast with HasSale). */
public class VipPromotionDialog extends VipOfferDialog {
    public VipPromotionDialog(Activity activity) {
        super(activity);
    }

    public void setVipToast(VipToast vipToast) {
        setTexts(vipToast.getTitle(), vipToast.getContent());
    }
}
