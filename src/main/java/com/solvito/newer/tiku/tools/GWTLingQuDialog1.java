/*
 * Shows a full-screen dialog with a WeChat ID taken from HeadMasterInfo and copies that ID to the
 * clipboard. It then counts down eight seconds before closing itself and calling
 * Listener1.onAddWeiXin; the add button does the same at once. The constructor shows the dialog
 * itself, so callers do not call show. unLockSucess separately sends an unlock request from
 * VerifyRunnable. mHandler then shows a toast on success, or creates and shows a GWTUnlockDialog2
 * kept in ExamApplication.gwtUnlockDialog2 on failure. The dismiss listener stops the countdown
 * timer and clears its handler.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GWTLingQuDialog1 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView btn_add_wenxin;
    private TextView weixin_hao;
    private TextView time;


    private static final int SUCESS = 1;
    private static final int FAILED = 2;
    private HeadMasterInfo mHeadMasterInfo;
    private Listener1 mListener1;


    /**
     * headMasterInfo must not be null, because its weChat value is read while the constructor
     * runs.
     */
    public GWTLingQuDialog1(Context context, HeadMasterInfo headMasterInfo, Listener1 listener1) {
        super(context, R.style.upgrade_dialog);
        mHeadMasterInfo = headMasterInfo;
        mListener1 = listener1;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setContentView(R.layout.gwt_view_lingqu1_dialog);
        setCanceledOnTouchOutside(true);
        initView();

        // Cancelling the timer stops future ticks. Removing all handler messages drops ticks
        // already queued, so the countdown does not keep updating the view or calling the listener
        // after dismissal, whatever closed the dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (TimerHandler != null) {
                    TimerHandler.removeCallbacksAndMessages(null);
                }

            }
        });
        // The countdown starts before show(). Its first tick goes through TimerHandler, so the
        // view is updated only once the handler processes that message.
        mTimer = createTimer();

        // Copying the ID to the clipboard right away lets the user paste it into WeChat without
        // typing it.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(mHeadMasterInfo.weChat);

        // Showing the dialog here means that constructing it is enough to display it.
        show();
    }

    private void initView() {
        btn_add_wenxin = (TextView) findViewById(R.id.btn_add_weixin);
        time = (TextView) findViewById(R.id.time);
        weixin_hao = (TextView) findViewById(R.id.weixin_hao);
        weixin_hao.setText(mHeadMasterInfo.weChat);
        btn_add_wenxin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_weixin:
                // The timer and pending ticks are stopped before dismiss so no tick can fire in
                // between. The listener runs after the dialog has closed.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (TimerHandler != null) {
                    TimerHandler.removeCallbacksAndMessages(null);
                }
                dismiss();
                if (mListener1 != null) {
                    mListener1.onAddWeiXin();
                }
                break;
        }
    }


    /**
     * Runs independently of the countdown and can be called at any time. The result arrives later
     * through mHandler.
     */
    public void unLockSucess(){
        Utils.executeTask(new VerifyRunnable());
    }

    /**
     * 验证请求
     */
    class VerifyRunnable implements Runnable {

        @Override
        public void run() {// 解锁类型 UnlockType 传 3
            String url = mContext.getString(R.string.Url_kbjt_Unlock, "" + 3);

            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                JSONObject json = new JSONObject(content);
                int MsgCode = json.optInt("MsgCode");
                if (MsgCode == 1) {//成功
                    mHandler.sendEmptyMessage(SUCESS);
                } else {//失败
                    mHandler.sendEmptyMessage(FAILED);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(FAILED);
            }
        }
    }

    /**
     * Processes messages on the thread that built the dialog. Success shows a 1000 ms toast.
     * Failure creates a new GWTUnlockDialog2, which replaces any dialog already stored in the
     * static field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SUCESS:
                    MyToast.show(mContext, "解锁成功", 1000);
                    break;
                case FAILED:
                    //解锁失败，弹出 GWTUnlockDialog2
                    ExamApplication.gwtUnlockDialog2 = new GWTUnlockDialog2(mContext);
                    ExamApplication.gwtUnlockDialog2.show();
                    break;
            }
        }
    };


    private Timer mTimer;
    /**
     * The number of seconds left to display. createTimer resets it.
     */
    private int n = 8;

    /**
     * The task runs on the Timer's own thread, so it only posts message 0 and leaves view work to
     * TimerHandler. With no delay and a 1000 ms period, ticks one to eight show "8s" down to "1s".
     * The ninth tick, about eight seconds in, finds n at 0 and closes the dialog.
     */
    private Timer createTimer() {
        n = 8;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
        return mTimer;
    }

    Handler TimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reaching zero behaves like tapping the add button: the timer stops, the
                    // dialog closes, and onAddWeiXin is called.
                    if (n == 0) {
                        mTimer.cancel();
                        dismiss();
                        if (mListener1 != null) {
                            mListener1.onAddWeiXin();
                        }
                    } else {
                        time.setText(n + "s");
                        n--;
                    }
                    break;
            }
        }
    };

    public interface Listener1 {
        void onAddWeiXin();
    }

}
