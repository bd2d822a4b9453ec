/*
 * Shows the result summary of a completed training-task level: answer count, right rate, scores,
 * days joined, elapsed time, predicted score and ranking. onCreate reads status and TaskLevelId
 * from the intent, shows a loading dialog and runs StartingTaskLevel in the background. That task
 * parses the level's step list into mLists and signals mHandler, which fills the text views from
 * the first entry or shows the empty layout. Unless status is 2, a GWTBusMsg is also posted when
 * the screen opens, and the bottom button opens the ranking screen for the TaskId taken from the
 * response.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTRenWuInfo;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关卡4 完成
 */
public class GWTGuanKa4Activity extends FragmentActivity implements View.OnClickListener {

    private ImageView back;
    private MyScrollView1 scroll_view;
    private RelativeLayout empty_layout;
    private TextView info1, info2, info3, info4, info5, info6, info7, info8, rank, total;
    private TextView bottom_btn;

    /**
     * Entry being displayed, taken as the first element of mLists when SUCCESS is handled.
     */
    private GWTRenWuInfo info;
    private MyDialog mMyDialog;
    /**
     * -1 when the intent has no TaskLevelId; it is formatted into every request URL.
     */
    private int TaskLevelId = -1;
    private ArrayList<GWTRenWuInfo> mLists = new ArrayList<GWTRenWuInfo>();
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;

