/*
 * Shows the chapter video list under the "video" key of the shared list fragment;
 * refreshVideoAdapter redraws the items without reloading them.
 */
package com.solvito.newer.tiku.chapter_fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** The 章节课 page: chapter videos. */
public class ChapterVedioFragment extends ChapterListFragment {
    public ChapterVedioFragment(SlidingUpPanelLayout layout) {
        super(layout, "video");
    }

    public void refreshVideoAdapter() {
        refreshAdapter();
    }
}
