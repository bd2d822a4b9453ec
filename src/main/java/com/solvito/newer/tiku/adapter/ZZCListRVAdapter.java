package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.tiku.info.ZZCListHeadInfo;
import com.solvito.wantiku.R;

import java.util.ArrayList;

/**
 * The weekly tests' subject tabs; the current one is highlighted.
 */
public class ZZCListRVAdapter extends RecyclerView.Adapter<ZZCListRVAdapter.Holder> {
    private Context mContext;
    private ArrayList<ZZCListHeadInfo> mList;
    private OnItemClickListener mListener;
    private int mCurrentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, View itemView);
    }

    public ZZCListRVAdapter(Context context, ArrayList<ZZCListHeadInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_zzc_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(mList.get(position).SubjectName);
        boolean current = position == mCurrentPosition;
        holder.name.setTextColor(Color.parseColor(current ? "#FF7E00" : "#666666"));
        holder.name.getPaint().setFakeBoldText(current);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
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
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
