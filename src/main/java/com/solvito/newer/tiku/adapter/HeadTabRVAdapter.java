/*
 * Generic adapter for a horizontal row of text tabs. Subclasses give each item's label through
 * nameOf and pass two colour strings. The tab at the current position is painted in the first
 * colour with fake-bold text, and every other tab in the second. Callers move the highlight with
 * setCurrentPosition and hear about taps through an optional listener.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.wantiku.R;

import java.util.ArrayList;

/**
 * A horizontal strip of subject tabs (weekly tests, lecture hall); the current tab is bold in its
 * own colour.
 */
public abstract class HeadTabRVAdapter<T> extends RecyclerView.Adapter<HeadTabRVAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<T> mList;
    private final int mCurrentColor;
    private final int mOtherColor;
    private OnItemClickListener mListener;
    /**
     * Index of the highlighted tab, 0 at first, so the first tab is highlighted until set; an
     * index outside the list highlights none.
     */
    private int mCurrentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, View itemView);
    }

    protected HeadTabRVAdapter(Context context, ArrayList<T> list, String currentColor, String otherColor) {
        mContext = context;
        mList = list;
        // Colours are parsed once here; Color.parseColor throws IllegalArgumentException on a
        // malformed string, so a bad subclass value fails at construction.
        mCurrentColor = Color.parseColor(currentColor);
        mOtherColor = Color.parseColor(otherColor);
    }

    /** The tab's text. */
    protected abstract String nameOf(T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        // Full refresh, because both the old and the new current tab must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_zzc_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(nameOf(mList.get(position)));
        boolean current = position == mCurrentPosition;
        holder.name.setTextColor(current ? mCurrentColor : mOtherColor);
        // Bold is set both on and off so a recycled holder does not keep the look of the tab it
        // showed before.
        holder.name.getPaint().setFakeBoldText(current);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the label view first and the whole row last, with the position read
                    // at tap time.
                    mListener.onItemClick(holder.name, holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
