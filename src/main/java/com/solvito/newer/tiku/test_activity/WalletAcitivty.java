package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 钱包: a screen outside this code. */
public class WalletAcitivty extends Activity {
}
