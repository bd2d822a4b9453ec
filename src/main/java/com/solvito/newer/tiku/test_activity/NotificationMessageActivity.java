package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 消息: a screen outside this code. */
public class NotificationMessageActivity extends Activity {
}
