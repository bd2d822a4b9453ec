package com.solvito.newer.tiku.chapter_fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** The 练习 page: chapter exercises. */
public class ChapterExerciseFragment extends ChapterListFragment {
    public ChapterExerciseFragment(SlidingUpPanelLayout layout) {
        super(layout, "exercise");
    }

    public void refreshVideoAdapter() {
        refreshAdapter();
    }

    /** Shown as the current page: the list starts from its top. */
    public void setMenuScroll() {
        if (mMyListView != null) {
            mMyListView.setSelection(0);
        }
    }
}
