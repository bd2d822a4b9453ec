package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvito.wantiku.R;

/** The new user's coupon of the given yuan; it shows itself when made. */
public class NewCouponDialog extends Dialog {
    public NewCouponDialog(Activity activity, int money) {
        super(activity, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_offer);
        ((TextView) findViewById(R.id.vip_dialog_title)).setText("新人优惠券");
        ((TextView) findViewById(R.id.vip_dialog_content)).setText(money + "元");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.vip_dialog_close).setOnClickListener(close);
        findViewById(R.id.vip_dialog_go).setOnClickListener(close);
        show();
    }
}
