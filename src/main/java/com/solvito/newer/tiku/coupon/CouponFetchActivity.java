package com.solvito.newer.tiku.coupon;

import android.app.Activity;

/** Screen outside this code: fetching a coupon. */
public class CouponFetchActivity extends Activity {
}
