/*
 * Shows a weekly-quiz result report. onCreate reads the exam parameters from the launching intent.
 * It takes period, difficulty and banner from the intent only when "Diffgree" is present, and
 * otherwise from ExamApplication. It then builds the views, shows a loading dialog and starts
 * PapersReportRunnable on a background task. That runnable downloads and parses the report into
 * mCapacityMap and mPapersReportInfo, then posts Success or Failed to CaptacityReportHanlder,
 * which fills the score area and answer card on the main thread. The bottom buttons and
 * answer-card entries open DisplayAnalysisActivity with the same parameters, while the banner
 * fetches contact info that can lead to opening WeChat.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ZZCEventBusMsg;
import com.solvito.newer.tiku.tools.ZZCAddWeiXinDialog1;
import com.solvito.newer.tiku.tools.ZZCInfoDialog2;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyScrollView;
import com.solvito.tiku.adapter.PaperAnswerCartAdapter2;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.CapabilityReportCompareInfo;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.info.PaperAnswerCartInfo;
import com.solvito.tiku.info.PapersReportInfo;
import com.solvito.tiku.info.TreeElementReportExamInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.json.ZZCPapersReportParser;
import com.solvito.tiku.util.MasterIdCountRunnable;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.CircleBarView2;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyExpanbleListView;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for back, both bottom buttons, the banner and the help icon;
 * startAsynsisPapers is public so code given this activity, such as the adapter built in
 * refreshAnswerCart, can call it.
 */
