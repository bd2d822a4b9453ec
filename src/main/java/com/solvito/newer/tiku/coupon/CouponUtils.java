package com.solvito.newer.tiku.coupon;

import android.app.Activity;
import android.content.Intent;

public class CouponUtils {
    /** Opens the coupon fetch screen on the ad's URL. */
    public static void showCouponFetchActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, CouponFetchActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
