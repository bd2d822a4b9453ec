/*
 * Loads the subject's training projects on a background task and shows the newest, or an empty
 * state when there is none. mProject holds the project on screen. Joining, the result handling and
 * the back check all read it. Joining opens GwtPingjiaActivity for a result, and an OK result
 * reloads the page so it shows the joined state. Back is intercepted for a project that is open
 * (ActivityStatus 2) but not yet joined.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.dialog.GwtBackDialog;
import com.solvito.newer.tiku.dialog.GwtHistoryDialog;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟我特训 entry: the subject's newest training project, its reviews and joining
 * (GwtPingjiaActivity), the earlier projects (GwtHistoryDialog), and a last word (GwtBackDialog)
 * when the user leaves a project open for joining without having joined it.
 */
public class GWTActivity extends Activity implements View.OnClickListener {
    /**
     * The request code that onActivityResult checks before it reloads.
     */
    private static final int REQUEST_JOIN = 1;

    private View project_layout, empty_layout;
    private TextView big_title, small_title, info, pingjia_btn;
    /**
     * Null until a load brings at least one project, and set back to null by a load that brings
     * none.
     */
    private JSONObject mProject;
    private GwtBackDialog mBackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt);
        project_layout = findViewById(R.id.project_layout);
        empty_layout = findViewById(R.id.empty_layout);
        big_title = (TextView) findViewById(R.id.big_title);
        small_title = (TextView) findViewById(R.id.small_title);
        info = (TextView) findViewById(R.id.info);
        pingjia_btn = (TextView) findViewById(R.id.pingjia_btn);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.history_btn).setOnClickListener(this);
        pingjia_btn.setOnClickListener(this);
        // The load starts on create; the layouts keep their inflated visibility until it returns.
        load();
    }

    /** Loads the subject's projects, newest first, and shows the first. */
    private void load() {
        final String url = getString(R.string.Url_specialtrainingtask_history, ExamApplication.getSubjectID() + "");
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                // project stays null when MsgCode is not 1 or Data is missing or empty, and show
                // then turns on the empty layout.
                JSONObject project = null;
                try {
                    JSONObject reply = new JSONObject(new HttpDownload(url).getContent());
                    JSONArray data = reply.optJSONArray("Data");
                    if (reply.optInt("MsgCode") == 1 && data != null && data.length() > 0) {
                        project = data.getJSONObject(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GWTActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // Copied into a final local so the UI-thread runnable can read it.
                final JSONObject shown = project;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(shown);
                    }
                });
            }
        });
    }

    private void show(JSONObject project) {
        mProject = project;
        // Exactly one of the project layout and the empty layout is visible.
        project_layout.setVisibility(project == null ? View.GONE : View.VISIBLE);
        empty_layout.setVisibility(project == null ? View.VISIBLE : View.GONE);
        if (project != null) {
            big_title.setText(project.optString("BigTitle"));
            small_title.setText(project.optString("SmallTitle"));
            info.setText(project.optInt("EnterPeople") + "人已加入");
            // IsBuy picks the button label: "已加入" once joined, otherwise an invitation to join.
            pingjia_btn.setText(project.optBoolean("IsBuy") ? "已加入，查看评价" : "查看评价并加入");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.history_btn:
            new GwtHistoryDialog(this).show();
            break;
        case R.id.pingjia_btn:
            openPingjia();
            break;
        default:
            break;
        }
    }

    private void openPingjia() {
        Intent intent = new Intent(this, GwtPingjiaActivity.class);
        // These are the project fields GwtPingjiaActivity receives; opt* fills in missing ones as
        // NaN, 0 or "".
        intent.putExtra("CurrentPrice", mProject.optDouble("CurrentPrice"));
        intent.putExtra("ActivityStatus", mProject.optInt("ActivityStatus"));
        intent.putExtra("StopDate", mProject.optString("StopDate"));
        intent.putExtra("Id", mProject.optInt("Id"));
        intent.putExtra("TaskId", mProject.optInt("TaskId"));
        startActivityForResult(intent, REQUEST_JOIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, which turns the label into the joined text; a cancel leaves
        // the page as it is.
        if (requestCode == REQUEST_JOIN && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works normally with no project, after joining, or for any ActivityStatus other than
        // 2. For example, status 2 with IsBuy false shows the dialog instead.
        if (mProject == null || mProject.optBoolean("IsBuy") || mProject.optInt("ActivityStatus") != 2) {
            super.onBackPressed();
            return;
        }
        // The dialog is kept in a field so its back callback can dismiss it. That callback then
        // finishes directly and skips this check; submit goes to the join screen.
        mBackDialog = new GwtBackDialog(this, mProject.optInt("UseFullPeopleNum"), mProject.optInt("ImportNum"),
                mProject.optInt("TapNum"), mProject.optInt("LeaveNum"), mProject.optInt("NiceNum"),
                mProject.optDouble("CurrentPrice"), new GwtBackDialog.Listener() {
                    @Override
                    public void submit() {
                        openPingjia();
                    }

                    @Override
                    public void back() {
                        mBackDialog.dismiss();
                        finish();
                    }
                });
        mBackDialog.show();
    }
}
