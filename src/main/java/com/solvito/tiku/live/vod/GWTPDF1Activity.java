/*
 * Shows a PDF downloaded from the URL in the launching intent, with a bottom panel that offers a
 * teacher's contact ID to copy. onCreate reads the intent extras and calls initView, which starts
 * the PDF download on a background thread. onCreate then queues HeadMasterRunnable to fetch the
 * teacher info off the main thread. That runnable stores mHeadMasterInfo and signals
 * mMasterHandler, which calls initAddWeiXin to either show the panel or post bus events at once.
 * Tapping the panel's button copies the ID, waits two seconds and launches WeChat; flag and
 * onResume then post one more bus event when the user returns.
 */
package com.solvito.tiku.live.vod;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.example.pdflibrary.PDFView;
import com.example.pdflibrary.listener.OnDrawListener;
import com.example.pdflibrary.listener.OnErrorListener;
import com.example.pdflibrary.listener.OnLoadCompleteListener;
import com.example.pdflibrary.listener.OnPageChangeListener;
import com.example.pdflibrary.listener.OnPageScrollListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class GWTPDF1Activity extends BaseActivity {
    private String TAG = "GWTPDF1Activity";
    private PDFView pdfView;
    private MyDialog dialog;
    private RelativeLayout empty_layout;
    private RelativeLayout bottom_layout;
    /**
     * When true, the bottom panel is shown once teacher info arrives; when false, initAddWeiXin
     * posts events instead and hides the panel.
     */
    private boolean isJiangli = false;
    /**
     * Sent as the third value of two bus messages in initAddWeiXin; it stays -1 when the intent
     * has no "step" extra.
     */
    private int step = -1;
    /**
     * Optional panel text; if it is empty or the literal "null", initView uses a built-in prompt
     * instead.
     */
    private String LevelFileWord = "";
    private TextView teacher;
    private TextView tv;
    private TextView btn;
    //上个页面传递过来的
    private String mPdfUrl;
    /**
     * Written by HeadMasterRunnable on a worker thread, then read on the main thread by
     * mMasterHandler and by the button's click listener.
     */
    private HeadMasterInfo mHeadMasterInfo;
    private MyLoadingDialog mMyLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTag(7);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gwt_pdf1);
        // If the extras are absent, step is -1 and isJiangli is false; mPdfUrl may be null, which
        // initView treats like an empty URL.
        step = getIntent().getIntExtra("step", -1);
        isJiangli = getIntent().getBooleanExtra("isJiangli", false);
        mPdfUrl = getIntent().getStringExtra("PdfUrl");
        if(getIntent().hasExtra("LevelFileWord")){
            LevelFileWord = getIntent().getStringExtra("LevelFileWord");
        }
        String title = getIntent().getStringExtra("Title");
        // The string "null" counts as missing here, as it does for the URL, the panel text and the
        // teacher ID.
        if(!TextUtils.isEmpty(title) && !"null".equals(title)){
            setTitle(title);
        }else{
            setTitle("跟我特训");
        }
        initView();
        //请求服务器拿到老师微信号
        Utils.executeTask(new HeadMasterRunnable());
    }

    private void initView() {
        dialog = new MyDialog(this, R.style.dialog);
        dialog.setTextTip("加载中");
        empty_layout = (RelativeLayout)findViewById(R.id.empty_layout);
        bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);
        teacher = (TextView)findViewById(R.id.teacher);
        tv = (TextView)findViewById(R.id.tv);
        if(!TextUtils.isEmpty(LevelFileWord) && !"null".equals(LevelFileWord)){
            tv.setText(LevelFileWord);
        }else{
            tv.setText("加老师微信，领取奖励");
        }
        btn = (TextView)findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or "null" ID only shows a toast; otherwise the ID is copied and
                // callback(5) shows a loading dialog, then opens the app two seconds later.
                if(!TextUtils.isEmpty(mHeadMasterInfo.weChat) && !"null".equals(mHeadMasterInfo.weChat)){
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //复制微信号
                    cm.setText(mHeadMasterInfo.weChat);
                    callback(5);//返回弹框
                }else{
                    ToastUtils.showToast2(GWTPDF1Activity.this,"暂无老师信息",1000);
                }
            }
        });
        pdfView = (PDFView)findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(Color.WHITE);
        pdfView.setSwipeVertical(true);

        // The URL must end exactly in "pdf": "a.pdf" is downloaded, while "a.PDF" or "a.pdf?x=1"
        // shows the empty layout and no request is made.
        if(TextUtils.isEmpty(mPdfUrl) || "null".equals(mPdfUrl) || !mPdfUrl.endsWith("pdf")){
            empty_layout.setVisibility(View.VISIBLE);
        }else{
            empty_layout.setVisibility(View.GONE);
            if(dialog != null){dialog.show();}
            // The download runs off the main thread because HttpURLConnection may not be used on
            // it; the stream is passed to the viewer on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both non-200 responses and IOExceptions take this failure path; it touches
                    // views, so it is always posted through runOnUiThread.
                    Runnable failed = new Runnable() {
                        @Override
                        public void run() {
                            if(dialog != null){dialog.dismiss();}
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                    };
                    try {
                        URL url = new URL(mPdfUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        // Each timeout is 10 seconds; going past either one throws an IOException,
                        // which the catch below handles.
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.connect();
                        // getResponseCode sends the request if needed and keeps the status, so the
                        // check below reuses the same value.
                        System.out.println("connection.getResponseCode()=" + connection.getResponseCode());
                        // Only a 200 response is handed to the viewer; any other status, or a
                        // failed download, closes the loading dialog and shows the empty layout.
                        if (connection.getResponseCode() == 200) {
                            // 获取返回的数据
                            final InputStream is = connection.getInputStream();
                            // The open stream is handed to getPdf on the main thread, because
                            // getPdf configures the view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPdf(is);
                                }
                            });
                        } else {
                            runOnUiThread(failed);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(failed);
                    }
                }
            }).start();
        }
    }
    /**
     * Sets up vertical scrolling from page 0 and loads the stream. The loading dialog shown in
     * initView is closed in either onLoad or onError.
     */
    private void getPdf(InputStream is) {
        pdfView.fromStream(is)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    public void onLayerDrawn(Canvas canvas, float pageWidth,
                                             float pageHeight, int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    // The page count is not used; finishing the load only closes the dialog.
                    public void loadComplete(int nbPages) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    public void onPageScrolled(int page, float positionOffset) {

                    }
                })
                .onError(new OnErrorListener() {
                    // On a load error, a short toast appears and the dialog closes, but
                    // empty_layout stays hidden.
                    public void onError(Throwable t) {
                        Toast.makeText(getApplicationContext(), "error",
                                Toast.LENGTH_SHORT).show();
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                })
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .spacing(0)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    /**
     * Called by the handler after the teacher info loads. With isJiangli false, it posts three
     * GWTBusMsg events, two of which carry step, and keeps the panel hidden.
     */
    private void initAddWeiXin() {
        if(isJiangli){
            bottom_layout.setVisibility(View.VISIBLE);
        }else{//如果是白嫖就直接调用接口
            EventBus.getDefault().post(new GWTBusMsg(2, 1, 2, "", 0.0, "0"));
            EventBus.getDefault().post(new GWTBusMsg(111, 1, step, "", 0.0, "0"));
            EventBus.getDefault().post(new GWTBusMsg(111, 6, step, "", 0.0, "0"));
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog, then after 2000 ms opens the app and closes the dialog; source is
     * passed through to openWeixin.
     */
    private void callback(final int source) {
        mMyLoadingDialog = new MyLoadingDialog(this, R.style.dialog1, false);
        mMyLoadingDialog.show();
        // new Handler() binds to the looper of the calling thread; callback is called from a click
        // listener, so the delayed task runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin(source);
                mMyLoadingDialog.dismiss();
            }
        }, 2000);
    }

    private long time = 0;
    /**
     * flag records that a launch was attempted, so onResume can post a follow-up event once.
     */
    private boolean flag = false;

    private void openWeixin(int source) {
        time = System.currentTimeMillis();
        // flag is set before the support check, so the next onResume posts the event even when the
        // app is not installed.
        flag = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        // 将该app注册到微信
        api.registerApp(Keys.APP_ID);
        // Support is judged by comparing the SDK's reported API level against a fixed minimum;
        // below it, only a toast is shown.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported) {
            MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent();
            // Starts the app's launcher activity directly by package and class name;
            // FLAG_ACTIVITY_NEW_TASK lets it open in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, when flag is still false, so nothing is posted
        // then.
        UnlockResult();
    }

    private void UnlockResult() {
        // flag is cleared before posting, so the event fires at most once per openWeixin call,
        // even if the activity resumes several times.
        if (flag) {
            flag = false;
            EventBus.getDefault().post(new GWTBusMsg(2, 1, 1, "", 0.0, "0"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps handleMessage from touching views after the activity is
        // destroyed.
        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both back paths set result -1, the value of Activity.RESULT_OK, before finishing.
        setResult(-1);
        finish();
    }

    @Override
    public void onBackTopPressed() {
        setResult(-1);
        finish();
    }

    /* 获取老师的微信号 */
    Handler mMasterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; the 2 sent on failure matches no case, so the panel and
            // teacher text stay as laid out.
            switch (msg.what) {
                case 1:
                    initAddWeiXin();
                    // An empty or "null" ID shows a placeholder text; otherwise the ID itself is
                    // shown.
                    if(TextUtils.isEmpty(mHeadMasterInfo.weChat) || "null".equals(mHeadMasterInfo.weChat)){
                        teacher.setText("暂无老师信息");
                    }else{
                        teacher.setText("" + mHeadMasterInfo.weChat);
                    }
                    break;
            }
        }
    };

    class HeadMasterRunnable implements Runnable {

        public HeadMasterRunnable() {
        }

        @Override
        public void run() {
            // The fixed argument "42" fills the format placeholder in the URL string resource.
            String url = String.format(getString(R.string.url_HeadMaster_masterType), "42");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                // The parsed info is stored before message 1 is sent, so it is already set when
                // the handler runs; any exception from the download or the parsing sends message 2
                // instead.
                mHeadMasterInfo = HeadMasterParser.parse(content);
                mMasterHandler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
                mMasterHandler.sendEmptyMessage(2);
            }
        }
    }
}
