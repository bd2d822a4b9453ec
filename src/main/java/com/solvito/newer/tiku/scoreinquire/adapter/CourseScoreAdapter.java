/*
 * Keeps its own list of course scores, refilled by replace, and binds each course's name and score
 * text into a row inflated from one layout.
 */
package com.solvito.newer.tiku.scoreinquire.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.newer.tiku.scoreinquire.CourseScoreData;
import com.solvito.wantiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a course: its name and score.
 */
public class CourseScoreAdapter extends RecyclerView.Adapter<CourseScoreAdapter.Holder> {
    private final Context mContext;
    private final List<CourseScoreData.CourseScore> mList = new ArrayList<>();

    public CourseScoreAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the list and then copies the given items, so later changes to the caller's list are
     * not seen; a null list throws when added.
     */
    public void replace(List<CourseScoreData.CourseScore> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_course_score, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Score is a String and is shown exactly as given, with no number formatting.
        holder.name.setText(mList.get(position).CourseName);
        holder.score.setText(mList.get(position).Score);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the two text views once for each row, so binding only has to set their text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.course_name);
            score = (TextView) itemView.findViewById(R.id.course_score);
        }
    }
}
