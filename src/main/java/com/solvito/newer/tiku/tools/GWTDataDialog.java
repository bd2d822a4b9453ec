/*
 * Shows a bottom dialog with the user's progress in one training task, identified by TaskId. The
 * constructor builds the window, fills in the avatar and nickname through initView, and hands
 * GetUserSpecialTrainingTask to Utils.executeTask. That runnable downloads JSON, copies the Data
 * fields into this dialog's fields, and then posts SUCCESS or FAILED to mHandler. mHandler writes
 * those fields into the views. The bottom button calls Listener.click and then dismisses the
 * dialog, ignoring taps that NO2Click reports as too fast.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

import org.json.JSONObject;

public class GWTDataDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private Listener mListener;

    private ImageView close;

    private CircleImageView head_icon;
    private TextView name;
    private RelativeLayout cj_layout;
    private RelativeLayout jy_layout;
    private TextView num1;
    private TextView num2;
    private TextView tv_num1;
    private TextView tv_num2;
    private TextView tv_num3;
    private TextView rank;
    private TextView total;

    private TextView bottom_btn;

    /**
     * These fields are written by GetUserSpecialTrainingTask and read by mHandler on SUCCESS. The
     * message is sent only after every field is written, so the handler sees a complete set of
     * values.
     */
    private int JoinTaskDays;
    private double UserPredictScore;
    private int UserAnswerCount = 0;
    private int TaskLevelTotalCount;
    private int UserTaskLevelCount;
    private double TaskCompleteRate;
    private int UserRankingNo;
    private int RankingTotalNo;

    private int TaskId;

    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    /**
     * Built without a Looper argument, so the handler processes messages on the thread that
     * constructed the dialog. View updates happen there, not on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // An exact completion rate of 100 shows jy_layout and hides cj_layout. Any
                    // other value, such as 87.5, shows cj_layout with the level count and the days
                    // joined. A missing rate makes optDouble return NaN, which also takes the
                    // cj_layout branch.
                    if (TaskCompleteRate == 100) {
                        cj_layout.setVisibility(View.GONE);
                        jy_layout.setVisibility(View.VISIBLE);
                    } else {
                        cj_layout.setVisibility(View.VISIBLE);
                        jy_layout.setVisibility(View.GONE);

                        num1.setText("" + UserTaskLevelCount);
                        num2.setText("" + JoinTaskDays);
                    }

                    // Doubles are turned into text by concatenation, so a score of 90 is shown as
                    // "90.0" and a missing one as "NaN".
                    tv_num1.setText("" + UserPredictScore);
                    tv_num2.setText("" + UserAnswerCount);
                    tv_num3.setText("" + TaskCompleteRate);
                    rank.setText("" + UserRankingNo);
                    // The leading slash makes rank and total read together, for example "12"
                    // beside "/340".
                    total.setText("/" + RankingTotalNo);
                    break;
                // On failure the views keep whatever the layout defines, and the dialog stays
                // open.
                case FAILED:

                    break;
            }
        }
    };

    public GWTDataDialog(Activity context, int TaskId, Listener listener) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        this.TaskId = TaskId;
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gwt_data);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();

        // The download starts only after initView, so every view that mHandler touches has already
        // been looked up.
        Utils.executeTask(new GetUserSpecialTrainingTask());
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        head_icon = (CircleImageView) findViewById(R.id.head_icon);
        ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl, head_icon, Utils.optionshead);

        name = (TextView) findViewById(R.id.name);
        name.setText(ExamApplication.getAccountInfo().nickName + "同学");

        cj_layout = (RelativeLayout) findViewById(R.id.cj_layout);
        jy_layout = (RelativeLayout) findViewById(R.id.jy_layout);
        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num3 = (TextView) findViewById(R.id.tv_num3);
        rank = (TextView) findViewById(R.id.rank);
        total = (TextView) findViewById(R.id.total);

        bottom_btn = (TextView) findViewById(R.id.bottom_btn);
        bottom_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.bottom_btn:
                // When isFastClick returns true, the tap is ignored entirely, with no callback and
                // no dismiss.
                if (!NO2Click.isFastClick()) {
                    if (mListener != null) {
                        mListener.click();
                    }
                    dismiss();
                }
                break;
        }
    }

    class GetUserSpecialTrainingTask implements Runnable {

        @Override
        public void run() {
            // The request URL comes from a string resource formatted with TaskId.
            String url = mContext.getString(R.string.Url_specialtrainingtask_GetUserTaskData, "" + TaskId);

            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                // Only MsgCode 1 counts as success. Any other code, or any exception from
                // downloading or parsing, posts FAILED. Integer fields missing from Data are read
                // as 0 by optInt.
                if (jsonObject.optInt("MsgCode") == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("Data");

                    JoinTaskDays = jsb.optInt("JoinTaskDays");
                    UserPredictScore = jsb.optDouble("UserPredictScore");
                    UserAnswerCount = jsb.optInt("UserAnswerCount");
                    TaskLevelTotalCount = jsb.optInt("TaskLevelTotalCount");
                    UserTaskLevelCount = jsb.optInt("UserTaskLevelCount");
                    TaskCompleteRate = jsb.optDouble("TaskCompleteRate");
                    UserRankingNo = jsb.optInt("UserRankingNo");
                    RankingTotalNo = jsb.optInt("RankingTotalNo");
                    mHandler.sendEmptyMessage(SUCCESS);

                } else {
                    // 失败
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the caller. click() runs when the bottom button is tapped, before the dialog
     * closes.
     */
    public interface Listener {
        void click();
    }
}
