/*
 * Shows one training task as a vertical map of level nodes that grows upward from the bottom, with
 * data loaded by background Runnables and handed to the main thread through Handlers.
 * GetUserSpecialTrainingTask fetches the level records, pads them with empty items and passes them
 * on for mHandler, which numbers the ordinary levels, sets the title and refreshes the adapter.
 * RecyclerAdapter places each node on a sine curve and sends a tap to one of four level screens,
 * based on level type and whether earlier levels are complete. A background image scrolls at four
 * fifths of the list speed and cycles among three drawables. EventBus messages for page 1 either
 * finish a level or reload the map, and a sign-in flow renders a hidden share card into a bitmap
 * for sharing.
 */
package com.solvito.newer.tiku.test_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.dialog.GWTShareDialog;
import com.solvito.newer.tiku.dialog.GWTSignDialog;
import com.solvito.newer.tiku.dialog.GWTSignSuc1Dialog;
import com.solvito.newer.tiku.dialog.GwtPingJiaDialog;
import com.solvito.newer.tiku.dialog.GwtYuSheDialog;
import com.solvito.newer.tiku.tools.GWTDataDialog;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTGuanKaInfo;
import com.solvito.tiku.util.CenterLayoutManager2;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ShareUtils;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.GuanKaItemView;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields come from three sources: intent extras in onCreate, level data from
 * GetUserSpecialTrainingTask, and sign-in data from SigninSigninfo. The worker Runnables write
 * fields and then post a message code. The Handlers, created with no looper argument while the
 * activity is built, read those fields on the main thread.
 */
public class GWTGuanKaActivity extends FragmentActivity implements View.OnClickListener {

    private TextView title;
    /**
     * top_tv and bottom_tv are hint labels, shown for one second when the list reaches an end
     * while idle.
     */
    private TextView top_tv;
    private TextView bottom_tv;
    private RecyclerView mRecyclerView;
    private ImageView back;
    private ImageView guize;

    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Backing list for the adapter and the list walked by isPreComplete. The first and last
     * entries are empty padding items, and real levels have isHasItem set to true.
     */
    private ArrayList<GWTGuanKaInfo> mList = new ArrayList<>();
    /**
     * Loading dialog, shown at the end of initView and dismissed in both branches of mHandler.
     */
    private MyDialog mMyDialog;
    /**
     * Read from the "taskId" extra with default -1. It is formatted into the level-list URL and
     * passed to the rank and data screens.
     */
    private int TaskId;
    /**
     * Read from the "id" extra with default -1. It is passed to the rating dialog and is part of
     * the preference key checked in showPingJiaDialog.
     */
    private int PreId;
    private GwtPingJiaDialog mGwtPingJiaDialog;

    /**
     * Message codes shared by every Handler and worker in this class.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private String TaskTitle;
    /**
     * Taken from the Data object of the level list. A value of 1 lets type-1 levels open without
     * the earlier-levels check.
     */
    private int TaskModel;
    private ImageView guanka_bg;
    private MyScrollView1 scroll_view;
    /**
     * Which background drawable is showing, from 1 to 3. The scroll listener changes it in step
     * with guanka_bg.setImageResource.
     */
    private int guanka_img = 1;
    private RelativeLayout cg_data_btn;
    private RelativeLayout cg_rank_btn;
    private RelativeLayout cg_sign_btn;
    /**
     * The share card container. It is filled by mSigninfoHandler and rendered to a bitmap by
     * createBitmap3 when a share option is tapped.
     */
    private LinearLayout layout;
    private TextView share_subjectName;
    private CircleImageView share_headIcon;
    private TextView share_UserName;
    private TextView share_daka_No;
    private TextView share_jinbi;
    private TextView share_jinbi2;
    private ImageView share_qrcode;
    /**
     * Image address for the share card's QR code, loaded into share_qrcode in mSigninfoHandler.
     */
    private String qrCode = "http://share.example/fastnewsqr/3_0.png";

