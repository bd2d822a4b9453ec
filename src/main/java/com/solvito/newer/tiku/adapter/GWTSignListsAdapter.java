/*
 * Binds a list of check-in days to RecyclerView rows showing the day number, its points and an
 * icon. A row is marked signed when its day number is at most the count given to setDays. Taps on
 * a row go to an optional listener with the row's position at the time of the tap.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.tiku.info.GWTSignListInfo;
import com.solvito.wantiku.R;

import java.util.ArrayList;

/**
 * The check-in days in a row: each day's points or chest, the days signed marked.
 */
public class GWTSignListsAdapter extends RecyclerView.Adapter<GWTSignListsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View viewId, int position, View view);
    }

    private final Context mContext;
    private final ArrayList<GWTSignListInfo> mLists;
    /**
     * Rows whose SignDay is at most this count show as signed; it starts at 0.
     */
    private int days;
    private OnItemClickListener mListener;

    public GWTSignListsAdapter(Context context, ArrayList<GWTSignListInfo> lists) {
        mContext = context;
        mLists = lists;
    }

    public void setDays(int days) {
        this.days = days;
        // Rebinds every row, since a new count can switch the signed look of any of them.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gwt_sign_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GWTSignListInfo info = mLists.get(position);
        // Example: with days at 3, rows for days 1 to 3 get the open chest or the signed
        // background and orange day text, while day 4 onward get the closed or grey look.
        boolean signed = info.SignDay <= days;
        holder.day.setText("第" + info.SignDay + "天");
        holder.points.setText("+" + info.Points);
        holder.img.setImageResource(info.IsBox ? (signed ? R.drawable.gwt_sign_baoxiang_kai : R.drawable.gwt_sign_baoxiang)
                : (signed ? R.drawable.gwt_sign_bg5 : R.drawable.gwt_sign_bg6));
        holder.day.setTextColor(Color.parseColor(signed ? "#FFAC3C" : "#999999"));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // the index stays right after items move; it is RecyclerView.NO_POSITION while the
                // row is being removed.
                mListener.onItemClick(v, holder.getAdapterPosition(), holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView day;
        final TextView points;
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            points = (TextView) itemView.findViewById(R.id.points);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
