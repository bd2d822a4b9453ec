package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 绑定成功: a screen outside this code. */
public class PhoneBindingSuccessActivity extends Activity {
}
