/*
 * Shows the handout chapter list by giving the shared list fragment the "handout" key;
 * refreshHandoutAdapter only redraws the items already loaded.
 */
package com.solvito.newer.tiku.chapter_fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** The 讲义 page: chapter handouts. */
public class ChapterHandoutFragment extends ChapterListFragment {
    public ChapterHandoutFragment(SlidingUpPanelLayout layout) {
        super(layout, "handout");
    }

    public void refreshHandoutAdapter() {
        refreshAdapter();
    }
}
