package com.solvito.newer.tiku.adapter;

import android.content.Context;

import com.solvito.tiku.info.KaoBaListHeadInfo;

import java.util.ArrayList;

/**
 * The lecture hall's subject tabs; the current one is dark and bold.
 */
public class KaoBaListRVAdapter extends HeadTabRVAdapter<KaoBaListHeadInfo> {

    public KaoBaListRVAdapter(Context context, ArrayList<KaoBaListHeadInfo> list) {
        super(context, list, "#333333", "#999999");
    }

    @Override
    protected String nameOf(KaoBaListHeadInfo item) {
        return item.SubjectName;
    }
}
