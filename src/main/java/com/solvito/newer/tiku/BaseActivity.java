package com.solvito.newer.tiku;

/**
 * A screen in the shared title bar layout whose back arrow calls onBackTopPressed, which
 * subclasses may override.
 */
public class BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onTopBack() {
        onBackTopPressed();
    }

    public void onBackTopPressed() {
        super.onTopBack();
    }
}
