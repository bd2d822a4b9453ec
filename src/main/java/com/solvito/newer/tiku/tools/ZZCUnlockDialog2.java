/*
 * A full-screen dialog whose one button records an unlock attempt in ExamApplication and then
 * opens the WeChat app. As with ZZCUnlockDialog1, the constructor shows the dialog itself. A
 * Listener can be stored through setListener, but nothing in this class calls it.
 */
package com.solvito.newer.tiku.tools;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ZZCUnlockDialog2 extends Dialog implements
        View.OnClickListener {
    private Context mContext;
    private RelativeLayout btn_add_wenxin;
    private Listener listerner;

    public ZZCUnlockDialog2(Context context) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.zzc_view_unlock2_dialog);
        setCanceledOnTouchOutside(true);
        initView();

        show();
    }
    public void setListener(Listener listener){
        listerner = listener;
    }
    private void initView() {
        btn_add_wenxin = (RelativeLayout) findViewById(R.id.btn_add_weixin);

        btn_add_wenxin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_weixin:
                openWeixin();
                break;
            default:
                break;
        }
    }

    /**
     * The time stamp and pending flag are set before the WeChat check, so they are recorded even
     * when WeChat cannot be opened.
     */
    private void openWeixin() {
        ExamApplication.mZZCUnlockTime = System.currentTimeMillis();
        ExamApplication.mZZCUnlockPay = true;

        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        // If the support level reported by the SDK is below this constant, WeChat is treated as
        // unavailable and only a toast is shown.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported) {
            MyToast.show(mContext, "检查是否安装微信", 1);
        } else {
            Intent intent = new Intent();
            // The explicit component, together with ACTION_MAIN and CATEGORY_LAUNCHER, opens
            // WeChat the same way its launcher icon does.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Needed because mContext may not be an Activity, and starting an activity from a
            // non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        }
    }
    public interface Listener{
        void refresh();
    }
}
