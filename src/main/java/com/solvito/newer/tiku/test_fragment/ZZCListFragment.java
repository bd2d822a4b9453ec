/*
 * Shows a paged list of test papers for one subject and keeps each row's answered, rank and lock
 * state current. The first page loads when the host activity is created and later pages load when
 * the list settles at its bottom. Loading runs in background Runnables that parse JSON and report
 * to mHandler, which updates the views on the UI thread. EventBus messages change rows in place,
 * and tapping a row either opens a report or detail screen or starts an unlock flow. That flow
 * fetches a contact, builds a dialog and, after a short delay, opens the WeChat app.
 */
package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ZZCEventBusMsg;
import com.solvito.newer.tiku.bean.ZZCListContentInfo;
import com.solvito.newer.tiku.test_activity.ZZCActivity;
import com.solvito.newer.tiku.test_activity.ZZCDetaileActivity;
import com.solvito.newer.tiku.test_activity.ZZCReportActivity;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.util.MasterIdCountRunnable;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ZZCListFragment extends Fragment {
    /**
     * Kept from onCreateView because addFooterView inflates the footer layout after the view is
     * built.
     */
    private LayoutInflater inflater;
    public ListView mListView;
    private RelativeLayout empty_layout;
    private ZZCAdapter mAdapter;
    private View footerView;
    /**
     * The one backing list, read by ZZCAdapter and filled through Utils.deliver by both loaders;
     * it must change only on the UI thread before notifyDataSetChanged.
     */
    private ArrayList<ZZCListContentInfo> mLists = new ArrayList<ZZCListContentInfo>();

    /**
     * Next page number to request when loading more. It starts at 1, becomes 2 once the first page
     * succeeds, and goes up by one for each extra page that loads.
     */
    private int page = 1;
    /**
     * Stops a second load-more request from starting while one is still running; every load result
     * sets it back to false.
     */
    private boolean isLoadingMore = false;
    private MyDialog mMyDialog;
    /**
     * First visible row at the last scroll event that changed it; used to tell scrolling up from
     * scrolling down.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Row count of the last page received. A value below 10 (the page size) means the server has
     * no further pages.
     */
    private int listLength;
    /**
     * Sent as the subject in every list request; 0 also turns on the red-dot update in
     * onEventMain.
     */
    private int mSubjectId;

    private Listener mListener;

    /**
     * Lets the host animate its own views out or in as the user scrolls the list.
     */
    public interface Listener {

        void animOut();

        void animIn();
    }

    @SuppressLint("ValidFragment")
    public ZZCListFragment(int subjectid, Listener listener) {
        // With the no-argument constructor these keep their defaults, so the subject is 0 and
        // scroll callbacks are skipped because mListener is null.
        this.mSubjectId = subjectid;
        mListener = listener;
    }

    public ZZCListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params come from the fragment
        // container when it is attached.
        View v = inflater.inflate(R.layout.new_fragment_zzclist, null);
        this.inflater = inflater;
        empty_layout = (RelativeLayout) v.findViewById(R.id.empty_layout);
        mListView = (ListView) v.findViewById(R.id.listview);
        mAdapter = new ZZCAdapter();
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the idle state is checked, so paging happens once the list stops
                    // moving, not while it is still scrolling.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        /* 判断滚动到底部 */
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            // getCount includes any footer, so with 10 rows and a footer the count
                            // is 11 and the bottom is reached when position 10 is visible. A short
                            // last page shows the no-more footer and sends no request.
                            if (listLength < 10) {
                                addFooterView("暂无更多");
                            } else if (!isLoadingMore) {
                                isLoadingMore = true;
                                addFooterView("加载中");
                                Utils.executeTask(new GetActiveCodeFileList2());
                            }
                        }
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Comparing only the first visible position gives the direction, and one step is
                // enough to start the animation.
                if (firstVisibleItem > lastVisibleItemPosition) { // 上滑
                    if (mListener != null) {
                        mListener.animOut();
                    }
                } else if (firstVisibleItem < lastVisibleItemPosition) { // 下滑
                    if (mListener != null) {
                        mListener.animIn();
                    }
                } else {
                    // If the position is unchanged, no callback fires and the stored position is
                    // left as it is.
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;// 更新坐标值
            }
        });


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment is registered here and unregistered in onDestroy. A second
        // onActivityCreated on the same instance without onDestroy keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This loading dialog stays up until mHandler gets SUCCESS or FAILED from the first-page
        // load.
        mMyDialog = new MyDialog(getActivity(), R.style.dialog);
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();

        Utils.executeTask(new GetActiveCodeFileList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so mLists and the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(ZZCEventBusMsg event) {
        int type = event.getType();
        // Type 2 reports a finished paper. Its paper id arrives as a string, so each row's int
        // PaperId is turned into a string before comparing, and only the first matching row is
        // updated.
        if (type == 2) {
            if (mLists != null && mLists.size() > 0) {
                for (int i = 0; i < mLists.size(); i++) {
                    ZZCListContentInfo info = mLists.get(i);
                    if (("" + info.PaperId).equals(event.getPaperId())) {
                        info.IsAnswer = 1;
                        info.GradeNumber = event.getRank();
                        info.AnswerCount = event.getNum();
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();


                // Only the subject-0 list recomputes the global new-paper flag. The flag is true
                // when any row is new and not yet answered.
                if (mSubjectId == 0) {
                    boolean isShangxin = false;
                    for (int i = 0; i < mLists.size(); i++) {
                        ZZCListContentInfo info = mLists.get(i);
                        // 红点判断下
                        if (info.IsNew == 1 && info.IsAnswer != 1) {
                            isShangxin = true;
                            break;
                        }
                    }
                    // A type-1 message is posted only when the flag actually changes. This
                    // fragment ignores type 1, so posting it does not bring control back here.
                    if (ExamApplication.isHasZZCShangXin != isShangxin) {
                        ExamApplication.isHasZZCShangXin = isShangxin;
                        EventBus.getDefault().post(new ZZCEventBusMsg(1, 1, "", 1, 1));
                    }
                }


            }
        } else if (type == 3) {
            // Type 3 marks every loaded row as unlocked (-1), which changes both its icon and what
            // a tap does. Rows from pages loaded later keep their server value.
            for (int i = 0; i < mLists.size(); i++) {
                mLists.get(i).IsLock = -1;
            }
            mAdapter.notifyDataSetChanged();

        }


    }

    private void addFooterView(String str) {
        // Removing the previous footer first means the list never holds more than one footer,
        // whatever text it shows.
        if (footerView != null) {
            mListView.removeFooterView(footerView);
        }
        footerView = inflater.inflate(R.layout.ziliao_footer_view, null);
        TextView tv = (TextView) footerView.findViewById(R.id.tv);
        tv.setText(str);
        mListView.addFooterView(footerView);
    }

    /**
     * Loads page 1 with 10 rows for the current subject and reports SUCCESS or FAILED to mHandler.
     */
    class GetActiveCodeFileList implements Runnable {

        @Override
        public void run() {
            // getString needs the fragment to be attached to an activity, so a detached fragment
            // skips the request entirely.
            if (isAdded()) {
                // The rows are collected here and replace the list on the UI thread (Utils.deliver),
                // so the adapter never sees them change before it is told; a failed page empties it.
                ArrayList<ZZCListContentInfo> lists = new ArrayList<ZZCListContentInfo>();
                String url = getString(R.string.Url_zhouzhouce_papers, "" + mSubjectId, "1", "10");
                try {
                    HttpDownload download = new HttpDownload(url);
                    String downloadContent = download.getContent();

                    JSONObject jsonObject = new JSONObject(downloadContent);
                    // optInt returns 0 when MsgCode is missing, so a reply without it is treated
                    // like any non-1 code and reported as FAILED.
                    int MsgCode = jsonObject.optInt("MsgCode");
                    if (MsgCode == 1) {
                        // When EntityList is missing, optJSONArray returns null and the length()
                        // call throws, which lands in the catch block and reports FAILED.
                        JSONArray jsonArray = jsonObject.optJSONArray("EntityList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsb = jsonArray.getJSONObject(i);
                            ZZCListContentInfo info = new ZZCListContentInfo();
                            info.Id = jsb.optInt("Id");
                            info.PaperId = jsb.optInt("PaperId");
                            info.IsNew = jsb.optInt("IsNew");
                            info.IsLock = jsb.optInt("IsLock");
                            info.IsAnswer = jsb.optInt("IsAnswer");
                            info.AnswerCount = jsb.optInt("AnswerCount");
                            info.GradeNumber = jsb.optInt("GradeNumber");
                            info.CycleDate = jsb.optString("CycleDate");
                            info.PeriodNumber = jsb.optString("PeriodNumber");
                            info.CePingTitle = jsb.optString("CePingTitle");
                            info.Descriptions = jsb.optString("Descriptions");
                            info.Details = jsb.optString("Details");
                            info.Intro = jsb.optString("Intro");
                            info.UserExamPaperId = jsb.optInt("UserExamPaperId");
                            info.SubjectId = jsb.optInt("SubjectId");
                            info.Diffgree = jsb.optString("Diffgree");
                            // The result is an empty string whether Banner is absent or empty, so
                            // later code can pass it on without a null check.
                            if (jsb.has("Banner")) {
                                info.Banner = jsb.optString("Banner");
                                if (TextUtils.isEmpty(info.Banner)) {
                                    info.Banner = "";
                                }
                            } else {
                                info.Banner = "";
                            }
                            lists.add(info);
                        }

                        // After the first load listLength is the first page's row count; fewer than
                        // 10 rows means no second page is ever requested.
                        listLength = lists.size();

                        // A reply that succeeds but has no rows is also reported as FAILED, which
                        // hides the list and shows the empty layout.
                        if (lists != null && lists.size() > 0) {
                            Utils.deliver(mHandler, mLists, lists, true, SUCCESS);
                        } else {
                            Utils.deliver(mHandler, mLists, lists, true, FAILED);
                        }
                    } else {
                        Utils.deliver(mHandler, mLists, lists, true, FAILED);
                    }
                } catch (Exception e) {
                    // A fresh empty list is passed in, so this path goes through deliver with no
                    // rows.
                    Utils.deliver(mHandler, mLists, new ArrayList<ZZCListContentInfo>(), true, FAILED);
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Loads the page numbered by page. It passes false to deliver instead of true and reports
     * SUCCESS2 or FAILED2, so the page counter only moves forward on success.
     */
    class GetActiveCodeFileList2 implements Runnable {

        @Override
        public void run() {
            if (isAdded()) {
                // Reads page here, off the UI thread. isLoadingMore ensures mHandler has reset it
                // before the next request reads it again.
                String url = getString(R.string.Url_zhouzhouce_papers, "" + mSubjectId, "" + page, "10");

                try {
                    HttpDownload download = new HttpDownload(url);
                    String downloadContent = download.getContent();

                    JSONObject jsonObject = new JSONObject(downloadContent);
                    int MsgCode = jsonObject.optInt("MsgCode");
                    if (MsgCode == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("EntityList");
                        // Set before the rows are parsed. If page 2 returns 4 rows, listLength
                        // becomes 4, and the next idle scroll at the bottom shows the no-more
                        // footer.
                        listLength = jsonArray.length();
                        ArrayList<ZZCListContentInfo> lists = new ArrayList<ZZCListContentInfo>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsb = jsonArray.getJSONObject(i);
                            ZZCListContentInfo info = new ZZCListContentInfo();
                            info.Id = jsb.optInt("Id");
                            info.PaperId = jsb.optInt("PaperId");
                            info.IsNew = jsb.optInt("IsNew");
                            info.IsLock = jsb.optInt("IsLock");
                            info.IsAnswer = jsb.optInt("IsAnswer");
                            info.AnswerCount = jsb.optInt("AnswerCount");
                            info.GradeNumber = jsb.optInt("GradeNumber");
                            info.CycleDate = jsb.optString("CycleDate");
                            info.PeriodNumber = jsb.optString("PeriodNumber");
                            info.CePingTitle = jsb.optString("CePingTitle");
                            info.Descriptions = jsb.optString("Descriptions");
                            info.Details = jsb.optString("Details");
                            info.Intro = jsb.optString("Intro");
                            info.UserExamPaperId = jsb.optInt("UserExamPaperId");
                            info.SubjectId = jsb.optInt("SubjectId");
                            info.Diffgree = jsb.optString("Diffgree");
                            if (jsb.has("Banner")) {
                                info.Banner = jsb.optString("Banner");
                                if (TextUtils.isEmpty(info.Banner)) {
                                    info.Banner = "";
                                }
                            } else {
                                info.Banner = "";
                            }
                            lists.add(info);
                        }

                        // An empty page is reported as FAILED2, which only ends the loading state, so
                        // the list and page number stay as they were.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Utils.deliver(mHandler, mLists, lists, false, SUCCESS2);
                        } else {
                            // Failures are sent straight to mHandler without deliver, so mLists is
                            // not touched.
                            mHandler.sendEmptyMessage(FAILED2);
                        }
                    } else {
                        mHandler.sendEmptyMessage(FAILED2);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAILED2);
                    e.printStackTrace();
                }

            }

        }

    }


    /**
     * SUCCESS and FAILED answer the first-page load; SUCCESS2 and FAILED2 answer a load-more
     * request.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int SUCCESS2 = 3;
    private static final int FAILED2 = 4;

    /**
     * Created when the fragment is constructed, so it handles messages on that thread's looper.
     * The loaders depend on this to get their results back onto the UI thread.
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
                    // Page 1 has just loaded, so the next load-more request asks for page 2.
                    page = 2;
                    isLoadingMore = false;
                    empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case FAILED:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    // On first-page failure the list is hidden and the empty layout shown.
                    // Load-more never runs here because the list view is gone.
                    mListView.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS2:
                    mAdapter.notifyDataSetChanged();
                    // Incremented only after the new rows are shown, so a failed request asks for
                    // the same page again next time.
                    page++;
                    isLoadingMore = false;
                    break;
                case FAILED2:
                    isLoadingMore = false;

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Binds mLists rows to recycled item views. Every row sets its own click handler, label and
     * badge.
     */
    class ZZCAdapter extends BaseAdapter {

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
            // Items are identified only by position, so ids change whenever rows are inserted or
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_zzc_content_list, null);
                holder.layout = (RelativeLayout) convertView
                        .findViewById(R.id.layout);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.canyu = (TextView) convertView.findViewById(R.id.canyu);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.label_right = (ImageView) convertView.findViewById(R.id.label_right);
                holder.lable_layout = (LinearLayout) convertView.findViewById(R.id.lable_layout);
                holder.lable_img = (ImageView) convertView.findViewById(R.id.lable_img);
                holder.lable_tv = (TextView) convertView.findViewById(R.id.lable_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Declared final so the click listener below captures this row. The listener is
            // replaced on every bind, so a recycled view never keeps an older row's handler.
            final ZZCListContentInfo info = mLists.get(position);

            if (TextUtils.isEmpty(info.CePingTitle)) {
                holder.title.setText("");
            } else {
                holder.title.setText(info.CePingTitle);
            }

            holder.canyu.setText(info.AnswerCount + "人参与");
            holder.date.setText(info.CycleDate + "号");

            // The branches below are checked in order: answered, then new, then lock state. For
            // example, a row with IsAnswer 0, IsNew 1 and IsLock 1 opens the detail screen, not
            // the unlock flow.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "zhouzhouce_liebiao_click");
                    // 已答题
                    if(info.IsAnswer == 1) {
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("ExamType", 43);
                        bunlde.putString("PaperID", "" + info.PaperId);
                        bunlde.putString("SubjectID", "" + info.SubjectId);
                        bunlde.putString("ParseMark", "PaperResult");
                        bunlde.putString("UserExamPaperId", "" + info.UserExamPaperId);
                        bunlde.putString("PeriodNumber", info.PeriodNumber);
                        bunlde.putString("Diffgree", info.Diffgree);
                        // Casts the host to ZZCActivity to read its name, so this fragment must be
                        // hosted by that activity.
                        bunlde.putString("DisplayTitle", ((ZZCActivity) getActivity()).name);
                        bunlde.putString("Banner", info.Banner);

                        Intent intent = new Intent(getActivity(), ZZCReportActivity.class);
                        intent.putExtras(bunlde);
                        startActivity(intent);
                    }
                    // 新测评
                    else if (info.IsNew == 1) {
                        Intent intent = new Intent(getActivity(), ZZCDetaileActivity.class);
                        intent.putExtra("info", info);
                        intent.putExtra("DisplayTitle", ((ZZCActivity) getActivity()).name);
                        startActivity(intent);
                    }
                    //未解锁
                    else if (info.IsLock == 1) {
                        // A locked row starts the contact fetch, and the detail screen does not
                        // open. Rows whose lock value is not 1, 0 or -1 and are neither answered
                        // nor new do nothing when tapped.
                        Utils.executeTask(new HeadMasterRunnable());
                    }
                    // 已解锁，未答题
                    else if (info.IsLock == 0) {
                        Intent intent = new Intent(getActivity(), ZZCDetaileActivity.class);
                        intent.putExtra("info", info);
                        intent.putExtra("DisplayTitle", ((ZZCActivity) getActivity()).name);
                        startActivity(intent);
                    }
                    else if(info.IsLock == -1) {
                        Intent intent = new Intent(getActivity(), ZZCDetaileActivity.class);
                        intent.putExtra("info", info);
                        intent.putExtra("DisplayTitle", ((ZZCActivity) getActivity()).name);
                        startActivity(intent);
                    }
                }
            });

            // Every branch sets the label's text, colour, background and icon state again, because
            // the item view may still hold another row's settings.
            if (info.IsAnswer == 1) {
                holder.lable_layout.setBackgroundResource(R.drawable.zcc_list_item_lable_bg_gree);
                holder.lable_img.setVisibility(View.VISIBLE);
                holder.lable_img.setImageResource(R.drawable.zcc_lable_cup);
                holder.lable_tv.setTextColor(Color.parseColor("#999999"));
                holder.lable_tv.setText(info.GradeNumber + "名");
            } else {
                holder.lable_tv.setText("未参与");
                holder.lable_tv.setTextColor(Color.parseColor("#999999"));
                holder.lable_layout.setBackgroundResource(R.drawable.zcc_list_item_lable_bg_gree);
                holder.lable_img.setVisibility(View.VISIBLE);
                // 是否解锁
                if (info.IsLock == 1) {
                    // Lock value 1 shows a lock icon, 0 hides the icon and turns the label orange
                    // for the newest paper, and -1 shows an unlocked icon.
                    holder.lable_img.setImageResource(R.drawable.zcc_lable_lock);
                } else if(info.IsLock == 0) {
                    holder.lable_img.setVisibility(View.GONE);
                    // 最新一期
                    if(info.IsNew == 1) {
                        holder.lable_tv.setTextColor(Color.parseColor("#FF7E00"));
                        holder.lable_layout.setBackgroundResource(R.drawable.zcc_list_item_lable_bg);
                    }
                } else if(info.IsLock == -1) {
                    holder.lable_img.setImageResource(R.drawable.zcc_lable_unlock);
                }
            }

            if (info.IsNew == 1) {
                holder.label_right.setVisibility(View.VISIBLE);
                holder.label_right.setImageResource(R.drawable.ziliao_new_anim_list);
                // The new badge image is an animation list, so its drawable is cast to
                // AnimationDrawable and started each time the row is bound.
                AnimationDrawable anim = (AnimationDrawable) holder.label_right.getDrawable();
                anim.start();
            } else {
                holder.label_right.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the child views found once when the item is inflated, so later binds skip
         * findViewById.
         */
        class ViewHolder {
            RelativeLayout layout;
            TextView title, canyu, date;
            ImageView label_right;
            LinearLayout lable_layout;
            ImageView lable_img;
            TextView lable_tv;
        }
    }


    /**
     * Written on the background thread by HeadMasterRunnable, then read by mMasterHandler and
     * openWeixin on the UI thread once message 1 arrives.
     */
    private HeadMasterInfo mHeadMasterInfo;

    class HeadMasterRunnable implements Runnable {
        @Override
        public void run() {
            // The master type is sent as the fixed value "40".
            String url = String.format(getString(R.string.url_HeadMaster_masterType), "" + 40);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                // The parsed info is stored before message 1 is sent, so the handler always reads
                // the result of this request.
                mHeadMasterInfo = HeadMasterParser.parse(content);
                mMasterHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                // Message 2 has no case in mMasterHandler, so a failed fetch shows nothing to the
                // user.
                mMasterHandler.sendEmptyMessage(2);
            }

        }

    }

    Handler mMasterHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The unlock dialog is built only when a usable WeChat contact came back; an
                    // empty value or the literal text "null" skips it.
                    if (!(TextUtils.isEmpty(mHeadMasterInfo.weChat) || "null".equals(mHeadMasterInfo.weChat))) {
                        // The dialog is kept in a static field on ExamApplication, so code outside
                        // this fragment can reach it.
                        ExamApplication.zccUnlockDialog1 = new ZZCUnlockDialog1(getActivity(), mHeadMasterInfo, new ZZCUnlockDialog1.Listener1() {
                            @Override
                            public void onAddWeiXin() {
                                callback(5);
                            }
                        });
                    }
                    break;
            }
        }
    };

    private MyLoadingDialog mMyLoadingDialog;

    /**
     * Shows a loading dialog for 1500 ms, then opens WeChat and dismisses the dialog. The delay
     * runs on a Handler created on the calling UI thread.
     */
    private void callback(final int source) {
        mMyLoadingDialog = new MyLoadingDialog(getActivity(), R.style.dialog1, false);
        mMyLoadingDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 1500);

    }

    private void openWeixin(int source) {
        // The unlock time and pending flag are stored globally before the WeChat check, so they
        // are set even when WeChat cannot be opened.
        ExamApplication.mZZCUnlockTime = System.currentTimeMillis();
        ExamApplication.mZZCUnlockPay = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        // The supported API level reported by the installed WeChat app is compared with a fixed
        // minimum level. When the check fails, the user is asked to confirm WeChat is installed.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (false == isPaySupported) {
            MyToast.show(getActivity(), "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            // Records the contact's master id with the count type 2 on a background task, then
            // starts WeChat's launcher activity.
            Utils.executeTask(new MasterIdCountRunnable(mHeadMasterInfo.masterId, 2));
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // NEW_TASK starts WeChat in its own task instead of on top of this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }


}
