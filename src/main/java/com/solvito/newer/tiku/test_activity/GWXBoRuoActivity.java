/*
 * Loads a study diagnosis from a URL and shows one row per subject that has practice history, with
 * a text verdict and paired bars comparing all-time figures against the last seven days. initView
 * wires the views and, after a one-second delay, hands GetDiagnosisList to Utils.executeTask. That
 * task fills mHistoryList and mList from the JSON reply and posts SUCCESS or FAILED to mHandler,
 * which then calls showContent or showNullLayout. MyAdapter builds rows from mHistoryList and, for
 * each row, looks up the matching seven-day entry in mList by SubjectId. The header button and
 * each row's button set a per-parent-subject preference flag, open GWXActivity and finish this
 * screen.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWXBoRuoInfo;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.newer.tiku.view.MyScrollView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.GWXRectView;
import com.solvito.wantiku.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GWXBoRuoActivity extends FragmentActivity
{
    /**
     * Attached to listview in initView before any data exists, so the list starts empty until
     * showContent calls notifyDataSetChanged.
     */
    private MyAdapter mAdapter;
    private MyScrollView scroll_view;
    /**
     * Entries parsed from "SevenDaysList". Whether this list is empty decides between SUCCESS and
     * FAILED, and the adapter searches it for each row's seven-day figures.
     */
    private ArrayList<GWXBoRuoInfo> mList = new ArrayList<>();
    /**
     * Entries parsed from "HistoryList". These set the row count, the shared bar scale per row and
     * the subject names in the header sentence.
     */
    private ArrayList<GWXBoRuoInfo> mHistoryList = new ArrayList<>();
    private RelativeLayout header_layout;
    private ImageView back;
    private Handler mHandler;
    /**
     * Message codes that GetDiagnosisList sends to mHandler. handleMessage switches on them to
     * pick the view to show.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private LinearLayout loading_layout;
    private ImageView loading;
    private MyListView listview;
    private TextView shuati_btn;
    private TextView head_info;
    /**
     * Written by GetDiagnosisList before it sends SUCCESS and read by showContent, so the header
     * only uses it after parsing has finished.
     */
    private String RegisterTime;
    private LinearLayout null_layout;
    private TextView null_info1;
    private TextView null_info2;
    private TextView btn;
    private LinearLayout root;
    private boolean isGoExam = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwx_boruo);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        // A Handler created without a Looper binds to the thread running onCreate. The task can
        // therefore post its outcome, and showContent or showNullLayout then run on that thread,
        // where views may be touched.
        mHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case SUCCESS:
                        showContent();
                        break;
                    case FAILED:
                        showNullLayout();
                        break;
                    default:
                        break;
                }
            }

        };
        // Runs after mHandler is assigned, because the delayed task started in initView sends
        // messages to it.
        initView();
    }

    private void initView()
    {
        root = (LinearLayout) findViewById(R.id.root);
        null_layout = (LinearLayout) findViewById(R.id.null_layout);
        null_info1 = (TextView) findViewById(R.id.null_info1);
        null_info2 = (TextView) findViewById(R.id.null_info2);
        btn = (TextView) findViewById(R.id.btn);
        // This button sits in the empty-data layout. It opens SpacialExamActivity for the
        // account's current subject with a fixed display title and slides in from the right.
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                isGoExam = true;
                Intent intent = new Intent(GWXBoRuoActivity.this, SpacialExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SubjectID", ExamApplication.getAccountInfo().subjectId);
                bundle.putString("DisplayTitle", "章节真题练习");
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_right_in, R.anim.animation);

            }
        });
        scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        AnimationUtils.loadAnimation(this, R.anim.animtion_gwx_fir_btn);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
            }
        });
        head_info = (TextView) findViewById(R.id.head_info);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        loading = (ImageView) findViewById(R.id.loading);
        // The animated GIF plays in loading_layout until either result path hides that layout.
        Glide.with(this).asGif().load(R.drawable.gwx_boruo_loading).into(loading);
        listview = (MyListView) findViewById(R.id.listview);
        shuati_btn = (TextView) findViewById(R.id.shuati_btn);
        shuati_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The key joins subjectParentId with "isGwxBoruo", so the flag is stored once per
                // parent subject. The same key is set from each row's button in getView.
                MySharedPreferences.getMySharedPreferences(GWXBoRuoActivity.this).setbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo", true);//设置做过一次高危险
                Intent intent = new Intent(GWXBoRuoActivity.this, GWXActivity.class);
                intent.putExtra("SubjectId", ExamApplication.getAccountInfo().subjectId);
                startActivity(intent);
                // Finishing this screen means Back from GWXActivity does not return here.
                finish();

            }
        });
        mAdapter = new MyAdapter();
        listview.setAdapter(mAdapter);
        // A one-second delay passes before the request task is handed to Utils.executeTask. The
        // load starts once per creation of this activity, and the lists are never cleared.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Utils.executeTask(new GetDiagnosisList());
            }
        }, 1000);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 展示界面
     */
    private void showContent()
    {
        // The page background and header colours change only after data has arrived. The
        // empty-data path leaves them as the layout defines them.
        root.setBackgroundColor(Color.parseColor("#F8F8F8"));
        header_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mAdapter.notifyDataSetChanged();
        scroll_view.setVisibility(View.VISIBLE);
        loading_layout.setVisibility(View.GONE);
        null_layout.setVisibility(View.GONE);
        String subjectNames = "";
        // Joins the history subject names with a full-width comma and ends the last one with a
        // full stop. For example, names A and B give "A，B。", and an empty list gives "".
        for (int size = 0; size < mHistoryList.size(); size++)
        {
            if (size == mHistoryList.size() - 1)
            {
                subjectNames += mHistoryList.get(size).SubjectName + "。";
            } else
            {
                subjectNames += mHistoryList.get(size).SubjectName + "，";
            }
        }

        // The count in the sentence is the number of history entries, not seven-day entries, so it
        // matches the rows shown.
        head_info.setText(RegisterTime + "注册，您在" + ExamApplication.subjectParentName + mHistoryList.size() + "个科目上有刷题记录，分别是" + subjectNames);
    }

    /**
     * 展示空数据界面
     */
    private void showNullLayout()
    {
        null_layout.setVisibility(View.VISIBLE);
        // Builds the date range shown in the empty state. The arithmetic is int: 7*24*60*60*1000 =
        // 604,800,000 ms, which fits in an int. For example, on 03.10 the label reads
        // "近7天（03.03-03.09）", because the range ends one day back.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        String date1 = sdf.format(new Date(new Date().getTime() - 1 * 24 * 60 * 60 * 1000));//1天前时间
        String date2 = sdf.format(new Date(new Date().getTime() - 7 * 24 * 60 * 60 * 1000));//7天前时间

        null_info1.setText("近7天（" + date2 + "-" + date1 + "）");
        null_info2.setText(ExamApplication.subjectParentName + "下你还没有任何刷题记录");
        // On this path only loading_layout is hidden. scroll_view keeps whatever visibility the
        // layout gives it.
        loading_layout.setVisibility(View.GONE);


    }

    /**
     * 网络请求获取诊断数据
     */
    class GetDiagnosisList implements Runnable
    {

        @Override
        public void run()
        {

            // The request URL comes from a string resource. The body is read through
            // HttpDownload.getContent and must parse as a JSON object.
            String url = getString(R.string.Url_smartpush_diagnosis);
            try
            {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                // Only MsgCode 1 leads to parsing. Any other or absent code gives optInt's default
                // of 0, which leads to FAILED.
                if (jsonObject.optInt("MsgCode") == 1)
                {
                    JSONObject jsbDateObject = jsonObject.optJSONObject("Data");
                     RegisterTime = jsbDateObject.optString("RegisterTime");
                    // optJSONArray returns null when the key is absent. Calling length() on that
                    // null then throws, and the catch below turns it into FAILED.
                    JSONArray jsonHArray = jsbDateObject.optJSONArray("HistoryList");
                    // Each history item becomes a GWXBoRuoInfo. Absent keys fall back to the
                    // org.json defaults: 0 for optInt, "" for optString and NaN for optDouble.
                    for (int i = 0; i < jsonHArray.length(); i++)
                    {
                        JSONObject jsb = jsonHArray.getJSONObject(i);
                        GWXBoRuoInfo info = new GWXBoRuoInfo();
                        info.Id = jsb.optInt("Id");
                        info.SubjectParentId = jsb.optInt("SubjectParentId");
                        info.SubjectLevelId = jsb.optInt("SubjectLevelId");
                        info.SubjectId = jsb.optInt("SubjectId");
                        info.UserId = jsb.optInt("UserId");
                        info.ReportType = jsb.optInt("ReportType");
                        info.CreateTime = jsb.optString("CreateTime");
                        info.UpdateTime = jsb.optString("UpdateTime");
                        info.TotalQuestionCount = jsb.optInt("TotalQuestionCount");
                        info.WrongQuestionCount = jsb.optInt("WrongQuestionCount");
                        info.TotalExamSiteCount = jsb.optInt("TotalExamSiteCount");
                        info.LessExamSiteCount = jsb.optInt("LessExamSiteCount");
                        info.Ext = jsb.optString("Ext");
                        info.SubjectName = jsb.optString("SubjectName");
                        info.RightPercent = jsb.optDouble("RightPercent");
                        info.CycleDate = jsb.optString("CycleDate");
                        // Items are appended in reply order, which is also the order of the list
                        // rows and of the names in the header.
                        mHistoryList.add(info);
                    }

                    JSONArray jsonArray = jsbDateObject.optJSONArray("SevenDaysList");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        GWXBoRuoInfo info = new GWXBoRuoInfo();
                        info.Id = jsb.optInt("Id");
                        info.SubjectParentId = jsb.optInt("SubjectParentId");
                        info.SubjectLevelId = jsb.optInt("SubjectLevelId");
                        info.SubjectId = jsb.optInt("SubjectId");
                        info.UserId = jsb.optInt("UserId");
                        info.ReportType = jsb.optInt("ReportType");
                        info.CreateTime = jsb.optString("CreateTime");
                        info.UpdateTime = jsb.optString("UpdateTime");
                        info.TotalQuestionCount = jsb.optInt("TotalQuestionCount");
                        info.WrongQuestionCount = jsb.optInt("WrongQuestionCount");
                        info.TotalExamSiteCount = jsb.optInt("TotalExamSiteCount");
                        info.LessExamSiteCount = jsb.optInt("LessExamSiteCount");
                        info.Ext = jsb.optString("Ext");
                        info.SubjectName = jsb.optString("SubjectName");
                        info.RightPercent = jsb.optDouble("RightPercent");
                        info.CycleDate = jsb.optString("CycleDate");
                        mList.add(info);
                    }
                    // Success depends only on the seven-day list. A reply with history but an
                    // empty "SevenDaysList" still shows the empty-data layout.
                    if (mList != null && mList.size() > 0)
                    {


                        mHandler.sendEmptyMessage(SUCCESS);

                    } else
                    {
                        mHandler.sendEmptyMessage(FAILED);
                    }
                } else
                {
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e)
            {
                mHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }

    }


    class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // There is one row per history entry. Seven-day entries whose SubjectId matches no
            // history entry are never shown.
            return mHistoryList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mHistoryList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given. The holder stored in the tag
            // then avoids repeating the findViewById calls on reuse.
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.gwx_boruo_list_layout, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.gws_btn = (TextView) convertView.findViewById(R.id.gws_btn);
                holder.GWXRectView1 = (GWXRectView) convertView.findViewById(R.id.GWXRectView1);
                holder.GWXRectView2 = (GWXRectView) convertView.findViewById(R.id.GWXRectView2);
                holder.GWXRectView3 = (GWXRectView) convertView.findViewById(R.id.GWXRectView3);
                holder.GWXRectView4 = (GWXRectView) convertView.findViewById(R.id.GWXRectView4);
                holder.GWXRectView5 = (GWXRectView) convertView.findViewById(R.id.GWXRectView5);
                holder.GWXRectView6 = (GWXRectView) convertView.findViewById(R.id.GWXRectView6);
                holder.GWXRectView7 = (GWXRectView) convertView.findViewById(R.id.GWXRectView7);
                holder.GWXRectView8 = (GWXRectView) convertView.findViewById(R.id.GWXRectView8);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // A linear scan picks the first seven-day entry with the same SubjectId. info7 stays
            // null when the subject has no entry in the last seven days, and the text and bar
            // branches below test for that.
            final GWXBoRuoInfo infoHist = mHistoryList.get(position);
            GWXBoRuoInfo info7 = null;
            for (int n = 0; n < mList.size(); n++)
            {
                if (infoHist.SubjectId == mList.get(n).SubjectId)
                {
                    info7 = mList.get(n);
                    break;
                }
            }


            holder.name.setText(infoHist.SubjectName);
            // The date range is recomputed for every row in the same way as in showNullLayout.
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
            String date1 = sdf.format(new Date(new Date().getTime() - 1 * 24 * 60 * 60 * 1000));//1天前时间
            String date2 = sdf.format(new Date(new Date().getTime() - 7 * 24 * 60 * 60 * 1000));//7天前时间
            // One of four messages is chosen, in this order: no seven-day entry; at most 10
            // questions; no weak points; otherwise. Because the count test comes first, 8
            // questions with 0 weak points still gets the low-volume message.
            if (info7 == null)
            {
                holder.info.setText(infoHist.SubjectName + "，你近7日数据（" + date2 + "-" + date1 + "），没有任何刷题记录，无法为你定位薄弱考点专攻服务，刷题越多定位越准哦~");
            } else
            {


                if (info7.TotalQuestionCount <= 10)
                {
                    holder.info.setText(infoHist.SubjectName + "，你近7日数据（" + date2 + "-" + date1 + "），刷题量只有" + info7.TotalQuestionCount + "道，一共才涉了" + info7.TotalExamSiteCount + "个考点，发现" + info7.LessExamSiteCount + "个薄弱考点；赶快去“跟我学”进行薄弱考点专攻训练吧~");

                } else if (info7.LessExamSiteCount == 0)
                {
                    // RightPercent is a fraction, scaled by 100 before Utils.doubleToInt. For
                    // example, 0.85 becomes 85.0 and is shown followed by "%".
                    holder.info.setText(infoHist.SubjectName + "，你近7日数据（" + date2 + "-" + date1 + "），刷题正确率" + Utils.doubleToInt(info7.RightPercent * 100) + "%，涉及" + info7.TotalExamSiteCount + "个考点，没有薄弱项，你太棒了！赶快去”跟我学“进行进阶练习吧~");
                } else
                {
                    holder.info.setText(infoHist.SubjectName + "，你近7日数据（" + date2 + "-" + date1 + "），刷题正确率" + Utils.doubleToInt(info7.RightPercent * 100) + "%，薄弱考点" + info7.LessExamSiteCount + "个，赶快去“跟我学”进行薄弱考点专攻训练吧~");
                }
            }
            // The listener is reset on every bind, so a recycled row opens the subject it
            // currently shows, captured through the final infoHist.
            holder.gws_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MySharedPreferences.getMySharedPreferences(GWXBoRuoActivity.this).setbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo", true);//设置做过一次高危险
                    Intent intent = new Intent(GWXBoRuoActivity.this, GWXActivity.class);
                    intent.putExtra("SubjectId", infoHist.SubjectId);
                    startActivity(intent);
                    finish();

                }
            });
            // All count bars in a row share one scale: the largest of the history question, site
            // and weak-point counts. For example, history counts of 120, 30 and 5 give a max of
            // 120, and a seven-day total of 40 is drawn as setDate(40, 120, 2). Seven-day values
            // are scaled against this history max as well.
            int max = Math.max(infoHist.TotalQuestionCount, infoHist.TotalExamSiteCount);
            max = Math.max(max, infoHist.LessExamSiteCount);
            // The last argument tells the bars apart. History bars pass 1, seven-day bars pass 2
            // when their value is non-zero, and 3 when it is zero or there is no seven-day entry.
            holder.GWXRectView1.setDate(infoHist.TotalQuestionCount, max, 1);
            if (info7 == null)
            {
                holder.GWXRectView2.setDate(0, max, 3);
            } else
            {
                if (info7.TotalQuestionCount == 0)
                {
                    holder.GWXRectView2.setDate(info7.TotalQuestionCount, max, 3);
                } else
                {
                    holder.GWXRectView2.setDate(info7.TotalQuestionCount, max, 2);
                }
            }
            // The accuracy bars use the two-argument setDate with no max, since RightPercent is
            // already a fraction. They follow the same 1, 2 and 3 pattern as the count bars.
            holder.GWXRectView3.setDate(infoHist.RightPercent, 1);
            if (info7 == null)
            {
                holder.GWXRectView4.setDate(0.0, 3);
            } else
            {
                if (info7.RightPercent == 0)
                {
                    holder.GWXRectView4.setDate(info7.RightPercent, 3);
                } else
                {
                    holder.GWXRectView4.setDate(info7.RightPercent, 2);
                }
            }
            // Pairs the history exam-site count with the seven-day count under the same row max.
            holder.GWXRectView5.setDate(infoHist.TotalExamSiteCount, max, 1);
            if (info7 == null)
            {
                holder.GWXRectView6.setDate(0, max, 3);
            } else
            {
                if (info7.TotalExamSiteCount == 0)
                {
                    holder.GWXRectView6.setDate(info7.TotalExamSiteCount, max, 3);
                } else
                {
                    holder.GWXRectView6.setDate(info7.TotalExamSiteCount, max, 2);
                }
            }
            // Pairs the history weak-point count with the seven-day count. The last bar pair also
            // follows the zero-or-missing rule that selects 3.
            holder.GWXRectView7.setDate(infoHist.LessExamSiteCount, max, 1);
            if (info7 == null)
            {
                holder.GWXRectView8.setDate(0, max, 3);
            } else
            {
                if (info7.LessExamSiteCount == 0)
                {
                    holder.GWXRectView8.setDate(info7.LessExamSiteCount, max, 3);
                } else
                {
                    holder.GWXRectView8.setDate(info7.LessExamSiteCount, max, 2);
                }
            }
            return convertView;
        }

        /**
         * Holds the eight bar views and three text views of one row, kept in the row view's tag
         * for reuse.
         */
        class ViewHolder
        {
            GWXRectView GWXRectView1, GWXRectView2, GWXRectView3, GWXRectView4, GWXRectView5, GWXRectView6, GWXRectView7, GWXRectView8;
            TextView name, info, gws_btn;
        }
    }

}
