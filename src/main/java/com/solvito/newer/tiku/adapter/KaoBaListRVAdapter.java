package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.tiku.info.KaoBaListHeadInfo;
import com.solvito.wantiku.R;

import java.util.ArrayList;

/**
 * The lecture hall's subject header: one tab a subject, the current one in dark bold text.
 */
public class KaoBaListRVAdapter extends RecyclerView.Adapter<KaoBaListRVAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<KaoBaListHeadInfo> mList;
    private OnItemClickListener mListener;
    private int mCurrent;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, View itemView);
    }

    public KaoBaListRVAdapter(Context context, ArrayList<KaoBaListHeadInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        mCurrent = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_kaoba_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        boolean current = position == mCurrent;
        holder.name.setText(mList.get(position).SubjectName);
        holder.name.setTextColor(Color.parseColor(current ? "#333333" : "#999999"));
        holder.name.getPaint().setFakeBoldText(current);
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
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
