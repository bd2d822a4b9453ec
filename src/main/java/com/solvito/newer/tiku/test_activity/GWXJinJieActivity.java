/*
 * Shows the knowledge points of one exam site, named by the rootName, siteName and SubjectId
 * intent extras, and lets each point open a short intro dialog or a matching lecture in
 * KaoBaPlayActivity. initView starts three background downloads. The subject headers and the
 * lecture list are published to static fields of KaoBaPlayManager, while the site's knowledge
 * points reach mHandler, which fills the screen or shows the empty layout. A row's lecture button
 * fetches one lecture by knowledge id, and mKaobaHandler finds it in mKBLists, sets the player's
 * static state and starts the player. A floating player badge follows
 * KaoBaPlayManager.isKaoBaFloat and EventBus events, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWXJinJieInfo;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.newer.tiku.dialog.GWXSujiDialog;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.newer.tiku.view.MyScrollView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.KaoBaListHeadInfo;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background Runnables reach the UI only through the two handlers or mHandler.post, except the
 * header list, which is filled on the worker thread itself.
 */
public class GWXJinJieActivity extends FragmentActivity {

    private TextView title;
    private TextView info1;
    private MyListView listview;
    private MyAdapter mAdapter;
    /**
     * Backing data for MyAdapter; it is passed with the parsed rows to Utils.deliver before the
     * SUCCESS message, and the SUCCESS branch reports its size.
     */
    private ArrayList<GWXJinJieInfo> mList = new ArrayList<>();
    private MyDialog mMyDialog;

    private String rootName = "";
    private String siteName = "";
    /**
     * Defaults to 0 when the intent carries no SubjectId extra; it is formatted into the
     * knowledge-point URL.
     */
    private int mSubjectId = 0;

    private LinearLayout null_layout;
    private MyScrollView scroll_view;

    /**
     * Message codes shared by mHandler and mKaobaHandler; each handler gives them its own meaning.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;

    /**
     * Last lecture opened through mKaobaHandler, also handed to KaoBaPlayManager.sKaoBaPlayInfo.
     */
    KaoBaListContentInfo info ;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main looper and may touch views; only GetFollowstudyList sends it messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // The loading dialog shown in initView is dismissed here or in FAILED, so it
                    // stays up until GetFollowstudyList reports.
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    // For example three rows give "考点下涵盖3个知识点".
                    info1.setText("考点下涵盖"+mList.size()+"个知识点");
                    null_layout.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    scroll_view.smoothScrollTo(0,0);
                    scroll_view.setFocusable(true);
                    break;
                case FAILED:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    // Any failure, including an empty list, swaps the content for null_layout.
                    null_layout.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Receives the result of KaobaknowledgeId: SUCCESS carries the fetched KaoBaListContentInfo in
     * msg.obj, FAILED carries nothing.
     */
    private Handler mKaobaHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SUCCESS:
                    Intent intent = new Intent(GWXJinJieActivity.this, KaoBaPlayActivity.class);
                    info = (KaoBaListContentInfo) msg.obj;
                    // p is the lecture's index in mKBLists matched by Id; it stays 0 when no match
                    // exists or mKBLists is still empty. For example ids [5, 9, 12] and info.Id 9
                    // give p = 1.
                    int p = 0;
                    for (int i = 0; i < mKBLists.size(); i++) {
                        if(mKBLists.get(i).Id==info.Id){
                            p =i;
                            break;
                        }
                    }
                    // The player gets its input from these static fields; the intent carries no
                    // extras. mKBLists is assigned by reference, the same list object also
                    // published as sAllList.
                    KaoBaPlayManager. sKaoBaPlayInfo=info;
                    KaoBaPlayManager.    sKaoBaPlayLists = mKBLists ;
                    KaoBaPlayManager.	sKaoBaPositon  = p;
                    KaoBaPlayManager.	 	 sKaoBaCurrentTitleId =0;
                    KaoBaPlayManager.	  sKaoBaTitle = "最新";

