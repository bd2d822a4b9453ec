package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** The membership screen: outside this code (extras currentPosition, source). */
public class MemberActivityNew extends Activity {
}
