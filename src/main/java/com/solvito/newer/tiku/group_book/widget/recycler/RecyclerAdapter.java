package com.solvito.newer.tiku.group_book.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A list adapter whose subclasses name each item's layout (its view type) and make a holder for
 * the inflated row; the holder binds its annotated views with ButterKnife and keeps its item.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.CustomViewHolder<T>> {
    protected Context mContext;
    private final List<T> mList = new ArrayList<T>();

    public RecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList.addAll(list);
    }

    /** Shows the given items instead of the current ones. */
    public void replace(List<T> list) {
        List<T> copy = new ArrayList<T>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    /** The layout id of the item's row. */
    protected abstract int getItemViewType(int position, T item);

    protected abstract CustomViewHolder<T> onCreateViewHolder(View itemView, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mList.get(position));
    }

    @Override
    public CustomViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return onCreateViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder<T> holder, int position) {
        holder.mData = mList.get(position);
        holder.onBind(holder.mData);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public abstract static class CustomViewHolder<T> extends RecyclerView.ViewHolder {
        protected T mData;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        protected abstract void onBind(T data);
    }
}
