/*
 * Shows a full-screen dialog that displays the weChat value from a HeadMasterInfo, copies it to
 * the clipboard and shows itself as soon as it is constructed. It then runs an eight-second
 * countdown that dismisses the dialog and calls Listener1.onAddWeiXin. A java.util.Timer fires
 * every second and posts message 0 to TimerHandler, which updates the time label and decrements
 * countdown. The button click and the dismiss listener both stop the timer and clear queued ticks.
 * Separately, unLockSucess hands a VerifyRunnable to Utils.executeTask; it queries the unlock URL
 * and reports through mHandler, which shows a toast on success or opens GWTUnlockDialog2 on
 * failure.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

public class GWTUnlockDialog1 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private HeadMasterInfo mHeadMasterInfo;
    private TextView btn_add_wenxin, weixin_hao,time;
    private Timer mTimer;

    /**
     * The listener is stored before init because init starts the countdown, and the countdown ends
     * by calling this listener.
     */
    public GWTUnlockDialog1(Context context, HeadMasterInfo headMasterInfo, Listener1 listener1) {
        super(context, R.style.upgrade_dialog);
        this.mHeadMasterInfo = headMasterInfo;
        mListener1 = listener1;
        init(context);
    }

    private Listener1 mListener1;

    private void init(Context context) {
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.gwt_view_unlock1_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        // Every way of dismissing (outside touch, back key or code) stops the timer and drops
        // queued ticks, so no tick is handled after the dialog is gone.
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

        // The timer is created after initView, so the time view already exists when the first
        // tick, scheduled with zero delay, is handled.
        mTimer = createTimer();

        //保存微信号到剪贴板
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(mHeadMasterInfo.weChat);
        // The constructor shows the dialog itself, so callers receive a dialog that is already
        // visible.
        show();
    }

    private void initView() {
        btn_add_wenxin = (TextView) findViewById(R.id.btn_add_weixin);
        time = (TextView) findViewById(R.id.time);
        weixin_hao = (TextView) findViewById(R.id.weixin_hao);
        weixin_hao.setText(mHeadMasterInfo.weChat);
        btn_add_wenxin.setOnClickListener(this);
    }

    public interface Listener1{
        void onAddWeiXin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_weixin:
                // The countdown is stopped before dismissing, so the listener is called once from
                // this click and not a second time when countdown would reach zero.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (TimerHandler != null) {
                    TimerHandler.removeCallbacksAndMessages(null);
                }
                dismiss();
                if (mListener1 != null){
                    mListener1.onAddWeiXin();
                }
                break;
            default:
                break;
        }
    }

    private static final int SUCESS = 1;
    private static final int FAILED = 2;

    /**
     * This only starts the check; the result arrives later as a message to mHandler.
     */
    public void unLockSucess() {
        Utils.executeTask(new VerifyRunnable());
    }

    /**
     * Handler() with no looper argument binds to the looper of the thread that builds the dialog,
     * so the toast and dialog work runs on that thread whichever thread posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCESS: {
                    MyToast.show(mContext, "解锁成功", 1000);
                    break;
                }
                case FAILED: {
                    // The new dialog is stored in ExamApplication so other code can reach it;
                    // GWTUnlockDialog2 already calls show() in its own constructor.
                    ExamApplication.gwtUnlockDialog2 = new GWTUnlockDialog2(mContext);
                    ExamApplication.gwtUnlockDialog2.show();
                    break;
                }
            }
        }
    };

    class VerifyRunnable implements Runnable {

        public VerifyRunnable() {
        }

        @Override
        public void run() {
            String url = mContext.getString(R.string.Url_kbjt_Unlock, "3");
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                JSONObject json = new JSONObject(content);
                // optInt returns 0 when MsgCode is missing, so only an explicit 1 counts as
                // success; any other value, and any exception from the download or the JSON parse,
                // ends in FAILED.
                int MsgCode = json.optInt("MsgCode");
                if (MsgCode == 1) {
                    mHandler.sendEmptyMessage(SUCESS);
                } else {
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(FAILED);
            }
        }

    }

    /**
     * Trace: the tick at 0 s shows 8s and leaves 7, and the tick at 7 s shows 1s and leaves 0. The
     * tick at 8 s finds 0 and closes the dialog, so the label counts 8 down to 1 over about eight
     * seconds.
     */
    private int countdown = 8;

    Handler TimerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (countdown == 0) {
                        // Cancelling here stops further ticks from calling the listener again;
                        // dismiss then clears any queued ticks through the dismiss listener.
                        mTimer.cancel();
                        dismiss();
                        if (mListener1 != null){
                            mListener1.onAddWeiXin();
                        }
                    } else {
                        time.setText(countdown + "s");
                        countdown--;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private Timer createTimer() {
        // Resetting here makes every new timer start counting from 8.
        countdown = 8;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
        return timer;
    }

}
