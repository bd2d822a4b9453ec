package com.solvito.newer.tiku.adapter;

import android.content.Context;

import com.solvito.tiku.info.ZZCListHeadInfo;

import java.util.ArrayList;

/**
 * The weekly tests' subject tabs; the current one is highlighted.
 */
public class ZZCListRVAdapter extends HeadTabRVAdapter<ZZCListHeadInfo> {

    public ZZCListRVAdapter(Context context, ArrayList<ZZCListHeadInfo> list) {
        super(context, list, "#FF7E00", "#666666");
    }

    @Override
    protected String nameOf(ZZCListHeadInfo item) {
        return item.SubjectName;
    }
}
