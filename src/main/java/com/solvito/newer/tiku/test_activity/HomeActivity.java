package com.solvito.newer.tiku.test_activity;

import android.support.v4.app.FragmentActivity;

/** The home screen (issue 3 writes it; only the type here, for KaoBaFragment's cast). */
public class HomeActivity extends FragmentActivity {
}
