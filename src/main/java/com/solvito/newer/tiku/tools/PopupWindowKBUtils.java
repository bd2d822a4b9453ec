/*
 * Shows the subjects held in KaoBaPlayManager.sKaobaHeadList as a plain list in a focusable popup
 * under an anchor view. Picking a row writes that subject's id and name into KaoBaPlayManager's
 * shared static fields, closes the popup and then calls refreshList, so the listener reads the new
 * subject when it reloads. Each call to PopupWindowShow builds a fresh list and popup.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.info.KaoBaListHeadInfo;

import java.util.ArrayList;

/**
 * Drop-down of the lecture hall's subjects (KaoBaPlayManager.sKaobaHeadList) under the play
 * list's filter button; a choice becomes the play list's subject (sKaoBaCurrentTitleId and
 * sKaoBaTitle) and the listener reloads the list.
 */
public class PopupWindowKBUtils {
    private final Activity mActivity;
    private final OnPopupListener mListener;

    public interface OnPopupListener {
        void refreshList();
    }

    public PopupWindowKBUtils(Activity activity, OnPopupListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void PopupWindowShow(View anchor) {
        // A null head list is treated as empty, which gives an empty popup instead of a crash.
        final ArrayList<KaoBaListHeadInfo> heads = KaoBaPlayManager.sKaobaHeadList != null
                ? KaoBaPlayManager.sKaobaHeadList : new ArrayList<KaoBaListHeadInfo>();
        ArrayList<String> names = new ArrayList<>();
        // Names are added in list order, so a row's position indexes the same entry of heads.
        for (KaoBaListHeadInfo h : heads) {
            names.add(h.SubjectName);
        }
        ListView list = new ListView(mActivity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        final PopupWindow popup = new PopupWindow(list, anchor.getWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields change before refreshList runs, since the reload reads them.
                KaoBaPlayManager.sKaoBaCurrentTitleId = heads.get(position).SubjectId;
                KaoBaPlayManager.sKaoBaTitle = heads.get(position).SubjectName;
                popup.dismiss();
                mListener.refreshList();
            }
        });
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
