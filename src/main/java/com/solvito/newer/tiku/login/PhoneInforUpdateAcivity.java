package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 完善基本信息: a screen outside this code. */
public class PhoneInforUpdateAcivity extends Activity {
}
