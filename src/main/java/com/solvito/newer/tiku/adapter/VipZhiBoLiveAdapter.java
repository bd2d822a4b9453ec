/*
 * Binds a list of live courses to rows showing title, teacher, time and a state label picked from
 * the course's play state. Each row has two tap targets feeding one optional listener. A tap on
 * the row calls onItemClick, and a tap on the state label calls onPlayStateClick. Both pass the
 * row view and the position at tap time.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.wantiku.R;

import java.util.List;

/**
 * The live-course strip: title, teacher, time and play state of each course.
 */
public class VipZhiBoLiveAdapter extends RecyclerView.Adapter<VipZhiBoLiveAdapter.Holder> {
    /**
     * Indexed by play state: 0, 1 and 2 pick these labels in order.
     */
    private static final String[] STATES = {"预约", "直播中", "回放"};
    private final Context context;
    private final List<LivePlayInfo> list;
    private OnItemClickListener listener;

    /**
     * Both callbacks receive the row view, its adapter position at tap time, and the view that was
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, View v);

        void onPlayStateClick(View view, int position, View v);
    }

    public VipZhiBoLiveAdapter(Context context, List<LivePlayInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_zhibo_live, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        LivePlayInfo info = list.get(position);
        holder.title.setText(info.getCourseTitle());
        holder.teacher.setText(info.getTeacherName());
        holder.time.setText(info.getPlayTime());
        // The state is clamped into 0..2 so an unexpected value never throws: for example -1 shows
        // the first label and 5 the last.
        holder.state.setText(STATES[Math.max(0, Math.min(info.getPlayState(), STATES.length - 1))]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition(), v);
                }
            }
        });
        // The label has its own listener, so a tap on it takes the touch and fires only
        // onPlayStateClick, not onItemClick as well.
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayStateClick(holder.itemView, holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView teacher;
        final TextView time;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.zhibo_title);
            teacher = (TextView) itemView.findViewById(R.id.zhibo_teacher);
            time = (TextView) itemView.findViewById(R.id.zhibo_time);
            state = (TextView) itemView.findViewById(R.id.zhibo_state);
        }
    }
}
