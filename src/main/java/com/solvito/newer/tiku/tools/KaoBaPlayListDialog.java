/*
 * Shows a bottom dialog listing the episodes of the selected title, and loads them from the server
 * in pages of up to 1000. The adapter reads the shared KaoBaPlayManager.sKaoBaPlayLists rather
 * than a list of its own. Picking a title in the popup starts a full reload behind a loading
 * dialog. Scrolling to the end of the list fetches the next page. Both loaders run on worker
 * threads and report through mHandler with the message codes below. The handler publishes the
 * rows, recomputes the playing position and switches between the list and the empty layout.
 * Tapping a row stores the choice in KaoBaPlayManager, posts an EventBus message and closes the
 * dialog.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class KaoBaPlayListDialog extends Dialog implements View.OnClickListener {

    /**
     * SUCCESS and FAILED answer the full reload (GetActiveCodeFileList), SUCCESS2 and FAILED2 the
     * next-page load. A failed page load only lets the next page be asked for again; the UI is
     * left unchanged, "加载中" footer included.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int SUCCESS2 = 3;
    private static final int FAILED2 = 4;

    /**
     * Holds the rows delivered by both loaders. The handler publishes this list as
     * KaoBaPlayManager.sKaoBaPlayLists after a full reload, and a row tap publishes it again when
     * it is not empty.
     */
    private ArrayList<KaoBaListContentInfo> mLists = new ArrayList<>();
    private RelativeLayout close, empty_layout;
    private TextView btn_tv;
    private LinearLayout btn_layout;

    private MyDialog mMyDialog;

    private Activity mContext;
    private LayoutInflater inflater;
    private View footerView;

    public ListView mListView;
    private KaoBaListAdapter mAdapter;

    /**
     * Next page number to request. It is set to 2 after a full reload (page 1) and raised by one
     * only after a page load succeeds, so a failed page is asked for again with the same number.
     */
    private int page = 1;
    /**
     * Row count of the last response, written on the worker thread by both loaders and read by the
     * scroll listener. It is 0 until a load finishes, so reaching the end before then shows
     * "暂无更多".
     */
    private int listLength;
    /**
     * Set when a page request starts and cleared by SUCCESS2 or FAILED2, so at most one page
     * request runs at a time.
     */
    private boolean loadingPage;
    private int mSubjectId = 0;

    /**
     * sdf2 parses each row's UpdateTime and sdf formats its day part for display.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int lastVisibleItemPosition = 0;

    /**
     * Builds the whole view tree at once. The list shows whatever sKaoBaPlayLists already holds,
     * and nothing is fetched until a title is picked or the end of the list is reached.
     */
    public KaoBaPlayListDialog(Activity context) {
        super(context, R.style.upgrade_dialog);
        this.mContext = context;
        inflater = mContext.getLayoutInflater();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kaoba_play_list);
        // The window is full width, as tall as its content, pinned to the bottom and animated in;
        // a touch outside cancels it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        close = (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(this);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);

        btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        // Tapping the title bar opens PopupWindowKBUtils; its refreshList callback reads
        // sKaoBaTitle again for the label and starts a full reload.
        btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that NO2Click.isFastClick reports as too quick are ignored.
                if (!NO2Click.isFastClick()) {
                    PopupWindowKBUtils mPopupWindowKBUtils = new PopupWindowKBUtils(mContext, new PopupWindowKBUtils.OnPopupListener() {
                        @Override
                        public void refreshList() {
                            btn_tv.setText(KaoBaPlayManager.sKaoBaTitle);
                            refreshKaoBaList();
                        }
                    });
                    mPopupWindowKBUtils.PopupWindowShow(btn_layout);
                }
            }
        });
        btn_tv = (TextView) findViewById(R.id.btn_tv);
        btn_tv.setText(KaoBaPlayManager.sKaoBaTitle);

        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new KaoBaListAdapter();
        mListView.setAdapter(mAdapter);
        // Paging is checked only when scrolling comes to rest with the last position visible.
        // ListView.getCount includes footer views, so once a footer is added, it is the footer row
        // being visible that meets the check.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Example: a full reload returns 1000 rows, so listLength is 1000 and page
                        // is 2, and reaching the end requests page 2. If that returns 350 rows,
                        // listLength becomes 350 and page becomes 3, and the next time the end is
                        // reached the footer reads "暂无更多".
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            // a full page of 1000 means there may be more to load; while a page
                            // loads, no second request starts
                            if (listLength < 1000) {
                                addFooterView("暂无更多");
                            } else if (!loadingPage) {
                                loadingPage = true;
                                addFooterView("加载中");
                                Utils.executeTask(new GetActiveCodeFileList2());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Modal "加载中" dialog shown by refreshKaoBaList and dismissed by the handler's SUCCESS and
        // FAILED branches; page loads use the footer text instead.
        mMyDialog = new MyDialog(mContext, R.style.dialog);
        mMyDialog.setTextTip("加载中");
    }

    /**
     * Keeps at most one footer: the previous one is removed before a freshly inflated one with the
     * given text is added.
     */
    private void addFooterView(String row) {
        if (null != footerView) {
            mListView.removeFooterView(footerView);
        }
        footerView = inflater.inflate(R.layout.ziliao_footer_view, null);
        TextView tv = (TextView) footerView.findViewById(R.id.tv);
        tv.setText(row);
        mListView.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * After showing, scrolls to the index stored in sKaoBaPositon, which the handler and row taps
     * keep up to date.
     */
    @Override
    public void show() {
        super.show();
        if (mListView != null) {
            mListView.setSelection(KaoBaPlayManager.sKaoBaPositon);
        }
    }

    /**
     * Reads KaoBaPlayManager.sKaoBaPlayLists directly rather than mLists, so anything that
     * replaces the shared list changes what this adapter shows on the next notifyDataSetChanged.
     */
    class KaoBaListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return KaoBaPlayManager.sKaoBaPlayLists.size();
        }

        @Override
        public Object getItem(int position) {
            return KaoBaPlayManager.sKaoBaPlayLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; otherwise the holder stored
            // in the recycled view's tag is reused.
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

            final KaoBaListContentInfo info = KaoBaPlayManager.sKaoBaPlayLists.get(position);
            if (TextUtils.isEmpty(info.Title)) {
                holder.title.setText("");
            } else {
                holder.title.setText(info.Title);
            }
            // An UpdateTime in the yyyy-MM-dd'T'HH:mm:ss form is cut to its date part. If it is
            // missing or does not parse, the exception is caught, dateText stays empty and only
            // "更新" is shown.
            String dateText = "";
            Date date;
            try {
                date = sdf2.parse(info.UpdateTime);
                dateText = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(dateText)) {
                holder.date.setText("更新");
            } else {
                holder.date.setText(dateText + "更新");
            }
            if (TextUtils.isEmpty(info.CcSize)) {
                holder.time.setText("");
            } else {
                holder.time.setText(info.CcSize);
            }
            // Only the row whose Id equals sKaoBaCurrentId shows the playing indicator. Its
            // drawable is cast to AnimationDrawable and started on each bind, so the label_right
            // image must be an animation drawable.
            if (KaoBaPlayManager.sKaoBaCurrentId == info.Id) {
                holder.label_right.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.label_right.getDrawable();
                animationDrawable.start();
            } else {
                holder.label_right.setVisibility(View.GONE);
            }
            // In both branches, Lable 1 and any unknown value show the red "限免" tag and Lable 3
            // the orange "会员" tag. The branches differ only for Lable 2, where a holder of
            // privilege 41 always sees the unlock icon.
            if (VipUtils.hasPrivilege(41)) {
                switch (info.Lable) {
                    case 1:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                        holder.lable.setTextColor(Color.parseColor("#FF3030"));
                        holder.lable.setText("限免");
                        break;
                    case 3:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
                        holder.lable.setTextColor(Color.parseColor("#FFAE05"));
                        holder.lable.setText("会员");
                        break;
                    case 2:
                        holder.lable.setVisibility(View.GONE);
                        holder.lock.setVisibility(View.VISIBLE);
                        holder.lock.setImageResource(R.drawable.kaoba_unlock);
                        break;
                    default:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                        holder.lable.setTextColor(Color.parseColor("#FF3030"));
                        holder.lable.setText("限免");
                        break;
                }
            } else {
                // Without privilege 41, a Lable 2 row shows a lock or unlock icon by IsLock: 1
                // locks, while 0 and -1 unlock.
                switch (info.Lable) {
                    case 1:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                        holder.lable.setTextColor(Color.parseColor("#FF3030"));
                        holder.lable.setText("限免");
                        break;
                    case 3:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
                        holder.lable.setTextColor(Color.parseColor("#FFAE05"));
                        holder.lable.setText("会员");
                        break;
                    case 2:
                        switch (info.IsLock) {
                            case 0:
                            case -1:
                                holder.lable.setVisibility(View.GONE);
                                holder.lock.setVisibility(View.VISIBLE);
                                holder.lock.setImageResource(R.drawable.kaoba_unlock);
                                break;
                            case 1:
                                holder.lable.setVisibility(View.GONE);
                                holder.lock.setVisibility(View.VISIBLE);
                                holder.lock.setImageResource(R.drawable.kaoba_lock);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        holder.lock.setVisibility(View.GONE);
                        holder.lable.setVisibility(View.VISIBLE);
                        holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
                        holder.lable.setTextColor(Color.parseColor("#FF3030"));
                        holder.lable.setText("限免");
                        break;
                }
            }

            // A new listener is bound on every getView call, so it captures this row's info and
            // position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NO2Click.isFastClick()) {
                        // Hands over to playback: stores the chosen item and publishes mLists as
                        // the shared list only when it holds rows, otherwise keeping the list
                        // already on screen. It then records the index, posts KaoBaEventBusMsg(8,
                        // 1, "", ""), calls KaoBaPlayManager.initDialog and closes.
                        KaoBaPlayManager.sKaoBaPlayInfo = info;
                        if (mLists != null && mLists.size() > 0) {
                            KaoBaPlayManager.sKaoBaPlayLists = mLists;
                        }
                        KaoBaPlayManager.sKaoBaPositon = position;
                        EventBus.getDefault().post(new KaoBaEventBusMsg(8, 1, "", ""));
                        KaoBaPlayManager.initDialog();
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            TextView title;
            TextView date;
            TextView lable;
            TextView time;
            ImageView lock;
            View dolt;
            ImageView label_right;
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the dialog; all view and shared-state updates from the loaders go through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    KaoBaPlayManager.sKaoBaPlayLists = mLists;
                    // Linear search for the first row whose Id matches sKaoBaCurrentId. For
                    // example, with Ids 7, 9, 12 and current Id 9 the position becomes 1; with
                    // current Id 5 it stays -1.
                    int i = -1;
                    for (int j = 0; j < KaoBaPlayManager.sKaoBaPlayLists.size(); j++) {
                        if (KaoBaPlayManager.sKaoBaPlayLists.get(j).Id == KaoBaPlayManager.sKaoBaCurrentId) {
                            i = j;
                            break;
                        } else {
                            i = -1;
                        }
                    }
                    KaoBaPlayManager.sKaoBaPositon = i;
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    // Page 1 was just loaded, so the next request from scrolling asks for page 2.
                    page = 2;
                    empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    break;
                // On failure the shared list is still replaced by mLists, and the list view is
                // hidden behind empty_layout.
                case FAILED:
                    KaoBaPlayManager.sKaoBaPlayLists = mLists;
                    KaoBaPlayManager.sKaoBaPositon = -1;
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    mListView.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
                // Only refreshes the adapter, which reads sKaoBaPlayLists; the SUCCESS branch
                // points that field at mLists.
                case SUCCESS2:
                    mAdapter.notifyDataSetChanged();
                    page = page + 1;
                    loadingPage = false;
                    break;
                case FAILED2:
                    loadingPage = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Next-page loader: requests the current page number with a page size of 1000 for
     * sKaoBaCurrentTitleId, and passes false to Utils.deliver where the full reload passes true.
     */
    class GetActiveCodeFileList2 implements Runnable {

        @Override
        public void run() {
            String subjectIdStr = "" + KaoBaPlayManager.sKaoBaCurrentTitleId;
            String url = mContext.getString(R.string.Url_kbjt_GetKaoBaJiangTangList, subjectIdStr, "" + page, "1000");
            ArrayList<KaoBaListContentInfo> rows = new ArrayList<>();
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String result = httpDownload.getContent();
                JSONObject jsontResult = new JSONObject(result);
                if (jsontResult.optInt("MsgCode") == 1) {// 表示成功
                    JSONArray jsonArray = jsontResult.optJSONArray("Data");
                    // listLength is set before any row is parsed. A missing Data array throws here
                    // and ends in FAILED2 through the catch.
                    listLength = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        KaoBaListContentInfo mKaoBaListContentInfo = new KaoBaListContentInfo();
                        mKaoBaListContentInfo.Id = jsb.optInt("Id");
                        mKaoBaListContentInfo.GroupId = jsb.optInt("GroupId");
                        mKaoBaListContentInfo.SubjectParentId = jsb.optInt("SubjectParentId");
                        mKaoBaListContentInfo.SubjectId = jsb.optInt("SubjectId");
                        mKaoBaListContentInfo.SubjectLevelId = jsb.optInt("SubjectLevelId");
                        mKaoBaListContentInfo.Title = jsb.optString("Title");
                        mKaoBaListContentInfo.TeacherNick = jsb.optString("TeacherNick");
                        mKaoBaListContentInfo.Lable = jsb.optInt("Lable");
                        mKaoBaListContentInfo.CcSize = jsb.optString("CcSize");
                        mKaoBaListContentInfo.CcId = jsb.optString("CcId");
                        mKaoBaListContentInfo.BackImg = jsb.optString("BackImg");
                        mKaoBaListContentInfo.CreateTime = jsb.optString("CreateTime");
                        mKaoBaListContentInfo.StartTime = jsb.optString("StartTime");
                        mKaoBaListContentInfo.UpdateTime = jsb.optString("UpdateTime");
                        mKaoBaListContentInfo.Operator = jsb.optString("Operator");
                        mKaoBaListContentInfo.Status = jsb.optBoolean("Status");
                        mKaoBaListContentInfo.WordText = jsb.optString("WordText");
                        mKaoBaListContentInfo.IsLock = jsb.optInt("IsLock");

                        rows.add(mKaoBaListContentInfo);
                    }
                    // An empty page sends FAILED2. listLength is then 0, so the next time the end
                    // is reached the footer shows "暂无更多".
                    if (jsonArray != null && jsonArray.length() > 0) {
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
        }
    }

    /**
     * Shows the loading dialog, then reloads on a worker thread through Utils.executeTask.
     */
    private void refreshKaoBaList() {
        mMyDialog.show();
        Utils.executeTask(new GetActiveCodeFileList());
    }

    /**
     * Full reload from page 1 for the title now selected. On every outcome the handler publishes
     * mLists as the shared list and sets sKaoBaPositon: the index of the current episode, or -1
     * when the list is empty, the request fails, or the current Id is not in the list.
     */
    class GetActiveCodeFileList implements Runnable {

        @Override
        public void run() {
            // The rows replace mLists on the UI thread (Utils.deliver), where the adapter may still
            // be showing this same list object from an earlier load.
            ArrayList<KaoBaListContentInfo> rows = new ArrayList<>();
            String subjectIdStr = "" + KaoBaPlayManager.sKaoBaCurrentTitleId;
            // Always asks for page "1" with size "1000"; the handler then sets page to 2.
            String url = mContext.getString(R.string.Url_kbjt_GetKaoBaJiangTangList, subjectIdStr, "1", "1000");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String result = httpDownload.getContent();
                JSONObject jsontResult = new JSONObject(result);
                if (jsontResult.optInt("MsgCode") == 1) {// 表示成功
                    JSONArray jsonArray = jsontResult.optJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        KaoBaListContentInfo mKaoBaListContentInfo = new KaoBaListContentInfo();
                        mKaoBaListContentInfo.Id = jsb.optInt("Id");
                        mKaoBaListContentInfo.GroupId = jsb.optInt("GroupId");
                        mKaoBaListContentInfo.SubjectParentId = jsb.optInt("SubjectParentId");
                        mKaoBaListContentInfo.SubjectId = jsb.optInt("SubjectId");
                        mKaoBaListContentInfo.SubjectLevelId = jsb.optInt("SubjectLevelId");
                        mKaoBaListContentInfo.Title = jsb.optString("Title");
                        mKaoBaListContentInfo.TeacherNick = jsb.optString("TeacherNick");
                        mKaoBaListContentInfo.Lable = jsb.optInt("Lable");
                        mKaoBaListContentInfo.CcSize = jsb.optString("CcSize");
                        mKaoBaListContentInfo.CcId = jsb.optString("CcId");
                        mKaoBaListContentInfo.BackImg = jsb.optString("BackImg");
                        mKaoBaListContentInfo.CreateTime = jsb.optString("CreateTime");
                        mKaoBaListContentInfo.StartTime = jsb.optString("StartTime");
                        mKaoBaListContentInfo.UpdateTime = jsb.optString("UpdateTime");
                        mKaoBaListContentInfo.Operator = jsb.optString("Operator");
                        mKaoBaListContentInfo.Status = jsb.optBoolean("Status");
                        mKaoBaListContentInfo.WordText = jsb.optString("WordText");
                        mKaoBaListContentInfo.IsLock = jsb.optInt("IsLock");
                        rows.add(mKaoBaListContentInfo);
                    }
                    // Unlike the page load, listLength here is the parsed row count, set only when
                    // MsgCode is 1. An error response or exception leaves the previous value.
                    listLength = rows.size();
                    if (rows.size() > 0) {
                        Utils.deliver(mHandler, mLists, rows, true, SUCCESS);
                    } else {
                        // A successful but empty response goes to FAILED, which shows
                        // empty_layout.
                        Utils.deliver(mHandler, mLists, rows, true, FAILED);
                    }
                } else {
                    Utils.deliver(mHandler, mLists, rows, true, FAILED);
                }
            } catch (Exception e) {
                // A fresh empty list is delivered, so the shared list and position are reset just
                // as for an empty response.
                Utils.deliver(mHandler, mLists, new ArrayList<KaoBaListContentInfo>(), true, FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * For callers that change the shared list or sKaoBaPositon elsewhere: redraws the rows and
     * scrolls to the stored position.
     */
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.setSelection(KaoBaPlayManager.sKaoBaPositon);
        }
    }
}
