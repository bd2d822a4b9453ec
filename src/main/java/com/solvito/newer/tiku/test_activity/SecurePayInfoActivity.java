package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Billing screen: a stand-in for the payment service, which this build does not have. Whatever
 * the order in its extras (Price, ItemType, PaperId, DisplayTitle, ...), it answers "not paid"
 * (RESULT_CANCELED) and returns to its caller.
 */
public class SecurePayInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
