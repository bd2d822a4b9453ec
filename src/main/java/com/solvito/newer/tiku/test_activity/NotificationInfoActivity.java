package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 消息详情: a screen outside this code. */
public class NotificationInfoActivity extends Activity {
}
