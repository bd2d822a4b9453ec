package com.solvito.newer.tiku.chapter_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.solvito.newer.tiku.util.StudyHomeData;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the study tab's chapter pager: the list of one kind of chapter material (the key in
 * the shipped study data), kept in the position the user scrolled to.
 */
abstract class ChapterListFragment extends Fragment {
    /** The list, for the sliding panel to scroll. */
    public ListView mMyListView;
    private final String key;
    private final List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private int savedPosition;

    ChapterListFragment(SlidingUpPanelLayout layout, String key) {
        this.key = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMyListView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        mMyListView.setAdapter(adapter);
        switchLoad();
        mMyListView.setSelection(savedPosition);
        return mMyListView;
    }

    /** Loads the list anew (the subject or its data changed). */
    public void switchLoad() {
        if (adapter == null) {
            return;
        }
        items.clear();
        for (JsonElement e : StudyHomeData.load(getActivity()).getAsJsonObject("chapters").getAsJsonArray(key)) {
            items.add(e.getAsString());
        }
        adapter.notifyDataSetChanged();
    }

    void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void saveStatus() {
        if (mMyListView != null) {
            savedPosition = mMyListView.getFirstVisiblePosition();
        }
    }
}
