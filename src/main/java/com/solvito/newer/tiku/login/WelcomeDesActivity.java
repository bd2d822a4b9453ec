package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 引导页: a screen outside this code. */
public class WelcomeDesActivity extends Activity {
}
