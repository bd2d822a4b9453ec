package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 会员专区. */
public class MemberAreaActivity extends Activity {
}
