/*
 * Shows a full-screen dialog, visible as soon as it is constructed, whose button records an unlock
 * attempt in ExamApplication and then opens the WeChat app's launcher screen. Before launching, it
 * registers the app id with the WeChat SDK and checks the installed app's supported API level; if
 * that check fails, it shows a toast instead.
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
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class GWTUnlockDialog2 extends Dialog implements View.OnClickListener {

    private Context mContext;

    public GWTUnlockDialog2(Context context) {
        super(context, R.style.upgrade_dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.gwt_view_unlock2_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        show();
    }

    private RelativeLayout btn_add_wenxin;
    private Listener listerner;

    public void setListener(Listener listener) {
        listerner = listener;
    }

    private void initView() {
        btn_add_wenxin = (RelativeLayout) findViewById(R.id.btn_add_weixin);
        btn_add_wenxin.setOnClickListener(this);
    }

    public interface Listener {
        void refresh();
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
     * The time and the flag are set before the support check, so they are recorded even when the
     * app cannot be opened.
     */
    private void openWeixin() {
        ExamApplication.mgwtUnlockTime = System.currentTimeMillis();
        ExamApplication.mgwtUnlockPay = true;

        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        // getWXAppSupportAPI reports the API level of the installed app; any level below this
        // constant takes the toast branch.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported) {
            MyToast.show(mContext, "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        }
    }

}
