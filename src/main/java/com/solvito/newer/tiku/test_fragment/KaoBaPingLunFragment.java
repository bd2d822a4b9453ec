package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.bean.KaoBaListpinglunInfo;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.KaoBaKeyMapDialog;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.SensitivewordFilter;
import com.solvito.tiku.util.ToastUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考吧评论
 */
public class KaoBaPingLunFragment extends BaseFragment {
    /**评论列表 */
    private ArrayList<KaoBaListpinglunInfo> mLists = new ArrayList<KaoBaListpinglunInfo>();
    public ListView mListView;
    private KaoBaListAdapter mAdapter;

    private View mainView;
    private MyDialog mMyDialog;
    private LayoutInflater inflater;
    private View footerView;
    /**默认的页码 */
    private int page = 1;
    private int listLength;
    /**是否正在加载更多 */
    private boolean loadingMore = false;
    // Handler message code
    private final static int SUCCESS = 1;
    private final static int FAILED = 2;
    private final static int SUCCESS2 = 3;
    private final static int FAILED2 = 4;
    private KaoBaKeyMapDialog mKeyMapDialog;

    private RelativeLayout empty_layout;
    private TextView pinglun_btn;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");// 都得转化为时间戳，方式时间差判断
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

    private KaoBaPlayActivity mainActity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mainView = inflater.inflate(R.layout.fragment_kaoba_pinglun, null);
        empty_layout = (RelativeLayout) mainView.findViewById(R.id.empty_layout);
        pinglun_btn = (TextView) mainView.findViewById(R.id.pinglun_btn);
        pinglun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String HINT = "说点什么吧~";// 提示语
                mKeyMapDialog = new KaoBaKeyMapDialog(HINT, new KaoBaKeyMapDialog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        if (SensitivewordFilter.getInstance().isContainSensitiveWord(inputText)) {
                            // 包含敏感词
                            if (mKeyMapDialog != null) {
                                mKeyMapDialog.hideProgressdialog();
                            }
                            ToastUtils.showToast(getActivity(), "有敏感词汇，请重新编辑！", Toast.LENGTH_SHORT);
                        } else {
                            Utils.executeTask(new SaveKaoBaReply(inputText));
                        }
                    }
                });
                mKeyMapDialog.show(getChildFragmentManager(), "KeyMapDialog");
            }
        });

        mListView = (ListView) mainView.findViewById(R.id.listview);
        mAdapter = new KaoBaListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {// 滑动停止
                    case 0:
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            if ((listLength < 10)) {
                                addFooterView("暂无更多");
                            } else if (!loadingMore) {// 处于加载状态
                                loadingMore = true;
                                addFooterView("加载中");
                                Utils.executeTask(new GetActiveCodeFileList2());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mMyDialog = new MyDialog(getActivity(), R.style.dialog);
        mMyDialog.setTextTip("加载中");

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mainActity = (KaoBaPlayActivity) getActivity();
        mMyDialog.show();
        Utils.executeTask(new GetActiveCodeFileList());
    }

    public void refresh() {
        Utils.executeTask(new GetActiveCodeFileList());
    }

    /**
     * 处理评论列表加载结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (mMyDialog != null)
                        mMyDialog.dismiss();
                    page = 2;
                    empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    // 统计比上次记录时间更新的评论数
                    final MySharedPreferences msp = MySharedPreferences.getMySharedPreferences(getActivity());
                    long time = msp.getLongValue(ExamApplication.subjectParentId + "kaoba_pinglun" + KaoBaPlayManager.sKaoBaPlayInfo.Id, 0L);
                    int num = 0;
                    for (int i = 0; i < mLists.size(); i++) {
                        KaoBaListpinglunInfo info1 = mLists.get(i);
                        try {
                            Date infoTIme = sdf2.parse(info1.CreateDate);
                            if (infoTIme.getTime() > time) {
                                num++;

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    if (num > 0) {// 有未读的评论过
                        EventBus.getDefault().post(new KaoBaEventBusMsg(33, 1, "", ""));// 需要红点
                        KaoBaListpinglunInfo information = mLists.get(0);
                        try {
                            Date infoTIme = sdf2.parse(information.CreateDate);
                            msp.setLongValue(ExamApplication.subjectParentId + "kaoba_pinglun" + KaoBaPlayManager.sKaoBaPlayInfo.Id,
                                    infoTIme.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        EventBus.getDefault().post(new KaoBaEventBusMsg(33, 2, "", ""));// 无需红点
                    }
                    break;

                case FAILED:
                    if (mMyDialog != null)
                        mMyDialog.dismiss();
                    mListView.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new KaoBaEventBusMsg(33, 2, "", ""));// 无需红点
                    break;
                case SUCCESS2:// 加载更多

                    mAdapter.notifyDataSetChanged();
                    page++;
                    loadingMore = false;

                    break;
                case FAILED2:
                    loadingMore = false;
                    addFooterView(listLength < 10 ? "暂无更多" : "加载失败");
                    break;

                default:
                    break;
            }
        }

    };

    private void addFooterView(String str) {
        if (footerView != null)
            mListView.removeFooterView(footerView);
        footerView = inflater.inflate(R.layout.ziliao_footer_view, null);
        TextView tv = (TextView) footerView.findViewById(R.id.tv);
        tv.setText(str);
        mListView.addFooterView(footerView);
    }

    /**
     * 添加评论
     */
    class SaveKaoBaReply implements Runnable {
        String inputText;

        public SaveKaoBaReply(String inputText) {
            super();
            this.inputText = inputText;
        }

        @Override
        public void run() {
            if (KaoBaPingLunFragment.this.isAdded()) {
                try {
                    String strJson = createJson(inputText);
                    String result = HttpUtil.postGetString(getString(R.string.Url_kbjt_SaveEvaluation), strJson, "UTF-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("S") && jsonObject.optInt("S") == 1) {// 成功
                        SaveKaoBaHandler.sendEmptyMessage(1);

                    } else {
                        // 发布失败
                        SaveKaoBaHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    SaveKaoBaHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }

        }

    }

    class GetActiveCodeFileList implements Runnable {

        @Override
        public void run() {
            if (KaoBaPingLunFragment.this.isAdded()) {
                // The first page replaces the list on the UI thread (Utils.deliver), where the list reads it.
                ArrayList<KaoBaListpinglunInfo> rows = new ArrayList<KaoBaListpinglunInfo>();
                String url = getString(R.string.Url_kbjt_GeEvaluationList, KaoBaPlayManager.sKaoBaPlayInfo.Id + "", "1", "10");
                try {
                    HttpDownload download3 = new HttpDownload(url);
                    String result3 = download3.getContent();

                    JSONObject jsonObject3 = new JSONObject(result3);

                    if (jsonObject3.optInt("MsgCode") == 1) {
                        JSONArray jsba3 = jsonObject3.optJSONArray("Data");

                        for (int i = 0; i < jsba3.length(); i++) {
                            JSONObject jsb = jsba3.getJSONObject(i);
                            KaoBaListpinglunInfo info = new KaoBaListpinglunInfo();
                            info.EvaluationId = jsb.optInt("EvaluationId");
                            info.UserName = jsb.optString("UserName");
                            info.UserId = jsb.optInt("UserId");
                            info.Stars = jsb.optInt("Stars");
                            info.Content = jsb.optString("Content");
                            info.CreateDate = jsb.optString("CreateDate");
                            info.PicUrl = jsb.optString("PicUrl");
                            rows.add(info);

                        }
                        listLength = rows.size();
                        if (rows.size() > 0) {
                            Utils.deliver(mHandler, mLists, rows, true, SUCCESS);
                        } else {
                            Utils.deliver(mHandler, mLists, rows, true, FAILED);
                        }
                    } else {
                        Utils.deliver(mHandler, mLists, rows, true, FAILED);
                    }
                } catch (Exception e) {
                    Utils.deliver(mHandler, mLists, new ArrayList<KaoBaListpinglunInfo>(), true, FAILED);
                    e.printStackTrace();
                }

            }
        }
    }

    Handler SaveKaoBaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // 发布成功
                    if (mKeyMapDialog != null) {
                        mKeyMapDialog.hideProgressdialog();
                        mKeyMapDialog.dismiss();
                    }
                    refresh();
                    ToastUtils.showToast(getActivity(), "评论发布成功", Toast.LENGTH_SHORT);

                    break;
                case 2:
                    if (mKeyMapDialog != null) {
                        mKeyMapDialog.hideProgressdialog();
                        mKeyMapDialog.dismiss();
                    }
                    ToastUtils.showToast(getActivity(), "评论发布失败，请检查您的网络", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    private String createJson(String inputText) throws JSONException {
        JSONObject jsonObjectpache = new JSONObject();
        jsonObjectpache.put("Score", "5");
        jsonObjectpache.put("Content", "" + inputText);
        jsonObjectpache.put("ProjectId", KaoBaPlayManager.sKaoBaPlayInfo.Id + "");
        return jsonObjectpache.toString();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);// 反注册EventBus
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(KaoBaEventBusMsg event) {
        int type = event.getType();
        if (type == 8) {// 刷新登录后的评论列表
            refresh();
        }

    }

    /** 评论列表适配器 */
    class KaoBaListAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_kaoba_pinglun_list, null);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final KaoBaListpinglunInfo info = (KaoBaListpinglunInfo) mLists.get(position);
            if (TextUtils.isEmpty(info.PicUrl)) {
                viewHolder.iv_head.setImageResource(R.drawable.new_default_photo);
            } else {
                ExamApplication.imageLoader.displayImage(info.PicUrl, viewHolder.iv_head, Utils.optionshead);
            }
            if (TextUtils.isEmpty(info.UserName)) {
                viewHolder.name.setText("匿名");
            } else {
                viewHolder.name.setText(info.UserName);
            }
            String str = "";

            // 同一年只显示月日时分
            try {
                Date date = sdf2.parse(info.CreateDate);
                if ((sdf3.format(date)).equals(sdf3.format(new Date()))) {
                    str = sdf.format(date);
                } else {
                    str = sdf1.format(date);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (TextUtils.isEmpty(str)) {
                viewHolder.time.setText("");
            } else {
                viewHolder.time.setText(str);
            }
            if (TextUtils.isEmpty(info.Content)) {
                viewHolder.content.setText("");
            } else {
                viewHolder.content.setText(info.Content);
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            CircleImageView iv_head;
            TextView name, time, content;
        }
    }

    /**
     * 加载更多
     */
    class GetActiveCodeFileList2 implements Runnable {

        @Override
        public void run() {
            if (KaoBaPingLunFragment.this.isAdded()) {
                String url = getString(R.string.Url_kbjt_GeEvaluationList, KaoBaPlayManager.sKaoBaPlayInfo.Id + "", page + "", "10");
                ArrayList<KaoBaListpinglunInfo> rows = new ArrayList<KaoBaListpinglunInfo>();
                try {
                    HttpDownload download3 = new HttpDownload(url);
                    String result3 = download3.getContent();
                    JSONObject jsonObject3 = new JSONObject(result3);
                    if (jsonObject3.optInt("MsgCode") == 1) {
                        JSONArray jsba3 = jsonObject3.optJSONArray("Data");
                        listLength = jsba3.length();
                        for (int i = 0; i < jsba3.length(); i++) {
                            JSONObject jsb = jsba3.getJSONObject(i);
                            KaoBaListpinglunInfo info = new KaoBaListpinglunInfo();
                            info.EvaluationId = jsb.optInt("EvaluationId");
                            info.UserName = jsb.optString("UserName");
                            info.UserId = jsb.optInt("UserId");
                            info.Stars = jsb.optInt("Stars");
                            info.Content = jsb.optString("Content");
                            info.CreateDate = jsb.optString("CreateDate");
                            info.PicUrl = jsb.optString("PicUrl");
                            rows.add(info);
                        }
                        if (jsba3 != null && jsba3.length() > 0) {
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
    }
}
