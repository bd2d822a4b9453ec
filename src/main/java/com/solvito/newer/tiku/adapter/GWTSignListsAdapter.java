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
 * The check-in strip: one cell a day with its points or chest; the days already signed are marked.
 */
public class GWTSignListsAdapter extends RecyclerView.Adapter<GWTSignListsAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<GWTSignListInfo> mList;
    private OnItemClickListener mListener;
    private int mDays;

    public interface OnItemClickListener {
        void onItemClick(View viewId, int position, View view);
    }

    public GWTSignListsAdapter(Context context, ArrayList<GWTSignListInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The number of days signed so far. */
    public void setDays(int days) {
        mDays = days;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_gwt_sign_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GWTSignListInfo info = mList.get(position);
        boolean signed = info.SignDay <= mDays;
        holder.day.setText(signed ? "已签" : "第" + info.SignDay + "天");
        holder.day.setTextColor(Color.parseColor(signed ? "#FFAC3C" : "#999999"));
        holder.points.setText("+" + info.Points);
        holder.icon.setImageResource(info.IsBox
                ? (signed ? R.drawable.gwt_sign_baoxiang_kai : R.drawable.gwt_sign_baoxiang) : R.drawable.gwt_sign_jinbi);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition(), holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView day;
        final TextView points;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            points = (TextView) itemView.findViewById(R.id.points);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