    /**
     * Filled from the response's Data object by the background task. TaskId is what the bottom
     * button passes on, and it stays 0 until a response is parsed.
     */
    private int TaskId, TaskLevelType;
    private String TaskLevelTitle, TaskLevelDesc, LevelShortVideoId;
    /**
     * Status passed in by the caller; a value of 2 suppresses the event posted on open.
     */
    private int GK_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_guanka4);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        GK_status = getIntent().getIntExtra("status", 0);
        TaskLevelId = getIntent().getIntExtra("TaskLevelId", -1);
        initView();
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();
        Utils.executeTask(new StartingTaskLevel());
        if (GK_status != 2) {
            // Posted immediately, alongside the fetch, so subscribers learn this level's id
            // without waiting for the result; the other constructor arguments are fixed values.
            EventBus.getDefault().post(new GWTBusMsg(1, 1, TaskLevelId, "", 1.0, "0"));
        }
    }

    private void initView() {
        mMyDialog = new MyDialog(this, R.style.dialog);
        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        info1 = (TextView) findViewById(R.id.info1);
        info2 = (TextView) findViewById(R.id.info2);
        info3 = (TextView) findViewById(R.id.info3);
        info4 = (TextView) findViewById(R.id.info4);
        info5 = (TextView) findViewById(R.id.info5);
        info6 = (TextView) findViewById(R.id.info6);
        info7 = (TextView) findViewById(R.id.info7);
        info8 = (TextView) findViewById(R.id.info8);
        rank = (TextView) findViewById(R.id.rank);
        total = (TextView) findViewById(R.id.total);
        bottom_btn = (TextView) findViewById(R.id.bottom_btn);
        bottom_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bottom_btn:
                // The tap is ignored whenever NO2Click.isFastClick reports true.
                if (!NO2Click.isFastClick()) {
                    Intent intent = new Intent(this, GWTRankActivity.class);
                    intent.putExtra("TaskId", TaskId);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before super.onDestroy, and the dialog is dismissed and
        // cleared so a result posted later does not touch it.
        if (mMyDialog != null) {
            mMyDialog.dismiss();
            mMyDialog = null;
        }
        if (StartingTaskLevelStepHandler != null) {
            StartingTaskLevelStepHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Created on the main thread, so the results posted by StartingTaskLevel are applied there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    empty_layout.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                    // SUCCESS is sent only when mLists has at least one element, so get(0) always
                    // finds a row; any further steps are not shown.
                    info = mLists.get(0);

                    info1.setText(info.UserAnswerCount + "");
                    // Numbers are shown raw, so double fields such as PaperScore print with a
                    // decimal, e.g. 100.0.
                    info2.setText(info.RightRate + "");
                    info3.setText(info.PaperScore + "");
                    info4.setText(info.UserScore + "");
                    info5.setText(info.JoinTaskDays + "");
                    info6.setText(info.UserElapsedTime + "");
                    // info7 always shows the fixed text 100 rather than a value from the response.
                    info7.setText("100");
                    info8.setText(info.UserPredictScore + "");
                    rank.setText(info.UserRankingNo + "");
                    // Rank and total read as one fraction, e.g. 5 and "/120" display as 5/120.
                    total.setText("/" + info.RankingTotalNo);

                    break;
                case FAILED:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    scroll_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    class StartingTaskLevel implements Runnable {

        @Override
        public void run() {
            // Cleared at the start of each run so that a repeated fetch does not append to old
            // steps.
            mLists.clear();
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevel,
                    "" + TaskLevelId);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                // MsgCode must be 1; a missing code reads as 0 and leads to FAILED.
                if (jsonObject.optInt("MsgCode") == 1) {
                    // A missing Data object gives null, and the next optInt throws into the catch,
                    // which sends FAILED.
                    JSONObject jsb = jsonObject.optJSONObject("Data");
                    TaskId = jsb.optInt("TaskId");
                    TaskLevelTitle = jsb.optString("TaskLevelTitle");
                    TaskLevelDesc = jsb.optString("TaskLevelDesc");
                    TaskLevelType = jsb.optInt("TaskLevelType");
                    LevelShortVideoId = jsb.optString("LevelShortVideoId");
                    JSONArray jsonArray = jsb.optJSONArray("TaskLevelStepList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GWTRenWuInfo info = new GWTRenWuInfo();
                        // optJSONObject returns null for an element that is not an object; the
                        // following optInt then throws and the catch sends FAILED.
                        JSONObject j = jsonArray.optJSONObject(i);
                        info.TaskId = j.optInt("TaskId");
                        info.TaskLevelType = j.optInt("TaskLevelType");
                        info.Step = j.optInt("Step");
                        info.LevelFilePath = j.optString("LevelFilePath");
                        // VideoCCIDs is optional: when the array is missing, the step gets an
                        // empty list rather than null.
                        JSONArray jarr = j.optJSONArray("VideoCCIDs");
                        info.VideoCCIDs = new ArrayList<>();
                        if (jarr != null) {
                            for (int n = 0; n < jarr.length(); n++) {
                                String videoCcid = jarr.optString(n);
                                info.VideoCCIDs.add(videoCcid);
                            }
                        }
                        info.PaperId = j.optInt("PaperId");
                        info.UserExamPaperId = j.optInt("UserExamPaperId");
                        // optDouble yields NaN for a missing score, which the text views would
                        // print as "NaN".
                        info.PaperScore = j.optDouble("PaperScore");
                        info.UserScore = j.optDouble("UserScore");
                        info.UserPredictScore = j.optDouble("UserPredictScore");
                        info.UserElapsedTime = j.optInt("UserElapsedTime");
                        info.UserAnswerCount = j.optInt("UserAnswerCount");
                        info.UserRightCount = j.optInt("UserRightCount");
                        info.RightRate = j.optInt("RightRate");
                        info.IsShowWechatLock = j.optInt("IsShowWechatLock");
                        info.JoinTaskDays = j.optInt("JoinTaskDays");
                        info.RankingTotalNo = j.optInt("RankingTotalNo");
                        info.UserRankingNo = j.optInt("UserRankingNo");
                        info.Status = j.optInt("Status");
                        mLists.add(info);
                    }
                    if (mLists.size() > 0) {
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }

    private Handler StartingTaskLevelStepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:

                    break;

                case FAILED:

                    break;
            }
        }
    };

    /**
     * Tells the server a step of this level has started, with TaskLevelId and the step number
     * formatted into the URL. Only a MsgCode of 1 posts SUCCESS; failures are just logged.
     */
    class StartingTaskLevelStep implements Runnable {
        int step;

        public StartingTaskLevelStep(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_StartingTaskLevelStep,
                    TaskLevelId + "", step + "");
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                if (jsonObject.optInt("MsgCode") == 1) {
                    StartingTaskLevelStepHandler.sendEmptyMessage(SUCCESS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the end of a step, passing the step number and a fixed "0" as the third URL
     * argument. The reply is parsed but its MsgCode is not acted on, and errors are only logged.
     */
    class OverTaskLevelStep implements Runnable {
        int step;

        public OverTaskLevelStep(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_specialtrainingtask_OverTaskLevelStep,
                    TaskLevelId + "", step + "", "0");
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                jsonObject.optInt("MsgCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