    /**
     * Receives the result of GetUserSpecialTrainingTask. Both codes dismiss the loading dialog,
     * and only SUCCESS touches the list and views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (mMyDialog != null) mMyDialog.dismiss();
                    // Numbers only real type-1 levels, consecutively from 1. Padding and other
                    // types are skipped. Example: types pad,1,2,1,3,1,pad give RankNum 1, 2 and 3
                    // to the three type-1 entries. The adapter shows this number on the node.
                    int num = 1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isHasItem && mList.get(i).TaskLevelType == 1) {
                            mList.get(i).RankNum = num;
                            num++;
                        }
                    }
                    title.setText(TaskTitle);
                    // Starts the background at the 1500 dp offset, the same point it jumps to when
                    // wrapping at the top.
                    scroll_view.scrollTo(0, Utils.dip2px(GWTGuanKaActivity.this, 1500));
                    mRecyclerAdapter.notifyDataSetChanged();
                    // Restores the position saved when a level was last opened. The key is per
                    // subjectParentId, and with no saved value it scrolls to position 0, the
                    // bottom item.
                    int pos = MySharedPreferences.getMySharedPreferences(GWTGuanKaActivity.this).getIntValue(ExamApplication.subjectParentId + "gwt_guanka_last_pos", 0);
                    mRecyclerView.smoothScrollToPosition(pos);
                    break;
                case FAILED:
                    if (mMyDialog != null) mMyDialog.dismiss();
                    ToastUtils.showToast(GWTGuanKaActivity.this, "请求数据失败", 1000);
                    break;
            }
        }
    };
    /**
     * Handles only SUCCESS from SigninSigninfo, and a FAILED message does nothing here. The share
     * card is filled before the dialog shows, so a later share renders current values.
     */
    private Handler mSigninfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    share_subjectName.setText(ExamApplication.currentExamName);
                    ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl, share_headIcon, Utils.optionshead);
                    // A nickname that Utils.isPhone1 accepts is masked, keeping the first three
                    // and the characters from index 7 to 10. Example: "12345678901" becomes
                    // "123****8901".
                    boolean mobile = Utils.isPhone1(ExamApplication.getAccountInfo().nickName);
                    String nName = ExamApplication.getAccountInfo().nickName;
                    if (mobile) {
                        try {
                            nName = ExamApplication.getAccountInfo().nickName.substring(0, 3) + "****"
                                    + ExamApplication.getAccountInfo().nickName.substring(7, 11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    share_UserName.setText(nName);
                    // The card shows the day after SignDays. Example: SignDays 4 displays 5.
                    share_daka_No.setText((SignDays + 1) + "");
                    share_jinbi.setText(TodayPoints + "");
                    share_jinbi2.setText(TodayPoints + "积分");
                    ExamApplication.imageLoader.displayImage(qrCode, share_qrcode, Utils.optionshead);

                    // Confirming the sign dialog opens the share dialog. Each share option builds
                    // the bitmap only at tap time.
                    new GWTSignDialog(GWTGuanKaActivity.this, SignDays, TodayPoints, new GWTSignDialog.Listener() {
                        @Override
                        public void submit() {
                            new GWTShareDialog(GWTGuanKaActivity.this, new GWTShareDialog.Listener() {
                                @Override
                                public void weixin() {
                                    // Creates and registers the IWXAPI with Keys.APP_ID on every
                                    // tap. The share goes ahead only when the reported support
                                    // level reaches the fixed threshold, and otherwise a toast
                                    // asks the user to check the app is installed.
                                    IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                                    api.registerApp(Keys.APP_ID);
                                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                    if (!isPaySupported) {
                                        MyToast.show(GWTGuanKaActivity.this, "检查是否安装微信", 1);
                                    } else {
                                        // Records that a share was started and when.
                                        isToshare = true;
                                        shareTime = System.currentTimeMillis();
                                        // Renders the card at its current measured size.
                                        // createBitmap3 re-measures and re-lays out layout at
                                        // exactly those dimensions.
                                        mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                                        Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                                        // weixin passes 0 and pengyouquan passes 1 as the first
                                        // argument to ShareUtils.shareImageToWx.
                                        ShareUtils.shareImageToWx(0, thumbBmp);
                                    }
                                }

                                @Override
                                public void pengyouquan() {
                                    IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                                    api.registerApp(Keys.APP_ID);
                                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                    if (!isPaySupported) {
                                        MyToast.show(GWTGuanKaActivity.this, "检查是否安装微信", 1);
                                    } else {
                                        isToshare = true;
                                        shareTime = System.currentTimeMillis();
                                        mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                                        Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap, layout.getWidth(), layout.getHeight());
                                        ShareUtils.shareImageToWx(1, thumbBmp);
                                    }
                                }
                            }).show();
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * Runs after OverTaskLevel reports success. Finishing a level therefore refreshes the map only
     * once the server confirms with MsgCode 1.
     */
    private Handler OverTaskLevelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    Utils.executeTask(new GetUserSpecialTrainingTask());
                    break;
            }
        }
    };
    /**
     * Sign-in record fields, written by SigninSigninfo from its Data object before it posts
     * SUCCESS. The handlers read SignDays and TodayPoints.
     */
    private int Id;
    private int UserId;
    private int SubjectParentId;
    private int SubjectLevelId;
    private int SubjectId;
    private String SignDate;
    private int SignDays;
    private int ResetDays;
    private int Points;
    private int TodayPoints;
    /**
     * Set when a share is started from the share dialog, together with the start time in
     * milliseconds.
     */
    private boolean isToshare = false;
    private long shareTime = 0;
    /**
     * Full-size bitmap of the share card from the latest share tap. A scaled copy is what gets
     * passed to ShareUtils.
     */
    private Bitmap mShareBitmap;

    /**
     * Receives the result of SigninSign. On success it shows the day count, and on failure it
     * shows signMsg.
     */
    private Handler mSignHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    int day;
                    // The day count wraps after 30. Example: SignDays 30 shows day 1, and SignDays
                    // 12 shows day 13.
                    if (SignDays == 30) {
                        day = 1;
                    } else {
                        day = SignDays + 1;
                    }
                    new GWTSignSuc1Dialog(GWTGuanKaActivity.this, day, TodayPoints, new GWTSignSuc1Dialog.Listener() {
                        @Override
                        public void submit() {
                            // NO2Click.isFastClick guards against a double tap opening
                            // GWTSignActivity twice.
                            if (!NO2Click.isFastClick()) {
                                Intent intent = new Intent(GWTGuanKaActivity.this, GWTSignActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).show();
                    break;
                case FAILED:
                    // signMsg holds the server's Msg when SigninSign got a non-1 MsgCode. After an
                    // exception it keeps its previous value.
                    ToastUtils.showToast2(GWTGuanKaActivity.this, signMsg, 1000);
                    break;
            }
        }
    };
    /**
     * Default failure text, overwritten by SigninSign with the server message.
     */
    private String signMsg = "签到失败";

    /**
     * Order matters here. Extras are read first because initView builds the rating dialog with
     * PreId, and initView runs before the load task because mHandler uses the views and the
     * adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwt_guanka);
        // Registered here and unregistered in onDestroy, so onEventMain receives messages only
        // while the activity exists.
        EventBus.getDefault().register(this);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        TaskId = getIntent().getIntExtra("taskId", -1);
        PreId = getIntent().getIntExtra("id", -1);

        initView();

        // Stores today's date as yyyy-MM-dd under a key built from subjectParentId and the subject
        // id, recording the day this map was entered.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        MySharedPreferences.getMySharedPreferences(GWTGuanKaActivity.this).setValue(ExamApplication.subjectParentId + "Enter_gwt_date" + ExamApplication.getSubjectID(), today);
        // Starts the first load. The loading dialog shown in initView stays up until mHandler gets
        // a result.
        Utils.executeTask(new GetUserSpecialTrainingTask());
    }

    /**
     * Binds views and sets up the list, the scroll effects and the click listeners, then shows the
     * loading dialog. It must run before any Handler message arrives.
     */
    private void initView() {

        // Built once with PreId and reused, so showPingJiaDialog can check isShowing on the same
        // instance.
        mGwtPingJiaDialog = new GwtPingJiaDialog(this, PreId);

        mMyDialog = new MyDialog(this, R.style.dialog);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        guize = (ImageView) findViewById(R.id.guize);
        guize.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        top_tv = (TextView) findViewById(R.id.top_tv);
        bottom_tv = (TextView) findViewById(R.id.bottom_tv);

        guanka_bg = (ImageView) findViewById(R.id.guanka_bg);
        scroll_view = (MyScrollView1) findViewById(R.id.scroll_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Shows end-of-list hints when scrolling stops, and moves the background in parallax while
        // scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With the reversed layout, this fires when the list can no longer scroll
                    // down. The isShown check stops a second hint from restarting while one is
                    // visible, and a fresh Handler hides it after 1000 ms.
                    if (!mRecyclerView.canScrollVertically(1) && !bottom_tv.isShown()) {
                        bottom_tv.setText("没有更多关卡啦");
                        bottom_tv.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottom_tv.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                    // The same hint for the opposite end, when the list can no longer scroll up.
                    if (!mRecyclerView.canScrollVertically(-1) && !top_tv.isShown()) {
                        top_tv.setText("已是最后一关");
                        top_tv.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                top_tv.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer division truncates toward zero. Example: dy 7 moves the background 5
                // pixels, and dy -7 moves it -5.
                if (dy != 0) {

                    // Parallax: the background scrolls slower than the list and cycles through three images
                    scroll_view.scrollBy(dx, dy * 4 / 5);

                    // At the background's top edge the drawable advances 1 to 2 to 3 to 1, and the
                    // view jumps back to the 1500 dp offset, giving an endless background.
                    if (scroll_view.getScrollY() <= 0) {
                        if (guanka_img == 1) {
                            guanka_img = 2;
                            guanka_bg.setImageResource(R.drawable.guanka_bg_icon2);
                            scroll_view.scrollTo(0, Utils.dip2px(GWTGuanKaActivity.this, 1500));
                        } else if (guanka_img == 2) {
                            guanka_img = 3;
                            guanka_bg.setImageResource(R.drawable.guanka_bg_icon3);
                            scroll_view.scrollTo(0, Utils.dip2px(GWTGuanKaActivity.this, 1500));
                        } else if (guanka_img == 3) {
                            guanka_img = 1;
                            guanka_bg.setImageResource(R.drawable.guanka_bg_icon1);
                            scroll_view.scrollTo(0, Utils.dip2px(GWTGuanKaActivity.this, 1500));
                        }
                    } else if (scroll_view.getScrollY() >= Utils.dip2px(GWTGuanKaActivity.this, 1500) - UiUtil.getScreenHeight() - Utils.getStatusBarHeight(GWTGuanKaActivity.this)) {
                        if (guanka_img == 1) {
                            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            // From drawable 1 it wraps backward only once the lowest visible
                            // adapter position is 10 or more, so the start of the map does not
                            // change background.
                            if (manager.findFirstVisibleItemPosition() >= 10) {

                                guanka_img = 3;
                                guanka_bg.setImageResource(R.drawable.guanka_bg_icon3);
                                scroll_view.scrollTo(0, 0);
                            }
                        } else if (guanka_img == 2) {
                            guanka_img = 1;
                            guanka_bg.setImageResource(R.drawable.guanka_bg_icon1);
                            scroll_view.scrollTo(0, 0);
                        } else if (guanka_img == 3) {
                            guanka_img = 2;
                            guanka_bg.setImageResource(R.drawable.guanka_bg_icon2);
                            scroll_view.scrollTo(0, 0);
                        }
                    }
                }
            }
        });
        // Returning false leaves every fling to RecyclerView's default handling.
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });

        CenterLayoutManager2 layoutManager = new CenterLayoutManager2(this, LinearLayoutManager.VERTICAL, false);
        // A reversed vertical layout puts position 0 at the bottom, so the map is read upward.
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Makes the background container visible once the list is wired to it.
        scroll_view.setVisibility(View.VISIBLE);

        cg_data_btn = (RelativeLayout) findViewById(R.id.cg_data_btn);
        cg_rank_btn = (RelativeLayout) findViewById(R.id.cg_rank_btn);
        cg_sign_btn = (RelativeLayout) findViewById(R.id.cg_sign_btn);
        cg_data_btn.setOnClickListener(this);
        cg_rank_btn.setOnClickListener(this);
        cg_sign_btn.setOnClickListener(this);

        layout = (LinearLayout) findViewById(R.id.layout);
        share_subjectName = (TextView) findViewById(R.id.share_subjectName);
        share_headIcon = (CircleImageView) findViewById(R.id.share_headIcon);
        share_UserName = (TextView) findViewById(R.id.share_UserName);
        share_daka_No = (TextView) findViewById(R.id.share_daka_No);
        share_jinbi = (TextView) findViewById(R.id.share_jinbi);
        share_jinbi2 = (TextView) findViewById(R.id.share_jinbi2);
        share_qrcode = (ImageView) findViewById(R.id.share_qrcode);

        // The dialog stays up until mHandler receives SUCCESS or FAILED.
        mMyDialog.setTextTip("加载中");
        mMyDialog.show();
    }

    /**
     * Handles back, the rules icon and the three bottom buttons. The three buttons are guarded
     * against fast repeated taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens WebviewActivityGWT with the Type, Title and Url extras it reads for the FAQ
            // page.
            case R.id.guize:
                Intent questionIntent = new Intent();
                questionIntent.putExtra("Type", "wenjuan");
                questionIntent.putExtra("Title", "常见问题");
                questionIntent.putExtra("Url", "https://app.example/html/genwotexun.html");
                questionIntent.setClass(this, WebviewActivityGWT.class);
                startActivity(questionIntent);
                break;
            case R.id.cg_data_btn:
                if (!NO2Click.isFastClick()) {
                    // GWTDataDialog gets the TaskId, and its click callback opens the same rank
                    // screen as cg_rank_btn.
                    new GWTDataDialog(GWTGuanKaActivity.this, TaskId, new GWTDataDialog.Listener() {
                        @Override
                        public void click() {
                            Intent intent = new Intent(GWTGuanKaActivity.this, GWTRankActivity.class);
                            intent.putExtra("TaskId", TaskId);
                            startActivity(intent);
                        }
                    }).show();
                }
                break;
            case R.id.cg_rank_btn:
                if (!NO2Click.isFastClick()) {
                    Intent intent = new Intent(GWTGuanKaActivity.this, GWTRankActivity.class);
                    intent.putExtra("TaskId", TaskId);
                    startActivity(intent);
                }
                break;
            case R.id.cg_sign_btn:
                if (!NO2Click.isFastClick()) {
                    Intent intent = new Intent(GWTGuanKaActivity.this, GWTSignActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Binds mList to level nodes. Padding items stay in the list but hide their node.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {


        @Override
        public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_gwt_guanka_list, parent, false);
            return new ViewHolder(view);
        }

        /**
         * For a real level it normalises the text fields, picks the image and number for the level
         * type and status, positions the node after layout, and wires the tap. For every item it
         * then calls guanKaItemView.draw with the position.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final GWTGuanKaInfo info = mList.get(position);

            // Placeholders are hidden with GONE. They still occupy an adapter slot, and their
            // guanKaItemView is still drawn.
            if (info.isHasItem) {
                holder.layout.setVisibility(View.VISIBLE);

                String title = "";

                // JSONObject.optString yields the text "null" for a JSON null, so both empty and
                // "null" count as missing. Missing fields are overwritten with "" on the shared
                // info object, which later binds then see.
                if (!TextUtils.isEmpty(info.TaskLevelTitle) && !"null".equals(info.TaskLevelTitle)) {
                    if (!TextUtils.isEmpty(info.TaskLevelDesc) && !"null".equals(info.TaskLevelDesc)) {
                        title = info.TaskLevelTitle + "：" + info.TaskLevelDesc;
                    } else {
                        info.TaskLevelDesc = "";
                        title = info.TaskLevelTitle;
                    }
                } else {
                    info.TaskLevelTitle = "";
                    if (!TextUtils.isEmpty(info.TaskLevelDesc) && !"null".equals(info.TaskLevelDesc)) {
                        title = info.TaskLevelDesc;
                    } else {
                        info.TaskLevelDesc = "";
                    }
                }

                // title1 and title2 get the same description. The posted runnable below shows only
                // the one on the side away from the curve's centre.
                if (!TextUtils.isEmpty(info.TaskLevelDesc) && !"null".equals(info.TaskLevelDesc)) {
                    holder.title1.setText(info.TaskLevelDesc);
                    holder.title2.setText(info.TaskLevelDesc);
                } else {
                    holder.title1.setText("");
                    holder.title2.setText("");
                }


                // Type 1 nodes show their RankNum and grow to 32 sp for Status 1. Types 2 to 4
                // show no text and only swap the image. A Status outside 0 to 2 leaves the image
                // the holder already had.
                switch (info.TaskLevelType) {
                    case 1:

                        if (info.Status == 0) {
                            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            holder.text.setPadding(0, 0, 0, Utils.dip2px(GWTGuanKaActivity.this, 12));
                            holder.img.setImageResource(R.drawable.gwt_gk_rw_nor);
                        } else if (info.Status == 1) {
                            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                            holder.text.setPadding(0, 0, 0, Utils.dip2px(GWTGuanKaActivity.this, 20));
                            holder.img.setImageResource(R.drawable.gwt_guanka_doing_icon);
                        } else if (info.Status == 2) {
                            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            holder.text.setPadding(0, 0, 0, Utils.dip2px(GWTGuanKaActivity.this, 12));
                            holder.img.setImageResource(R.drawable.gwt_gk_rw_sec);
                        }
                        holder.text.setText(info.RankNum + "");
                        break;
                    case 2:
                        if (info.Status == 0) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bx_nor);
                        } else if (info.Status == 1) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bx_sec);
                        } else if (info.Status == 2) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bx_sec);
                        }
                        holder.text.setText("");
                        break;
                    case 3:
                        if (info.Status == 0) {
                            holder.img.setImageResource(R.drawable.gwt_gk_cy_nor);
                        } else if (info.Status == 1) {
                            holder.img.setImageResource(R.drawable.gwt_gk_cy_nor);
                        } else if (info.Status == 2) {
                            holder.img.setImageResource(R.drawable.gwt_gk_cy_sec);
                        }
                        holder.text.setText("");
                        break;
                    case 4:
                        if (info.Status == 0) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bg_nor);
                        } else if (info.Status == 1) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bg_sec);
                        } else if (info.Status == 2) {
                            holder.img.setImageResource(R.drawable.gwt_gk_bg_sec);
                        }
                        holder.text.setText("");
                        break;
                }

                // Place the level node horizontally along a sine curve
                holder.layout.post(new Runnable() {
                    // Posted so it runs after layout, when holder.layout.getMeasuredWidth is known
                    // and the node can be centred on its curve point.
                    @Override
                    public void run() {
                        // The curve swings the node centre by a fifth of the screen width around
                        // the middle, so nodes stay between 30% and 70% of the width. One full
                        // period spans 2000 dp divided by 1.5, about 1333 dp of list.
                        int space = Utils.dip2px(GWTGuanKaActivity.this, 120);
                        int mWidth = UiUtil.getScreenWidth();
                        int mHeight = Utils.dip2px(GWTGuanKaActivity.this, 2000);
                        double orignX = 1 * space;
                        double orignY = mWidth / 2.0;
                        double drawWidth = mWidth / 5.0;
                        double drawHeight = mHeight / (3 * Math.PI);
                        int x = Utils.dip2px(GWTGuanKaActivity.this, 60);
                        double startAngle = -(Math.PI * 1) / 4;
                        // Each position advances the angle by 120 dp divided by drawHeight. With
                        // drawHeight about 212 dp, that is about 0.565 radians per item.
                        double startPI = startAngle + ((position * space) / drawHeight);

                        // This simplifies to startPI plus (space minus x) divided by drawHeight, a
                        // fixed shift of about 0.283 radians. Example: position 0 gives an angle
                        // of about -0.50 and a sine of about -0.48, so the node sits left of
                        // centre.
                        double angle = (drawHeight * startPI + orignX - x) / drawHeight;
                        double preY = orignY + (Math.sin(angle) * drawWidth);

                        // Subtracting half the node width puts its centre, not its left edge, on
                        // the curve point.
                        int ml = (int) (preY - (holder.layout.getMeasuredWidth() / 2.0));
                        holder.layout.setX(ml);

                        // Nodes right of centre use title1 and nodes left of it use title2. Both
                        // stay invisible when there is no description.
                        if (!TextUtils.isEmpty(info.TaskLevelDesc) && !"null".equals(info.TaskLevelDesc)) {
                            if (preY > orignY) {
                                holder.title1.setVisibility(View.VISIBLE);
                                holder.title2.setVisibility(View.INVISIBLE);
                            } else {
                                holder.title1.setVisibility(View.INVISIBLE);
                                holder.title2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.title1.setVisibility(View.INVISIBLE);
                            holder.title2.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // Routing depends on TaskLevelType. Types 1, 3 and 4 need all earlier real levels
                // done (type 1 is exempt when TaskModel is 1), while type 2 always opens and
                // passes the result as isPreComplete.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NO2Click.isFastClick()) {
                            // Any non-zero IsPreOnline shows the preview dialog with the
                            // description instead of opening a level.
                            if (info.IsPreOnline == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("TaskLevelId", info.TaskLevelId);
                                intent.putExtra("status", info.Status);
                                switch (info.TaskLevelType) {
                                    case 1:
                                        // Only unfinished levels update the saved position, so
                                        // mHandler later scrolls back to where work is pending.
                                        // Types 1 to 3 save it, and type 4 does not.
                                        if (info.Status != 2) {
                                            MySharedPreferences.getMySharedPreferences(GWTGuanKaActivity.this).setIntValue(ExamApplication.subjectParentId + "gwt_guanka_last_pos", position);
                                        }
                                        intent.setClass(GWTGuanKaActivity.this, GWTGuanKa1Activity.class);
                                        intent.putExtra("GK_title_num", info.RankNum);
                                        if (TaskModel == 1) {
                                            startActivity(intent);
                                        } else {
                                            if (isPreComplete(info)) {
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showToast(GWTGuanKaActivity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (info.Status != 2) {
                                            MySharedPreferences.getMySharedPreferences(GWTGuanKaActivity.this).setIntValue(ExamApplication.subjectParentId + "gwt_guanka_last_pos", position);
                                        }
                                        intent.setClass(GWTGuanKaActivity.this, GWTGuanKa2Activity.class);
                                        if (isPreComplete(info)) {
                                            intent.putExtra("title", info.TaskLevelTitle);
                                            intent.putExtra("isPreComplete", true);
                                            startActivity(intent);
                                        } else {
                                            intent.putExtra("title", info.TaskLevelTitle);
                                            intent.putExtra("isPreComplete", false);
                                            startActivity(intent);
                                        }
                                        break;
                                    case 3:
                                        if (info.Status != 2) {
                                            MySharedPreferences.getMySharedPreferences(GWTGuanKaActivity.this).setIntValue(ExamApplication.subjectParentId + "gwt_guanka_last_pos", position);
                                        }
                                        intent.setClass(GWTGuanKaActivity.this, GWTGuanKa3Activity.class);
                                        if (isPreComplete(info)) {
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast(GWTGuanKaActivity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                                        }

                                        break;
                                    case 4:
                                        intent.setClass(GWTGuanKaActivity.this, GWTGuanKa4Activity.class);
                                        if (isPreComplete(info)) {
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast(GWTGuanKaActivity.this, "需完成本关卡前所有关卡才可以打开哦~", 1000);
                                        }
                                        break;
                                }
                            } else {
                                // Shows the description that the bind step may have replaced with
                                // "".
                                new GwtYuSheDialog(GWTGuanKaActivity.this, info.TaskLevelDesc).show();
                            }
                        }
                    }
                });
            } else {
                holder.layout.setVisibility(View.GONE);
            }

            // Called for every item, including padding, with the same position used for the curve.
            holder.guanKaItemView.draw(position);
        }

        /**
         * Returning the position gives each item its own view type, so RecyclerView reuses a
         * holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Includes the two padding items, so a list of n levels has n + 2 items.
            return mList.size();
        }

        /**
         * Holds the views of one item_gwt_guanka_list row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            GuanKaItemView guanKaItemView;
            LinearLayout layout;
            TextView title1;
            ImageView img;
            TextView text;
            TextView title2;

            public ViewHolder(View itemView) {
                super(itemView);
                guanKaItemView = (GuanKaItemView) itemView.findViewById(R.id.guanKaItemView);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                title1 = (TextView) itemView.findViewById(R.id.title1);
                img = (ImageView) itemView.findViewById(R.id.img);
                text = (TextView) itemView.findViewById(R.id.text);
                title2 = (TextView) itemView.findViewById(R.id.title2);
            }
        }
    }

    /**
     * Walks real levels in list order until it meets curInfo's TaskLevelId. It returns false at
     * the first earlier level whose Status is not 2. Example: statuses 2,2 and then the current
     * level give true, while 2,0 and then the current level give false.
     */
    private boolean isPreComplete(GWTGuanKaInfo curInfo) {
        boolean iscmp = true;
        for (int i = 0; i < mList.size(); i++) {
            GWTGuanKaInfo info = mList.get(i);
            if (info.isHasItem) {
                if (curInfo.TaskLevelId == info.TaskLevelId) {
                    // The match is by TaskLevelId, so with duplicate ids the walk stops at the
                    // first one.
                    return iscmp;
                }
                if (info.Status != 2) {
                    return false;
                }
            }
        }
        // An id not present in the list also returns true.
        return iscmp;
    }


    /**
     * Loads the task's level records on the thread Utils.executeTask uses. Whatever the outcome,
     * it ends with exactly one Utils.deliver call to mHandler.
     */
    class GetUserSpecialTrainingTask implements Runnable {

        @Override
        public void run() {

            ArrayList<GWTGuanKaInfo> rows = new ArrayList<>();

            // The URL comes from a string resource formatted with TaskId as text, which is -1 when
            // the extra was absent.
            String url = getString(R.string.Url_specialtrainingtask_GetUserSpecialTrainingTask, "" + TaskId);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();

                JSONObject jsonObject = new JSONObject(downloadContent);

                // Only MsgCode 1 counts as success. The title and model fields are written here
                // before the message is delivered.
                if (jsonObject.optInt("MsgCode") == 1) {

                    JSONObject jsb = jsonObject.optJSONObject("Data");
                    TaskTitle = jsb.optString("TaskTitle");
                    TaskModel = jsb.optInt("TaskModel");

                    // A missing Data object or TaskUserRecord array yields null here. The next
                    // access then throws, and the catch delivers FAILED with an empty list.
                    JSONArray jsonArray = jsb.optJSONArray("TaskUserRecord");

                    // Empty placeholder items pad both ends of the list
                    rows.add(new GWTGuanKaInfo());

                    // Records keep the server's order, and that order is what isPreComplete and
                    // the on-screen layout follow.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        GWTGuanKaInfo info = new GWTGuanKaInfo();
                        info.Id = j.optInt("Id");
                        info.TaskId = j.optInt("TaskId");
                        info.TaskLevelTitle = j.optString("TaskLevelTitle");
                        info.TaskLevelDesc = j.optString("TaskLevelDesc");
                        info.TaskLevelId = j.optInt("TaskLevelId");
                        info.TaskLevelIndex = j.optInt("TaskLevelIndex");
                        info.TaskLevelType = j.optInt("TaskLevelType");
                        info.IsPreOnline = j.optInt("IsPreOnline");
                        info.UserId = j.optInt("UserId");
                        info.BeginTime = j.optString("BeginTime");
                        info.EndTime = j.optString("EndTime");
                        info.Status = j.optInt("Status");
                        info.CreateTime = j.optString("CreateTime");
                        info.UpdateTime = j.optString("UpdateTime");
                        info.isHasItem = true;
                        rows.add(info);
                    }

                    rows.add(new GWTGuanKaInfo());

                    // Passes mList, the new rows and the SUCCESS code to Utils.deliver for
                    // mHandler.
                    Utils.deliver(mHandler, mList, rows, true, SUCCESS);
                } else {
                    // A non-1 MsgCode delivers FAILED with an empty rows list.
                    Utils.deliver(mHandler, mList, rows, true, FAILED);
                }

            } catch (Exception e) {
                // Any exception, from the download or from parsing, delivers FAILED with a fresh
                // empty list.
                Utils.deliver(mHandler, mList, new ArrayList<GWTGuanKaInfo>(), true, FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters from EventBus and clears queued messages for mHandler and mSigninfoHandler
     * before the views go away.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mSigninfoHandler != null) {
            mSigninfoHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Reacts only to page 1 messages. Type 1 treats event.getMessgae() as a level id to finish,
     * and type 2 just reloads. Both then offer the rating dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(GWTBusMsg event) {
        // 处理获得的事件
        if (event.getPage() == 1) {
            int type = event.getType();
            switch (type) {
                case 1:
                    Utils.executeTask(new OverTaskLevel(event.getMessgae()));
                    // The dialog opens immediately and does not wait for OverTaskLevel's request.
                    showPingJiaDialog();
                    break;
                case 2:
                    Utils.executeTask(new GetUserSpecialTrainingTask());
                    showPingJiaDialog();
                    break;
            }
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reports one level as finished. It posts to OverTaskLevelHandler only when the server replies
     * with MsgCode 1.
     */
    class OverTaskLevel implements Runnable {

        int TaskLevelId;

        private OverTaskLevel(int TaskLevelId) {
            this.TaskLevelId = TaskLevelId;
        }

        @Override
        public void run() {

            String url = getString(R.string.Url_specialtrainingtask_OverTaskLevel, "" + TaskLevelId);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();
                JSONObject jsonObject = new JSONObject(downloadContent);
                // A non-1 MsgCode or an exception is only logged, so the map is not reloaded.
                if (jsonObject.optInt("MsgCode") == 1) {
                    OverTaskLevelHandler.sendEmptyMessage(SUCCESS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap at the given size, using 4 bytes per pixel.
     * Example: a 1080 x 1920 card needs about 8.3 MB.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,//
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,//
                View.MeasureSpec.EXACTLY);
        // Measuring with EXACTLY specs and laying out at the origin gives the view the requested
        // size even if it was never laid out. Bitmap.createBitmap throws for a zero width or
        // height.
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // A new ARGB_8888 bitmap starts transparent, so filling it white keeps areas the view
        // leaves undrawn white.
        c.drawColor(Color.WHITE);
        v.draw(c);
        return bmp;
    }

    /**
     * Sends the sign-in request and posts SUCCESS or FAILED to mSignHandler.
     */
    class SigninSign implements Runnable {

        @Override
        public void run() {

            String url = getString(R.string.Url_signin_sign);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();

                JSONObject jsonObject = new JSONObject(downloadContent);

                if (jsonObject.optInt("MsgCode") == 1) {
                    mSignHandler.sendEmptyMessage(SUCCESS);
                } else {
                    // The server message is stored before FAILED is posted, so mSignHandler shows
                    // it.
                    signMsg = jsonObject.optString("Msg");
                    mSignHandler.sendEmptyMessage(FAILED);
                }

            } catch (Exception e) {
                mSignHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the sign-in record, copies its Data fields into the activity, and then posts SUCCESS
     * to mSigninfoHandler.
     */
    @SuppressLint("NotConstructor")
    class SigninSigninfo implements Runnable {

        @Override
        public void run() {

            String url = getString(R.string.Url_signin_signinfo);
            try {
                HttpDownload download = new HttpDownload(url);
                String downloadContent = download.getContent();

                JSONObject jsonObject = new JSONObject(downloadContent);

                if (jsonObject.optInt("MsgCode") == 1) {

                    JSONObject jsb = jsonObject.optJSONObject("Data");

                    // Every field is written before the message is sent, so the handler reads the
                    // new values. A missing Data object throws and leads to FAILED.
                    Id = jsb.optInt("Id");
                    UserId = jsb.optInt("UserId");
                    SubjectParentId = jsb.optInt("SubjectParentId");
                    SubjectLevelId = jsb.optInt("SubjectLevelId");
                    SubjectId = jsb.optInt("SubjectId");
                    SignDate = jsb.optString("SignDate");
                    SignDays = jsb.optInt("SignDays");
                    ResetDays = jsb.optInt("ResetDays");
                    Points = jsb.optInt("Points");
                    TodayPoints = jsb.optInt("TodayPoints");

                    mSigninfoHandler.sendEmptyMessage(SUCCESS);
                } else {
                    mSigninfoHandler.sendEmptyMessage(FAILED);
                }

            } catch (Exception e) {
                mSigninfoHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets RecyclerView's private fling limit by reflection. getDeclaredField searches only the
     * exact runtime class, so on a subclass the lookup throws and the exception is just logged.
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates scroll distance assuming all items share the first visible item's height. Example:
     * position 5, height 300, a 2000 px screen and a child bottom of 1800 give 1500 - 200 - 81 =
     * 1219. It returns 0 when there is no manager or view, or on any exception.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(position);
                if (firstVisibleChildView != null) {
                    int itemHeight = firstVisibleChildView.getHeight();
                    return position * itemHeight - (UiUtil.getScreenHeight() - firstVisibleChildView.getBottom()) - 81;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Offset of a position at 100 dp per item, less the screen height and 81. Example at density
     * 3: position 10 gives 3000 - 2340 - 81 = 579.
     */
    private int getFaedY(int position) {
        return (Utils.dip2px(this, 100) * position) - UiUtil.getScreenHeight() - 81;
    }

    /**
     * The rating dialog shows until the flag it stores under the subject and project (PreId) key
     * is true. It is never stacked while already showing.
     */
    private void showPingJiaDialog() {
        // The default of false means the dialog shows on the first qualifying event, until that
        // flag is stored as true.
        boolean isClick = MySharedPreferences.getMySharedPreferences(this).getbooleanValue(ExamApplication.subjectParentId + "Gwt_isClick" + ExamApplication.getSubjectID() + "isClick" + PreId, false);
        if (!isClick) {
            if (!mGwtPingJiaDialog.isShowing()) {
                mGwtPingJiaDialog.show();
            }
        }
    }
}
