/*
 * Shows the user's favorited check-in levels for one circle as a list and opens a report screen
 * when an entry is tapped. onCreate reads the ids from the intent, shows a loading dialog and runs
 * GetUserFavorites off the UI thread. That task fetches the list, parses each History entry into a
 * DaKaHistoryInfo and hands the rows to mHandler through Utils.deliver with SUCESS or FAILED.
 * mHandler then dismisses the dialog and switches between the list and the empty layout, and
 * ShouCangAdapter renders mLists. EventBus messages of type 2 rerun the fetch and type 3 closes
 * the screen.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.DaKaEventBusMsg;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.DaKaHistoryInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

//打卡 收藏
public class DaKaShouCangActivity extends BaseFragmentActivity {
    /**
     * Message codes for mHandler: SUCESS follows a parse with at least one row, while FAILED
     * covers an empty list, an S other than 1 and any exception.
     */
    private static final int SUCESS = 1;
    private static final int FAILED = 2;
    private ListView mListView;
    private RelativeLayout null_layout;
    private MyDialog mMyDialog;
    private ShouCangAdapter mShouCangAdapter;
    /**
     * Backing data for ShouCangAdapter, read on the UI thread; the background task only touches it
     * by passing it to Utils.deliver.
     */
    private ArrayList<DaKaHistoryInfo> mLists = new ArrayList<>();
    private int mThemeId = -1;
    private int mCircleID = -1;
    private int currentIndex = 1;

    private boolean mShowPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收藏关卡");
        // Registered here and unregistered in onDestroy, so onEventMain receives messages only
        // while the screen exists.
        EventBus.getDefault().register(this);
        setContentLayout(R.layout.new_activity_daka_shoucang);
        setHeadLine(View.GONE);

        // Both ids default to -1 when the extra is absent; mCircleID goes into the request URL and
        // into the report intent.
        mThemeId = getIntent().getIntExtra("themeId", -1);
        mCircleID = getIntent().getIntExtra("CircleID", -1);
        mShowPrice = getIntent().getBooleanExtra("ShowPrice", false);
        initView();
    }

    private void initView() {
        mMyDialog = new MyDialog(this, R.style.dialog, true);
        null_layout = (RelativeLayout) findViewById(R.id.null_layout);
        mListView = (ListView) findViewById(R.id.list);
        mShouCangAdapter = new ShouCangAdapter();
        mListView.setAdapter(mShouCangAdapter);
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();
        // The dialog is shown before the task starts; both handler branches dismiss it once the
        // request settles.
        Utils.executeTask(new GetUserFavorites());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Queued SUCESS/FAILED messages are dropped so handleMessage does not touch views of a
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the
     * activity's main thread and view updates from the background fetch happen here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCESS:
                    mMyDialog.dismiss();
                    // Redraws the rows after they have been delivered into mLists.
                    mShouCangAdapter.notifyDataSetChanged();

                    null_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    break;
                case FAILED:
                    null_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mMyDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Rebuilds mLists from the server. The list is replaced (on the UI thread) only when status S
     * is 1 and History parses, so a failed request keeps the previous entries in memory while the
     * empty layout is shown.
     */
    class GetUserFavorites implements Runnable {

        @Override
        public void run() {
            // The URL resource is formatted with the fixed arguments "1" and "2000" plus mCircleID
            // as text, e.g. "-1" when the intent had no CircleID.
            String url = getString(R.string.url_GetUserFavorites, "1", "2000", mCircleID + "");
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject jsb = new JSONObject(content);
                // optInt returns 0 when S is missing or not numeric, so such a response takes the
                // FAILED branch.
                if (jsb.optInt("S") == 1) {
                    ArrayList<DaKaHistoryInfo> rows = new ArrayList<>();
                    // A missing History array gives null, and the length call then throws; the
                    // catch turns that into FAILED.
                    JSONArray jsonArray = jsb.optJSONArray("History");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, which aborts the
                        // whole parse into FAILED instead of skipping that row.
                        JSONObject j = jsonArray.getJSONObject(i);
                        DaKaHistoryInfo info = new DaKaHistoryInfo();
                        // Missing fields take the opt defaults of 0, false or an empty string.
                        info.Id = j.optInt("Id");
                        info.CircleId = j.optInt("CircleId");
                        info.Title = j.optString("Title");
                        info.SignDate = j.optString("SignDate");
                        info.SignIndex = j.optInt("SignIndex");
                        info.Cover = j.optString("Cover");
                        info.CreateTime = j.optString("CreateTime");
                        info.CircleType = j.optInt("CircleType");
                        info.SubjectType = j.optInt("SubjectType");
                        info.IsSign = j.optBoolean("IsSign");
                        info.TotalQuestionNum = j.optInt("TotalQuestionNum");
                        info.IsForceShow = j.optBoolean("IsForceShow");
                        info.CanMakeUp = j.optBoolean("CanMakeUp");
                        info.IsLast = j.optBoolean("IsLast");
                        info.IsFavorite = j.optBoolean("IsFavorite");
                        info.QualityType = j.optInt("QualityType");
                        rows.add(info);
                    }

                    // An empty History array is still delivered, but with FAILED, so the empty
                    // layout is shown instead of a blank list.
                    if (rows.size() > 0) {
                        Utils.deliver(mHandler, mLists, rows, true, SUCESS);
                    } else {
                        Utils.deliver(mHandler, mLists, rows, true, FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(FAILED);
            }
        }
    }

    /**
     * Holds the row's child views as the convertView tag, so recycled rows skip the findViewById
     * calls.
     */
    class ViewHolder {
        RelativeLayout layout;
        ImageView icon;
        TextView title;
        TextView num;
        TextView date;
    }

    class ShouCangAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so the adapter has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated only when the ListView offers no view to recycle; otherwise the
            // holder stored as the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.new_adapter_daka_shoucang_item, null);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final DaKaHistoryInfo info = mLists.get(position);
            ExamApplication.imageLoader.displayImage(info.Cover, viewHolder.icon, Utils.optionAd);

            RequestOptions options = new RequestOptions()
                    .centerCrop();
            // The corner radius is 6.7dp converted to pixels for the current screen density.
            options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(DaKaShouCangActivity.this, 6.7f)));
            Glide.with(ExamApplication.getInstance()).load(info.Cover)
                    .apply(options)
                    .into(viewHolder.icon);

            viewHolder.title.setText(info.Title);
            // Question count followed by the 道 suffix, e.g. 12 becomes "12道".
            viewHolder.num.setText(info.TotalQuestionNum + "道");
            // SignDate is parsed with the yyyy-MM-dd'T'HH:mm:ss pattern and shown as yyyy-MM-dd,
            // dropping the time part.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // If parsing fails the date text is not set, so a recycled row keeps the date of
                // the entry it showed before.
                Date date = sdf.parse(info.SignDate);
                String dateText = sdf2.format(date);

                viewHolder.date.setText(dateText);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The listener is set again on each bind so it captures this position's info; the
            // report screen receives the circle id and the entry's Id as themeId.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaKaShouCangActivity.this, DaKaReportActivity.class);
                    intent.putExtra("CircleID", mCircleID);
                    intent.putExtra("themeId", info.Id);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Delivered on the main thread. Type 2 with message 1 or 2 reloads the favorites, type 3
     * closes this screen, and other values change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(DaKaEventBusMsg event) {
        int type = event.getType();
        if (type == 1) {
            if (event.getMessgae() == 1) {

            } else if (event.getMessgae() == 2) {

            }
        } else if (type == 2) {
            if (event.getMessgae() == 1) {
                Utils.executeTask(new GetUserFavorites());
            } else if (event.getMessgae() == 2) {
                Utils.executeTask(new GetUserFavorites());
            }
        } else if (type == 3) {
            finish();
        }
    }

}