                    startActivity(intent);
                    break;
                case FAILED:
                    // Also shown when the lookup throws, for example on a network or JSON error.
                    ToastUtils.showToast(GWXJinJieActivity.this, "该知识点暂无考霸讲解", 1000);
                    break;
            }
        }
    };
    private RelativeLayout kaoba_home_layout;
    private CircleImageView kaoba_head_icon;
    private RelativeLayout kaoba_close;
    /**
     * Full lecture list, appended to only on the main thread by GetActiveCodeFileList and searched
     * by mKaobaHandler.
     */
    private ArrayList<KaoBaListContentInfo> mKBLists = new ArrayList<>();
    private ImageView back;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; onEventMain runs on the main
        // thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_gwx_jinjie);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);

        // Extras are read before initView because the title and the knowledge-point URL are built
        // from them.
        rootName = getIntent().getStringExtra("rootName");
        siteName = getIntent().getStringExtra("siteName");
        mSubjectId = getIntent().getIntExtra("SubjectId",0);

        initView();

    }


    private void initView() {
        title = (TextView)findViewById(R.id.title);
        info1 = (TextView)findViewById(R.id.info);

        // For example rootName "A" and siteName "B" give the title "A-B".
        title.setText(rootName+"-"+siteName);


        null_layout = (LinearLayout)findViewById(R.id.null_layout);
        scroll_view = (MyScrollView)findViewById(R.id.scroll_view);

        AnimationUtils.loadAnimation(this, R.anim.animtion_gwx_fir_btn);


        back = (ImageView)this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        kaoba_home_layout = (RelativeLayout)findViewById(R.id.kaoba_home_layout);
        kaoba_head_icon = (CircleImageView)findViewById(R.id.kaoba_head_icon);
        kaoba_head_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the player without setting any KaoBaPlayManager state, so it relies on
                // what is already stored there; it starts only when NO2Click.isFastClick returns
                // false.
                if (!NO2Click.isFastClick()) {
                    Intent intent = new Intent(GWXJinJieActivity.this, KaoBaPlayActivity.class);
                    startActivity(intent);
                }

            }
        });
        kaoba_close = (RelativeLayout)findViewById(R.id.kaoba_close);
        kaoba_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kaoba_home_layout.setVisibility(View.GONE);
                // Hides the badge, clears the player manager, then posts events of types 2 and 44;
                // onEventMain here acts on type 2 only when getMessgae() is 1.
                KaoBaPlayManager.release();//需要清除数据
                EventBus.getDefault().post(new KaoBaEventBusMsg(2, 2, "" , ""));
                EventBus.getDefault().post(new KaoBaEventBusMsg(44, 2, "" , ""));

            }
        });
        // The initial badge state comes from a static flag, so a value set by an earlier screen
        // carries over here.
        if(KaoBaPlayManager.isKaoBaFloat){
            kaoba_home_layout.setVisibility(View.VISIBLE);
        }else{
            kaoba_home_layout.setVisibility(View.GONE);
        }



        // The adapter is attached before any data arrives and shows nothing until the SUCCESS
        // branch calls notifyDataSetChanged.
        listview = (MyListView)findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        listview.setAdapter(mAdapter);

        // Shown before the tasks start and closed only by mHandler.
        mMyDialog = new MyDialog(this, R.style.dialog);
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();

        // The three tasks are started back to back without waiting on each other; the lecture
        // button searches mKBLists, so a tap before GetActiveCodeFileList has posted its rows
        // finds no match and uses position 0.
        Utils.executeTask(new GetExamSubjectList());
        Utils.executeTask(new	 GetActiveCodeFileList());
        Utils.executeTask(new GetFollowstudyList());



    }
    @Override
    protected void onDestroy() {
        // Unregistering before super ends event delivery to this activity as it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * 处理 EventBuss  响应EventBus 发出的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(KaoBaEventBusMsg event) {

        // Type 2 with message 1 shows the badge and marks the player as floating; type 22 starts
        // the rotation on message 1 and stops it on message 2; other types and messages are
        // ignored.
        int type = event.getType();
        switch (type) {
            case 2:
                if(event.getMessgae() == 1 ){
                    kaoba_home_layout.setVisibility(View.VISIBLE);
                    KaoBaPlayManager.isKaoBaFloat = true ;
                    // Expects KaoBaPlayManager.sKaoBaPlayInfo to be set when this event arrives,
                    // since its BackImg is read directly.
                    ExamApplication.imageLoader.displayImage(KaoBaPlayManager.sKaoBaPlayInfo.BackImg, kaoba_head_icon,
                            Utils.optionKB);
                    Animation animation = AnimationUtils.loadAnimation(
                            this, R.anim.kaoba_retate_anim);
                    // A linear interpolator keeps the rotation at a constant speed instead of the
                    // default easing.
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    kaoba_head_icon.startAnimation(animation);
                }

                break;
            case  22:
                if(event.getMessgae() == 1 ){
                    Animation animation = AnimationUtils.loadAnimation(
                            this, R.anim.kaoba_retate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    kaoba_head_icon.startAnimation(animation);
                } else if(event.getMessgae() == 2 ){
                    kaoba_head_icon.clearAnimation();
                }
                break;

        }
    }
    /**
     * Loads the subject header list on a worker thread and publishes it as
     * KaoBaPlayManager.sKaobaHeadList; failures are only logged.
     */
    class GetExamSubjectList implements Runnable {

        @Override
        public void run() {
            String url = getString(R.string.Url_kbjt_GetExamSubjectList);

            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                // Cleared only after the download returns, so a failed download keeps the old
                // list, while a JSON failure leaves it empty or partly filled.
                mKaobaHeadList.clear();
                JSONObject jsonObject = new JSONObject(downloadContent);
                int msgCode = jsonObject.optInt("MsgCode");
                if (msgCode == 1) {
                    // A missing "Data" array makes jsonArray null, and the loop then throws into
                    // the catch below.
                    JSONArray jsonArray = jsonObject.optJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        KaoBaListHeadInfo info = new KaoBaListHeadInfo();
                        info.SubjectId = jsb.optInt("SubjectId");
                        info.SubjectName = jsb.optString("SubjectName");
                        info.OrderNumber = jsb.optInt("OrderNumber");
                        mKaobaHeadList.add(info);
                    }
                    if(mKaobaHeadList!=null&&mKaobaHeadList.size()>0){
                        // The static field shares this list object, so it sees later changes to
                        // mKaobaHeadList.
                        KaoBaPlayManager.sKaobaHeadList = mKaobaHeadList ;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private ArrayList<KaoBaListHeadInfo> mKaobaHeadList = new ArrayList<>();

    /**
     * Loads the lecture list and appends it to mKBLists, which KaobaknowledgeId results are
     * matched against.
     */
    class GetActiveCodeFileList implements Runnable {
        @Override
        public void run() {
            // The three literal arguments are formatted into the URL resource as given.
            String url = getString(R.string.Url_kbjt_GetKaoBaJiangTangList,
                    "0",1+"",  1000+"");
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);

                int msgCode = jsonObject.optInt("MsgCode");
                if (msgCode == 1) {
                    JSONArray jsonArray = jsonObject.optJSONArray("Data");
                    // Rows are parsed into a local list and only added to mKBLists on the main
                    // thread, where mKaobaHandler also reads it.
                    final ArrayList<KaoBaListContentInfo> list = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.getJSONObject(i);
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
                        list.add(info);

                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Appends without clearing; initView starts this task once per
                            // activity.
                            mKBLists.addAll(list);
                            if(mKBLists!=null&&mKBLists.size()>0){
                                // Published only when non-empty, so an empty response leaves
                                // sAllList untouched.
                                KaoBaPlayManager.sAllList = mKBLists;
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the lecture linked to one knowledge id, started from a row's second button, and
     * reports to mKaobaHandler.
     */
    class KaobaknowledgeId implements Runnable {
        int  id ;
        public KaobaknowledgeId(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            String url = getString(R.string.Url_smartpush_kaoba_knowledgeId,id+"");
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                int msgCode = jsonObject.optInt("MsgCode");
                if (msgCode == 1) {

                    JSONObject  jsb = jsonObject.optJSONObject("Data");

                    // A new info is filled here and passed to mKaobaHandler with the SUCCESS
                    // message. A missing "Data" object makes jsb null; the resulting exception is
                    // caught below and reported as FAILED.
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
                    mKaobaHandler.obtainMessage(SUCCESS, info).sendToTarget();
                } else {
                    // Any MsgCode other than 1 counts as no lecture for this knowledge point.
                    mKaobaHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                mKaobaHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the site's knowledge points for rootName, siteName and mSubjectId and reports to
     * mHandler.
     */
    class GetFollowstudyList implements Runnable {

        @Override
        public void run() {
            String url = getString(R.string.Url_smartpush_siteraise,rootName,siteName,mSubjectId+"");
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                int msgCode = jsonObject.optInt("MsgCode");
                if (msgCode == 1) {
                    // Needs both Data and its DataList; if either is missing, the call throws and
                    // the catch reports FAILED.
                    JSONArray jsonArray = jsonObject.optJSONObject("Data").optJSONArray("DataList");
                    final ArrayList<GWXJinJieInfo> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        GWXJinJieInfo info = new GWXJinJieInfo();
                        info.KnowledgeId = jsb.optInt("KnowledgeId");
                        info.ExamSiteId = jsb.optInt("ExamSiteId");
                        info.KnowledgeName = jsb.optString("KnowledgeName");
                        info.KnowledgeIntro = jsb.optString("KnowledgeIntro");
                        info.KaoBaJiangTangId = jsb.optInt("KaoBaJiangTangId");
                        list.add(info);
                    }
                    // An empty list is treated as failure, which shows null_layout.
                    if(list.size()>0){
                        Utils.deliver(mHandler, mList, list, false, SUCCESS);
                    }else{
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
    /**
     * Rows read mList directly, so it should change only on the main thread, followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows are reused through the ViewHolder tag, so every bind must reset each
            // view's visibility and listeners.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gwx_jinjie_list_layout, null);
                holder = new  ViewHolder();
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.btn1 = (TextView)convertView.findViewById(R.id.btn1);
                holder.btn2 = (TextView)convertView.findViewById(R.id.btn2);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hides the divider on the last row only; with 4 rows, only position 3 loses it. The
            // else branch restores it on recycled rows.
            if(position == mList.size()-1){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }

            final GWXJinJieInfo info = mList.get(position);

            holder.title.setText(info.KnowledgeName);
            // Listeners are set on every bind so a recycled row acts on its current info, not the
            // item it first showed.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty or null intro gives a toast instead of an empty dialog.
                    if(TextUtils.isEmpty(info.KnowledgeIntro)){
                        ToastUtils.showToast(GWXJinJieActivity.this, "暂无知识点", 1000);
                    }else{
                        GWXSujiDialog dialog = new GWXSujiDialog(GWXJinJieActivity.this, info.KnowledgeName,info.KnowledgeIntro);
                        dialog.show();
                    }
                }
            });

            // The button shows only when KaoBaJiangTangId is positive; the lecture is then looked
            // up by the row's KnowledgeId.
            if(info.KaoBaJiangTangId>0){
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.executeTask(new KaobaknowledgeId(info.KnowledgeId));
                    }
                });
            }else{
                // Hidden explicitly because a recycled row may have shown the button for an
                // earlier item.
                holder.btn2.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        class  ViewHolder{

            TextView title;
            TextView btn1;
            TextView btn2;
            View line;

        }



    }

}
