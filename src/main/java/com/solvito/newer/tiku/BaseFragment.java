package com.solvito.newer.tiku;

import android.support.v4.app.Fragment;

/**
 * Base of the tab and page fragments: visibility hooks for fragments that live in a pager, where
 * resumed does not mean seen. onFirstUserVisible runs once, the first time the fragment is both
 * resumed and shown; onUserVisible on every later showing; onUserInvisible when it is hidden.
 */
public class BaseFragment extends Fragment {
    private boolean firstShown = true;
    private boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changeVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden && isResumed());
    }

    private void changeVisibility(boolean nowVisible) {
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (!nowVisible) {
            onUserInvisible();
        } else if (firstShown) {
            firstShown = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }
}
