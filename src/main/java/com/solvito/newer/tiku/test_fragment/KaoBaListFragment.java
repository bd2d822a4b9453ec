/*
 * Shows a paged list of lecture items for one subject, loaded from the server in pages of up to
 * 1000 rows on background tasks. onActivityCreated shows the loading dialog and runs
 * GetActiveCodeFileList for page one. Stopping the scroll at the bottom runs
 * GetActiveCodeFileList2 for later pages. Both tasks hand their parsed rows and a message code to
 * Utils.deliver, and mHandler on the main thread updates the dialog, the empty view, the page
 * counter and the adapter according to that code. EventBus messages refresh lock icons and the
 * playing marker, and tapping a row stores the item, list and position in KaoBaPlayManager statics
 * before opening KaoBaPlayActivity.
 */
package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class KaoBaListFragment extends Fragment {

    /**
     * Shown in place of the list when the first-page request fails or returns no rows.
     */
    private RelativeLayout empty_layout;
    public ListView mListView;
    private KaoBaListAdapter mAdapter;
    /**
     * Backing list for the adapter. It is assigned only here, so the instance handed to
     * KaoBaPlayManager stays the same while its contents change.
     */
    private ArrayList<KaoBaListContentInfo> mLists = new ArrayList<KaoBaListContentInfo>();
    private MyDialog mMyDialog;
    /**
     * Message codes that mHandler switches on: SUCCESS and FAILED end a first-page load, SUCCESS2
     * and FAILED2 end a next-page load.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int SUCCESS2 = 3;
    private static final int FAILED2 = 4;

    /**
     * Holds a row's child views on convertView's tag, so getView runs findViewById only when it
     * inflates a new row.
     */
    class ViewHolder {
        TextView title;
        TextView date;
        TextView lable;
        ImageView lock;
        TextView time;
        View dolt;
        ImageView label_right;
        RelativeLayout layout;
    }

    /**
     * Page number that the next-page request asks for. It becomes 2 after the first page succeeds
     * and grows by one after each successful next page.
     */
    private int page = 1;
    private View footerView;
    private LayoutInflater inflater;
    /**
     * Row count of the latest page load. The background tasks write it, and the scroll listener
     * reads it to decide whether another page can exist.
     */
    private int listLength;
    /**
     * sdf2 parses the server's StartTime and sdf formats the date part shown in each row.
     * SimpleDateFormat is not thread-safe, and both are used only from getView on the main thread.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int lastVisibleItemPosition = 0;
    /**
     * Set on the main thread when a next-page request starts and cleared by SUCCESS2 or FAILED2.
     * This keeps at most one next-page request running.
     */
    private boolean loadingNext = false;

    /**
     * The subject id and name go into request URLs and KaoBaPlayManager. When the system recreates
     * a fragment it calls the no-argument constructor, which leaves mSubjectId 0 and mSubjectName
     * and mListener null.
     */
    @SuppressLint("ValidFragment")
    public KaoBaListFragment(int subjectId, String subjectName, Listener listener) {
        super();
        mSubjectId = subjectId;
        mListener = listener;
        mSubjectName = subjectName;
    }

    public KaoBaListFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice. onActivityCreated can run again
        // for the same instance, while the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // mMyDialog is created in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated. The SUCCESS or FAILED case dismisses it.
        mMyDialog.show();
        Utils.executeTask(new GetActiveCodeFileList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_kaobalist, null);
        // Kept so addFooterView can inflate footers after onCreateView returns.
        this.inflater = inflater;
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new KaoBaListAdapter();
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部  
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            // Paging continues only while the last load returned a full 1000
                            // items. For example, a first page of 1000 triggers a request for page
                            // 2, and a page of 400 shows "暂无更多" instead. Each idle stop at the
                            // bottom while listLength is 1000 starts another request unless one is
                            // still pending.
                            if (listLength < 1000) {
                                addFooterView("暂无更多");
                            } else if (!loadingNext) {
                                loadingNext = true;
                                // Nothing removes this footer when the load finishes. It stays
                                // until the next stop at the bottom replaces it.
                                addFooterView("加载中");
                                Utils.executeTask(new GetActiveCodeFileList2());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Created here so the dialog already exists when onActivityCreated calls show.
        mMyDialog = new MyDialog(getActivity(), R.style.dialog);
        mMyDialog.setTextTip("加载中");
        return view;
    }

    private int mSubjectId;
    private Listener mListener;
    private String mSubjectName;

    public interface Listener {
        void animIn();

        void animOut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated. Because it is tied to onDestroy rather
        // than onDestroyView, events can also arrive while no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(KaoBaEventBusMsg event) {
        // Type 1 sets IsLock to -1 on every row, which getView draws as the unlock icon for paid
        // rows when privilege 41 is absent. Type 2 redraws the rows so the playing marker follows
        // KaoBaPlayManager.sKaoBaCurrentId.
        int type = event.getType();
        if (type == 1) {
            if (mLists != null && mLists.size() > 0) {
                for (int i = 0; i < mLists.size(); i++) {
                    mLists.get(i).IsLock = -1;
                }
                mAdapter.notifyDataSetChanged();
            }

        } else if (type == 2) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // This runs only when the message value is 1 and mSubjectId is 0. It scrolls to the
            // row whose Id matches the current id; for example, a match at index 7 gives
            // setSelection(7). With no match, p stays 0 and the list jumps to the top.
            if (event.getMessgae() == 1 && mSubjectId == 0 && mListView != null) {
                int p = 0;
                for (int i = 0; i < mLists.size(); i++) {
                    if (mLists.get(i).Id == KaoBaPlayManager.sKaoBaCurrentId) {
                        p = i;
                        break;
                    }
                }
                mListView.setSelection(p);
            }

        }
    }

    /**
     * Removes the previous footer first, so the list holds at most one footer. Each call inflates
     * a new footer with the given text.
     */
    private void addFooterView(String str) {
        if (footerView != null) {
            mListView.removeFooterView(footerView);
        }
        footerView = inflater.inflate(R.layout.ziliao_footer_view, null);
        TextView tv = (TextView) footerView.findViewById(R.id.tv);
        tv.setText(str);
        mListView.addFooterView(footerView);
    }

    /**
     * 加载下一页列表
     */
    class GetActiveCodeFileList2 implements Runnable {

        @Override
        public void run() {
            // getString needs the fragment to be attached to an activity. If it is detached, the
            // task does nothing and sends only FAILED2.
            if (isAdded()) {
                // The page size is fixed at 1000 and the page field supplies the page number, so
                // the first next-page request asks for page 2.
                String url = getString(R.string.Url_kbjt_GetKaoBaJiangTangList, mSubjectId + "", page + "", "1000");
                ArrayList<KaoBaListContentInfo> rows = new ArrayList<KaoBaListContentInfo>();
                try {
                    HttpDownload httpDownload = new HttpDownload(url);
                    String result = httpDownload.getContent();

                    JSONObject jo = new JSONObject(result);
                    int msgCode = jo.optInt("MsgCode");
                    if (msgCode == 1) {
                        JSONArray mArray = jo.optJSONArray("Data");
                        // Written before the rows are parsed. optJSONArray returns null when Data
                        // is missing, so length() then throws and the catch sends FAILED2.
                        listLength = mArray.length();
                        JSONObject jsb = null;
                        for (int i = 0; i < mArray.length(); i++) {
                            jsb = mArray.getJSONObject(i);

                            KaoBaListContentInfo info = new KaoBaListContentInfo();
                            info.Id = jsb.optInt("Id");
                            info.GroupId = jsb.optInt("GroupId");
                            info.SubjectParentId = jsb.optInt("SubjectParentId");
                            info.SubjectId = jsb.optInt("SubjectId");
                            info.SubjectLevelId = jsb.optInt("SubjectLevelId");
                            info.Title = jsb.optString("Title");
                            info.TeacherNick = jsb.optString("TeacherNick");
                            info.Lable = jsb.optInt("Lable");
                            info.CcSize = jsb.optString("CcSize");
                            info.CcId = jsb.optString("CcId");
                            info.BackImg = jsb.optString("BackImg");
                            info.CreateTime = jsb.optString("CreateTime");
                            info.StartTime = jsb.optString("StartTime");
                            info.UpdateTime = jsb.optString("UpdateTime");
                            info.Operator = jsb.optString("Operator");
                            info.Status = jsb.optBoolean("Status");
                            info.WordText = jsb.optString("WordText");
                            info.IsLock = jsb.optInt("IsLock");

                            // Collected here; deliver appends them on the main thread, where the
                            // adapter reads the list.
                            rows.add(info);
                        }
                        // An empty page sends FAILED2, which clears loadingNext but leaves page
                        // unchanged.
                        if (mArray != null && mArray.length() > 0) {
                            Utils.deliver(mHandler, mLists, rows, false, SUCCESS2);
                        } else {
                            mHandler.sendEmptyMessage(FAILED2);
                        }
                    } else {
                        mHandler.sendEmptyMessage(FAILED2);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAILED2);
                    e.printStackTrace();
                }
            } else {
                mHandler.sendEmptyMessage(FAILED2);
            }
        }

    }

    /**
     * 加载第一页列表
     */
    class GetActiveCodeFileList implements Runnable {

        @Override
        public void run() {
            if (isAdded()) {
                // The shared list is refilled on the main thread (Utils.deliver) rather than replaced. Any
                // holder of the same reference, such as KaoBaPlayManager.sAllList or
                // sKaoBaPlayLists, sees the new items then.
                ArrayList<KaoBaListContentInfo> rows = new ArrayList<KaoBaListContentInfo>();
                // Always requests page 1 with size 1000, whatever the page field holds.
                String url = getString(R.string.Url_kbjt_GetKaoBaJiangTangList, mSubjectId + "", "1", "1000");
                try {
                    HttpDownload httpDownload = new HttpDownload(url);
                    String result = httpDownload.getContent();

                    JSONObject jo = new JSONObject(result);
                    int msgCode = jo.optInt("MsgCode");
                    if (msgCode == 1) {
                        JSONArray mArray = jo.optJSONArray("Data");
                        JSONObject jsb = null;
                        for (int i = 0; i < mArray.length(); i++) {
                            jsb = mArray.getJSONObject(i);

                            KaoBaListContentInfo info = new KaoBaListContentInfo();
                            info.Id = jsb.optInt("Id");
                            info.GroupId = jsb.optInt("GroupId");
                            info.SubjectParentId = jsb.optInt("SubjectParentId");
                            info.SubjectId = jsb.optInt("SubjectId");
                            info.SubjectLevelId = jsb.optInt("SubjectLevelId");
                            info.Title = jsb.optString("Title");
                            info.TeacherNick = jsb.optString("TeacherNick");
                            info.Lable = jsb.optInt("Lable");
                            info.CcSize = jsb.optString("CcSize");
                            info.CcId = jsb.optString("CcId");
                            info.BackImg = jsb.optString("BackImg");
                            info.CreateTime = jsb.optString("CreateTime");
                            info.StartTime = jsb.optString("StartTime");
                            info.UpdateTime = jsb.optString("UpdateTime");
                            info.Operator = jsb.optString("Operator");
                            info.Status = jsb.optBoolean("Status");
                            info.WordText = jsb.optString("WordText");
                            info.IsLock = jsb.optInt("IsLock");

                            rows.add(info);
                        }
                        // Set from the parsed count. A count of exactly 1000 lets the next stop at
                        // the bottom request another page.
                        listLength = rows.size();
                        if (rows.size() > 0) {
                            if (mSubjectId == 0) {
                                KaoBaPlayManager.sAllList = mLists;
                            }
                            // Every path that reaches the handler goes through deliver with true:
                            // SUCCESS with rows, or FAILED with an empty list.
                            Utils.deliver(mHandler, mLists, rows, true, SUCCESS);
                        } else {
                            Utils.deliver(mHandler, mLists, rows, true, FAILED);
                        }
                    } else {
                        Utils.deliver(mHandler, mLists, rows, true, FAILED);
                    }
                } catch (Exception e) {
                    // Uses a new empty list instead of rows, so rows parsed before a mid-array
                    // failure are not passed on.
                    Utils.deliver(mHandler, mLists, new ArrayList<KaoBaListContentInfo>(), true, FAILED);
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. The
     * cases touch views and the adapter, so that thread must be the main thread.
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
                    // Resets paging after each first-page success, so the next bottom request asks
                    // for page 2.
                    page = 2;

                    empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    break;

                case SUCCESS2:
                    mAdapter.notifyDataSetChanged();
                    // For example, a successful load of page 2 moves page to 3 for the next
                    // request.
                    page++;
                    loadingNext = false;
                    break;

                case FAILED2:
                    loadingNext = false;
                    break;

                case FAILED:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }

                    // Only the visibility changes. page and loadingNext keep their values.
                    mListView.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;

            }
        }
    };

    class KaoBaListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mLists directly, so each change to the list needs a notifyDataSetChanged call
            // on the main thread before the ListView reads it again.
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_kaoba_content_list, null);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.lable = (TextView) convertView.findViewById(R.id.lable);
                holder.lock = (ImageView) convertView.findViewById(R.id.lock);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.dolt = convertView.findViewById(R.id.dolt);
                holder.label_right = (ImageView) convertView.findViewById(R.id.label_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set again for each position, because a recycled convertView still
            // shows the previous row's values.
            final KaoBaListContentInfo info = mLists.get(position);
            if (TextUtils.isEmpty(info.Title)) {
                holder.title.setText("");
            } else {
                holder.title.setText(info.Title);
            }

            // A missing or unparsable StartTime makes parse throw. The exception is caught, str
            // stays empty and the row shows only "更新".
            String str = "";
            try {
                Date data = sdf2.parse(info.StartTime);
                str = sdf.format(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(str)) {
                holder.date.setText("更新");
            } else {
                holder.date.setText(str + "更新");
            }
            if (TextUtils.isEmpty(info.CcSize)) {
                holder.time.setText("");
            } else {
                holder.time.setText(info.CcSize);
            }

            // Only the row matching the current id shows and animates the marker. Every other row
            // hides it, which also clears a recycled view.
            if (KaoBaPlayManager.sKaoBaCurrentId == info.Id) {
                holder.label_right.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.label_right.getDrawable();
                animationDrawable.start();

            } else {
                holder.label_right.setVisibility(View.GONE);
            }


            // 有权限
            if (VipUtils.hasPrivilege(41)) {
                //    1 免费/ 2 付费/ 3 会员
                if (info.Lable == 1) {
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                    holder.lable.setTextColor(Color.parseColor("#FF3030"));
                    holder.lable.setText("限免");

                } else if (info.Lable == 3) {//会员
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
                    holder.lable.setTextColor(Color.parseColor("#FFAE05"));
                    holder.lable.setText("会员");

                } else if (info.Lable == 2) {
                    // 付费
                    holder.lable.setVisibility(View.GONE);
                    holder.lock.setVisibility(View.VISIBLE);
                    holder.lock.setImageResource(R.drawable.kaoba_unlock);

                } else {
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                    holder.lable.setTextColor(Color.parseColor("#FF3030"));
                    holder.lable.setText("限免");
                }
            } else {
                //无权限
                if (info.Lable == 1) {
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                    holder.lable.setTextColor(Color.parseColor("#FF3030"));
                    holder.lable.setText("限免");

                } else if (info.Lable == 3) {//会员
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
                    holder.lable.setTextColor(Color.parseColor("#FFAE05"));
                    holder.lable.setText("会员");

                } else if (info.Lable == 2) {
                    // 付费
                    if (info.IsLock == -1 || info.IsLock == 0) {
                        holder.lable.setVisibility(View.GONE);
                        holder.lock.setVisibility(View.VISIBLE);
                        holder.lock.setImageResource(R.drawable.kaoba_unlock);
                    } else if (info.IsLock == 1) {
                        holder.lable.setVisibility(View.GONE);
                        holder.lock.setVisibility(View.VISIBLE);
                        holder.lock.setImageResource(R.drawable.kaoba_lock);
                    }

                } else {
                    holder.lock.setVisibility(View.GONE);
                    holder.lable.setVisibility(View.VISIBLE);
                    holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                    holder.lable.setTextColor(Color.parseColor("#FF3030"));
                    holder.lable.setText("限免");
                }
            }


            // The listener is set on every bind, so the captured info and position always belong
            // to the row now shown.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the tap when NO2Click reports a repeat within its interval.
                    if (NO2Click.isFastClick()) {
                        return;
                    }

                    // 点击后进入KaoBaPlayActivity
                    Intent intent = null;
                    intent = new Intent(getActivity(), KaoBaPlayActivity.class);
                    // Runs as a separate background request. The activity starts without waiting
                    // for its result.
                    Utils.executeTask(new SaveTKKaoBaJiangTangMeta());

                    // The statics are set before startActivity. sKaoBaPlayLists is mLists itself,
                    // so later page loads also change the list held there.
                    KaoBaPlayManager.sKaoBaPlayInfo = info;
                    KaoBaPlayManager.sKaoBaPlayLists = mLists;
                    KaoBaPlayManager.sKaoBaPositon = position;
                    KaoBaPlayManager.sKaoBaCurrentTitleId = mSubjectId;
                    KaoBaPlayManager.sKaoBaTitle = mSubjectName;
                    KaoBaListFragment.this.startActivity(intent);
                }
            });

            return convertView;
        }

    }

    class SaveTKKaoBaJiangTangMeta implements Runnable {

        @Override
        public void run() {
            // Sends fixed arguments "1" and "2" and discards the response. Failures only print a
            // stack trace.
            String url = String.format(getString(R.string.Url_kbjt_SaveTKKaoBaJiangTangMeta), "1", "2");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                httpDownload.getContent();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
