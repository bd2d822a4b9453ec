/*
 * Builds the score list screen, then fetches the score inquiry in a background task. It parses the
 * reply with Gson and switches to the UI thread to fill in the title and course rows and show the
 * share button. The share button hands mData to the dialog; mData stays null until a reply with S
 * equal to 1 arrives. A failed request or parse is only printed, and the list stays empty.
 */
package com.solvito.newer.tiku.scoreinquire;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvito.newer.tiku.scoreinquire.adapter.CourseScoreAdapter;
import com.solvito.newer.tiku.scoreinquire.adapter.LineItemDivider;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

/**
 * The user's course scores from the score inquiry, with 分享成绩 opening ShareScoreDialog.
 */
public class MineScoreFragment extends Fragment {
    private CourseScoreAdapter mAdapter;
    private TextView mTitle;
    private View mShare;
    private CourseScoreData mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_score, container, false);
        mTitle = (TextView) view.findViewById(R.id.text_exam_date);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.score_recycler);
        // Puts a divider 1 pixel high under every row except the last.
        recycler.addItemDecoration(new LineItemDivider(getContext(), 1));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CourseScoreAdapter(getContext());
        recycler.setAdapter(mAdapter);
        mShare = view.findViewById(R.id.btn_share);
        mShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle args = new Bundle();
                // mData is set only in show, which is also where the button is made visible.
                args.putSerializable(ShareScoreDialog.COURSE_DATA, mData);
                ShareScoreDialog dialog = new ShareScoreDialog();
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "share");
            }
        });
        final String url = getString(R.string.url_GetCourseScore);
        Utils.executeTask(new Runnable() {
            public void run() {
                try {
                    JsonObject reply = JsonParser.parseString(new HttpDownload(url).getContent()).getAsJsonObject();
                    // Only a reply with S equal to 1 is used, and getActivity() is checked so a
                    // fragment no longer attached to an activity does not post to one.
                    if (reply.get("S").getAsInt() == 1 && getActivity() != null) {
                        final CourseScoreData data = new Gson().fromJson(reply.get("Data"), CourseScoreData.class);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                show(data);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Runs on the UI thread and replaces the rows outright, so a later reply shows only the newer
     * list; the title joins the sitting name and the subject with one space.
     */
    private void show(CourseScoreData data) {
        mData = data;
        mTitle.setText(data.getExamDateName() + " " + data.getSubjectName());
        mAdapter.replace(data.getListScore());
        mShare.setVisibility(View.VISIBLE);
    }
}
