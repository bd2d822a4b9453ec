/*
 * Shows a full-screen image dialog for a notice id and an image URL, and logs an exposure event
 * when it is built. The image and the close button both store a per-subject preference flag, call
 * the optional Listener and dismiss. Only the image also logs a click event and opens a WeChat
 * mini program through NoticeMiniProgram. That path carries the subject, area and notice id read
 * from ExamApplication. The back key and outside touches are ignored, and the caller must call
 * show().
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class HomeADInfoDialog1 extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private String mImgUrl;
    private int mNoticeId;
    private ImageView image;
    private ImageView close;
    public interface Listener {
        public void onClick();
    }
    private Listener mListener;
    public HomeADInfoDialog1(Activity context, int id,String ImgUrl,Listener listener) {
        super(context, R.style.upgrade_dialog);
        this.mContext = context;
        this.mNoticeId = id;
        this.mImgUrl = ImgUrl;
        this.mListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_home_ad_info1);
        setCanceledOnTouchOutside(false);

        initView();
    }


    private void initView() {
        MobclickAgent.onEvent(mContext, "xinren_zhuanxiang_tankuang_exposure");
        image = (ImageView) findViewById(R.id.image);
        ExamApplication.imageLoader.displayImage(mImgUrl, image, Utils.optionAd);
        image.setOnClickListener(this);

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image: {


                MobclickAgent.onEvent(mContext, "xinren_zhuanxiang_tankuang_click");
                // The key is subjectParentId followed by a fixed suffix, so the flag is kept
                // separately for each parent subject; for parent 432 the key is
                // 432isXinRenImgClose.
                MySharedPreferences.getMySharedPreferences(mContext).setbooleanValue(ExamApplication.subjectParentId + "isXinRenImgClose", true);
                //打开小程序
                NoticeMiniProgram();
                // The listener runs after the mini-program request is sent and before dismissal,
                // and the close button calls it too, so it cannot tell which button was tapped.
                if (mListener != null){
                    mListener.onClick();
                }
                dismiss();
                break;
            }
            case R.id.close: {
                MySharedPreferences.getMySharedPreferences(mContext).setbooleanValue(ExamApplication.subjectParentId + "isXinRenImgClose", true);
                if (mListener != null){
                    mListener.onClick();
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }
    //打开小程序
    public void NoticeMiniProgram() {
        // Parent subject 432 sends the province id with institution area "0", parent 715 sends
        // area 0 with the institution area id, and any other parent sends 0 and "0".
        int UserAreaId = 0;
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        // The WeChat app id is the third element of the share-id array.
        String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        String path = "/packageStudyPlan/pages/AppAddWxLanding/AppAddWxLanding?IsShare=1";
        path += "&source=printAddTeach";
        // Tourist accounts get no token parameter.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&token=" + ExamApplication.Token;
        }
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        // For parent 432 with province id 5, this appends &UserAreaId=5 and the next line appends
        // &InstitutionAreaId=0.
        path += "&UserAreaId=" + UserAreaId;
        path += "&InstitutionAreaId=" + shiyedanwei;
        path += "&type=38";
        path += "&noticeId=" + mNoticeId;
        // token is masked in the log
        LogUtil.print("FindNewFragment ", path.replaceAll("token=[^&]*", "token=***"));
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
