package com.solvito.newer.tiku.dialog;

import android.app.Activity;

import com.solvito.newer.tiku.bean.VipToast;

/** The VIP hint for a non-member: the hint's text and what membership saves him (note, in yuan). */
public class NewVipOnlineDialog extends VipOfferDialog {
    private final String note;

    public NewVipOnlineDialog(Activity activity, String note) {
        super(activity);
        this.note = note;
    }

    public void setVipToast(VipToast vipToast) {
        setTexts(vipToast.getTitle(), vipToast.getContent() + "\n开通会员最多可省" + note + "元");
    }
}
