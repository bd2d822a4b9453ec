package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 手机绑定: a screen outside this code. */
public class PhoneBindingActivity extends Activity {
}