public class ZZCReportActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView top_bg;
    private View title_bg;
    private TextView header_title;
    private ImageView back;
    private MyScrollView scroll_view;

    private TextView dadui;
    private TextView total_num;
    private TextView nadu;
    private ImageView bar;
    private CircleBarView2 mCircleBarView;
    private TextView lianxi_leixing;
    private TextView jiaojuan_time;
    private ImageView ad_btn;
    private TextView complete;
    private TextView fight_rate;
    private TextView info;
    private ImageView wenhao_btn;
    private TextView max_right_num;
    private TextView avg_right_num;


    private TextView bottom_btn_left;
    private TextView bottom_btn_right;

    private List<TreeElementReportExamInfo> mReportExamTreeInfoListFirst;
    private int mUserId;


    /**
     * Written by the background runnable and read on the main thread only after Success is posted;
     * holds "PapersReportInfo", "ParentList" and "PaperAnswerCartMap".
     */
    private Map<String, Object> mCapacityMap;
    private PapersReportInfo mPapersReportInfo;
    private List<CapabilityReportCompareInfo> mCapabilityCompareList;
    private PaperAnswerCartAdapter2 mPaperAnswerCartAdapter;
    private MyExpanbleListView mMyExapanbleListView;
    private HeadMasterInfo mHeadMasterInfo;


    private MyLoadingDialog mMyLoadingDialog;

    private int mExamType;
    private String mExamSiteId;
    private String mPaperID;
    private String mSubjectID;
    private String mParseMark;
    private String mUserExamPaperId;
    private String mDisplayTitle;
    private boolean mIsExercise;
    /**
     * Kept after onCreate so refreshView can check again whether "Diffgree" came with the intent.
     */
    private Bundle mBundle;
    /**
     * Header title source, also passed as DisplayTitle to every analysis launch and to the WeChat
     * dialog.
     */
    private String name;
    private MyDialog mMyDialog;

    /**
     * Request code used by both startActivityForResult calls.
     */
    private int RESULT_ASALYSIS = 273;


    public ZZCReportActivity() {
    }

    /**
     * These three are filled in onCreate before initView runs, because initView writes them into
     * nadu, lianxi_leixing and ad_btn.
     */
    private String PeriodNumber = "";
    private String Diffgree;
    private String Banner = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_zzc_report);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        mBundle = getIntent().getExtras();
        mExamType = mBundle.getInt("ExamType");
        mExamSiteId = mBundle.getString("ExamSiteId");
        mPaperID = mBundle.getString("PaperID");
        mSubjectID = mBundle.getString("SubjectID");
        mParseMark = mBundle.getString("ParseMark");
        mUserExamPaperId = mBundle.getString("UserExamPaperId");
        mUserId = ExamApplication.getAccountInfo().userId;
        mDisplayTitle = mBundle.getString("DisplayTitle");
        mIsExercise = mBundle.getBoolean("IsExercise");
        // The one key "Diffgree" decides where all three values come from; refreshView repeats
        // this check to decide whether to post the completion event.
        if (mBundle.containsKey("Diffgree")) {
            PeriodNumber = mBundle.getString("PeriodNumber");
            Diffgree = mBundle.getString("Diffgree");
            Banner = mBundle.getString("Banner");
        } else {
            PeriodNumber = ExamApplication.ZZC_PeriodNumber;
            Diffgree = ExamApplication.ZZC_Diffgree;
            Banner = ExamApplication.ZZC_Banner;
        }
        // initView must come first because it creates mMyDialog; the report download starts only
        // after the dialog is visible.
        initView();
        mMyDialog.show();
        Utils.executeTask(new PapersReportRunnable(mUserExamPaperId));
    }

    private void initView() {
        mMyDialog = new MyDialog(this, R.style.dialog, true);
        mMyDialog.setTextTip("正在获取报告");

        top_bg = (ImageView) findViewById(R.id.top_bg);
        title_bg = findViewById(R.id.title_bg);
        header_title = (TextView) findViewById(R.id.header_title);
        // The default applies only when the key is missing or null; a literal "null" or empty
        // title falls back to "周周测报告" below.
        name = getIntent().getExtras().getString("DisplayTitle", "周周测");
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            header_title.setText("周周测报告");
        } else {
            header_title.setText(name + "报告");
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the header in over the first 176.5dp of scroll. For example, with
                // panelHeight 353px and scrollY 100, alptha is about 0.283, so top_bg is about
                // 0.717 opaque and title_bg about 0.283.
                int panelHeight = Utils.dip2px(ZZCReportActivity.this, 176.5f);
                if (scrollY <= 0) {
                    top_bg.setAlpha(1);
                    title_bg.setAlpha(0);
                } else if (scrollY > 0 && scrollY <= panelHeight) {
                    float alptha = scrollY * 1.0f / panelHeight;
                    top_bg.setAlpha(1 - alptha);
                    title_bg.setAlpha(alptha);
                } else {
                    top_bg.setAlpha(0);
                    title_bg.setAlpha(1.0f);
                }
            }
        });


        mMyExapanbleListView = (MyExpanbleListView) findViewById(R.id.report_cart_list);

        //分数区
        dadui = (TextView) findViewById(R.id.dadui);
        total_num = (TextView) findViewById(R.id.total_num);
        nadu = (TextView) findViewById(R.id.nadu);
        // Set once from the value chosen in onCreate; the report data does not change it.
        nadu.setText("难度" + Diffgree);
        bar = (ImageView) findViewById(R.id.bar);
        mCircleBarView = (CircleBarView2) findViewById(R.id.circle_view);
        lianxi_leixing = (TextView) findViewById(R.id.lianxi_leixing);
        jiaojuan_time = (TextView) findViewById(R.id.jiaojuan_time);
        ad_btn = (ImageView) findViewById(R.id.ad_btn);
        lianxi_leixing.setText(PeriodNumber);
        // With no banner the button gets no click listener, so the ad_btn case in onClick is
        // reached only when a banner image is shown.
        if (TextUtils.isEmpty(Banner)) {    //如果没有广告图就隐藏
            ad_btn.setVisibility(View.GONE);
        } else {
            ExamApplication.imageLoader.displayImage(Banner, ad_btn, Utils.optionZZC);
            ad_btn.setVisibility(View.VISIBLE);
            ad_btn.setOnClickListener(this);
        }

        //统计区
        complete = (TextView) findViewById(R.id.complete);
        fight_rate = (TextView) findViewById(R.id.fight_rate);
        info = (TextView) findViewById(R.id.info);
        wenhao_btn = (ImageView) findViewById(R.id.wenhao_btn);
        wenhao_btn.setOnClickListener(this);
        max_right_num = (TextView) findViewById(R.id.max_right_num);
        avg_right_num = (TextView) findViewById(R.id.avg_right_num);


        //底部区
        bottom_btn_left = (TextView) findViewById(R.id.bottom_btn_left);
        bottom_btn_right = (TextView) findViewById(R.id.bottom_btn_right);
        bottom_btn_left.setOnClickListener(this);
        bottom_btn_right.setOnClickListener(this);

    }

    private void refreshView() {
        // Runs on the main thread from the Success case, which is sent only when mPapersReportInfo
        // is non-null.
        dadui.setText(mPapersReportInfo.getRightAnswerQuestion() + "");   //正确数
        total_num.setText("/" + mPapersReportInfo.getTotalCount() + "题");  //总数
        // Slashes in the submit date become spaces before display.
        String ct = mPapersReportInfo.getCreateDate().replace("/", " ");
        jiaojuan_time.setText(ct); //交卷时间
        complete.setText(mPapersReportInfo.UserTotalCount + "");    //完成人数
        // getBeatCount is a fraction string scaled to a percentage and printed as a float, e.g.
        // "0.5" shows "50.0".
        fight_rate.setText(Float.parseFloat(mPapersReportInfo.getBeatCount()) * 100 + ""); //打败人数占比
        max_right_num.setText(mPapersReportInfo.MaxRightQuestions + "");    //最高答对数
        avg_right_num.setText(mPapersReportInfo.AvgRightQuestions + "");    //平均答对数


        // Ratio of correct to total answers, e.g. 6 of 10 gives 0.6; it drives both the animation
        // time and the arc below.
        double r = mPapersReportInfo.getRightAnswerQuestion() * 1.0 / mPapersReportInfo.getTotalCount();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date());
        // The cutoff time shown is the device's current time when the report is drawn, not the
        // report's date.
        info.setText("共" + mPapersReportInfo.UserTotalCount + "人参加周测（截止至" + date + "）");
        int time = 1000;
        // Ratios up to 0.25 keep a 1000ms animation; above that the time grows with the ratio,
        // e.g. r 0.6 gives 1000 + floor(600) = 1600ms.
        if (r > 0.25) {
            time = (int) (time + Math.floor(time * r));
        }

        // Progress spans 0–180, e.g. r 0.6 gives floor(108.0) = 108.
        int h = (int) Math.floor(180 * r);
        mCircleBarView.setProgressNum(h, time);

        //没有传入周周测信息时，通知更新周周测的完成信息
        if (!mBundle.containsKey("Diffgree")) {
            // Rank is the number of users not beaten, with the beaten count truncated to int. For
            // example, 200 users with beat "0.85" give 200 − 170 = 30.
            int rank = mPapersReportInfo.UserTotalCount - (int) (Float.parseFloat(mPapersReportInfo.getBeatCount()) * mPapersReportInfo.UserTotalCount);
            EventBus.getDefault().post(new ZZCEventBusMsg(2, 1, mPaperID, mPapersReportInfo.UserTotalCount, rank));
        }
    }

    private void refreshAnswerCart() {
        // Unchecked casts; the types must match what ZZCPapersReportParser puts in the map under
        // these keys.
        List<String> parentList = (List<String>) mCapacityMap.get("ParentList");
        Map<String, List<PaperAnswerCartInfo>> paperAnswerCartMap = (Map<String, List<PaperAnswerCartInfo>>) mCapacityMap.get("PaperAnswerCartMap");
        mPaperAnswerCartAdapter = new PaperAnswerCartAdapter2(
                false, parentList, paperAnswerCartMap, 0, this, false);
        mMyExapanbleListView.setAdapter(mPaperAnswerCartAdapter);

        // Read right after setAdapter, before any group is expanded, when the list rows are the
        // group rows, so the loop expands each group.
        int groupCount = mMyExapanbleListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mMyExapanbleListView.expandGroup(i);
        }

        // Returning true consumes group clicks, so the groups expanded above cannot be collapsed
        // by tapping.
        mMyExapanbleListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mMyExapanbleListView.setSelector(android.R.color.white);
        // Moves focus onto the correct-count text so it, rather than the freshly filled list,
        // holds focus.
        dadui.setFocusable(true);
        dadui.setFocusableInTouchMode(true);
        dadui.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bottom_btn_left:

                // Left button opens the analysis with AnalysisAll false, right button with true;
                // both pass false for "flag".
                startDisplayAnalysis(false, false);
                break;
            case R.id.bottom_btn_right:
                startDisplayAnalysis(true, false);
                break;
            case R.id.ad_btn:
                Utils.executeTask(new HeadMasterRunnable());
                break;
            case R.id.wenhao_btn:
                new ZZCInfoDialog2(ZZCReportActivity.this);
                break;
        }
    }

    /**
     * Builds the same exam parameters that came into onCreate, plus AnalysisAll and the "flag"
     * value from the caller.
     */
    private void startDisplayAnalysis(boolean analysisAll, boolean b) {
        Bundle bundle = new Bundle();
        bundle.putInt("ExamType", mExamType);
        bundle.putString("ExamSiteId", mExamSiteId);
        bundle.putString("PaperID", mPaperID);
        bundle.putString("SubjectID", mSubjectID);
        bundle.putString("ParseMark", mParseMark);
        bundle.putString("UserExamPaperId", mUserExamPaperId);
        bundle.putString("ParseMark", mParseMark);
        bundle.putString("DisplayTitle", name);
        bundle.putBoolean("AnalysisAll", analysisAll);
        bundle.putBoolean("IsExercise", mIsExercise);
        bundle.putBoolean("flag", b);

        Intent intent = new Intent(this, DisplayAnalysisActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_ASALYSIS);
    }

    /**
     * Opens the analysis for one question: it adds that entry's QuestionID, sets "flag" to true
     * and omits AnalysisAll.
     */
    public void startAsynsisPapers(PaperAnswerCartInfo paperAnswerCartInfo, boolean b) {
        Bundle bundle = new Bundle();
        bundle.putInt("ExamType", mExamType);
        bundle.putString("ExamSiteId", mExamSiteId);
        bundle.putString("PaperID", mPaperID);
        bundle.putString("SubjectID", mSubjectID);
        bundle.putString("ParseMark", mParseMark);
        bundle.putString("UserExamPaperId", mUserExamPaperId);
        bundle.putString("ParseMark", mParseMark);
        bundle.putString("QuestionID", paperAnswerCartInfo.qustionId);
        bundle.putString("DisplayTitle", name);
        bundle.putBoolean("IsExercise", mIsExercise);
        bundle.putBoolean("flag", true);
        Intent intent = new Intent(this, DisplayAnalysisActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_ASALYSIS);
    }

    /**
     * Message codes shared by PapersReportRunnable and CaptacityReportHanlder.
     */
    private final int Success = 273;
    private final int Failed = 546;
    /**
     * Created during field initialisation with no Looper argument, so it is bound to the thread
     * building the activity; background runnables post here to touch the views.
     */
    Handler CaptacityReportHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Success:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    refreshView();
                    refreshAnswerCart();
                    break;

                case Failed:
                    if (mMyDialog != null) {
                        mMyDialog.dismiss();
                    }
                    MyToast.show(ZZCReportActivity.this, getString(R.string.collect_failed), Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    /**
     * Runs off the main thread and writes the outer fields before posting, so the handler reads
     * them only after they are set.
     */
    class PapersReportRunnable implements Runnable {
        String UserExamPaperId;

        public PapersReportRunnable(String userExamPaperId) {
            UserExamPaperId = userExamPaperId;
        }

        @Override
        public void run() {
            String url = getPapersReportURL();
            try {
                HttpDownload downloader = new HttpDownload(url);
                ZZCPapersReportParser papersReportParser = new ZZCPapersReportParser();
                mCapacityMap = papersReportParser.parser(downloader.getContent());
                // A null map or missing PapersReportInfo sends Failed, as does any exception
                // during download or parsing, so each path posts exactly one message and the
                // loading dialog is dismissed either way.
                if (mCapacityMap == null) {
                    CaptacityReportHanlder.sendEmptyMessage(Failed);
                } else {
                    mPapersReportInfo = (PapersReportInfo) mCapacityMap.get("PapersReportInfo");
                    if (mPapersReportInfo == null) {
                        CaptacityReportHanlder.sendEmptyMessage(Failed);
                    } else {
                        CaptacityReportHanlder.sendEmptyMessage(Success);
                    }

                }
            } catch (Exception e) {
                CaptacityReportHanlder.sendEmptyMessage(Failed);
                e.printStackTrace();
            }
        }

        private String getPapersReportURL() {
            // The resource template's format slot receives the user exam paper id as a string.
            String url = String.format(
                    getString(R.string.Url_zhouzhouce_GetPaperReport),
                    UserExamPaperId + "");
            return url;
        }
    }


    class HeadMasterRunnable implements Runnable {
        @Override
        public void run() {
            // The master type value "40" is inserted into the resource template.
            String urlHeadMaster = String.format(
                    getString(R.string.url_HeadMaster_masterType), "40");

            try {
                HttpDownload httpDownload = new HttpDownload(urlHeadMaster);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                mHeadMasterInfo = HeadMasterParser
                        .parse(content);
                // Sends 1 after parsing and 2 on any exception; mMasterHandler acts only on 1, so
                // a failed lookup shows nothing.
                mMasterHandler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
                mMasterHandler.sendEmptyMessage(2);
            }
        }
    }

    Handler mMasterHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //弹窗
                    if(!TextUtils.isEmpty(mHeadMasterInfo.weChat)&&!"null".equals(mHeadMasterInfo.weChat)){
                        // The dialog is built only when the weChat field is non-empty and not the
                        // literal "null"; its add action calls callback(5).
                        ZZCAddWeiXinDialog1 dialog = new ZZCAddWeiXinDialog1(
                                ZZCReportActivity.this, mHeadMasterInfo, name, new ZZCAddWeiXinDialog1.Listener1() {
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

    /**
     * 跳转微信
     */
    private void callback(final int source) {
        // Shows a loading dialog, then after 1500ms on the main thread opens WeChat and dismisses
        // the dialog.
        mMyLoadingDialog = new MyLoadingDialog(ZZCReportActivity.this,
                R.style.dialog1, false);
        mMyLoadingDialog.show();
        // Created on the main thread, so the delayed runnable also runs there and may touch
        // dialogs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 1500);
    }

    private void openWeixin(int source) {
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(),
                Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        // If the API level reported by the WeChat SDK is below this fixed threshold, only a toast
        // is shown and nothing is launched.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            MyToast.show(ZZCReportActivity.this, "检查是否安装微信",
                    Toast.LENGTH_LONG);
        } else {
            // Reports the head master's id in the background, with the value 2, before WeChat is
            // started.
            Utils.executeTask(new MasterIdCountRunnable(
                    mHeadMasterInfo.masterId, 2));

            // Launches the WeChat launcher activity by explicit component. FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task rather than this app's.
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }
}
