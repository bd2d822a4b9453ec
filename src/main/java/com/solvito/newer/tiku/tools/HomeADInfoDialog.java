/*
 * Shows a full-screen advertisement dialog for the first notice in an AdNoticeList. Building it
 * reports an exposure statistic chosen by that notice's ad type, loads the notice picture and
 * wires an image and a close button. Tapping the image builds an AdIntentType from the notice and
 * the current account, hands it to Utils.startActivityFromAd and then dismisses; the close button
 * only dismisses. Outside touches and the back key do nothing, and the constructor does not call
 * show(), so the caller must.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.AdNoticeList;
import com.solvito.tiku.info.AdIntentType;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

public class HomeADInfoDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private AdNoticeList adNoticeList;
    private ImageView image;
    private ImageView close;

    public HomeADInfoDialog(Activity context, AdNoticeList adNoticeList) {
        super(context, R.style.upgrade_dialog);
        this.mContext = context;
        this.adNoticeList = adNoticeList;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_home_ad_info);
        setCanceledOnTouchOutside(false);

        initView();
    }


    /**
     * Every branch below and the image code read getNotice().get(0), so the list must hold at
     * least one notice.
     */
    private void initView() {
        if (adNoticeList != null) {
            // The ad type selects the first StatisticRunnable argument: for example, type 26 sends
            // 40 and type 57 sends 175. The other arguments are the same in every branch, and a
            // type not listed sends no statistic.
            if (adNoticeList.getNotice().get(0).getAdType() == 8) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 20, -1, 1, 6));
            } else if (adNoticeList.getNotice().get(0).getAdType() == 26) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 40, -1, 1, 6));
            } else if (adNoticeList.getNotice().get(0).getAdType() == 30) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 45, -1, 1, 6));
            } else if (adNoticeList.getNotice().get(0).getAdType() == 24) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 50, -1, 1, 6));
            } else if (adNoticeList.getNotice().get(0).getAdType() == 7) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 8, -1, 1, 6));
            } else if (adNoticeList.getNotice().get(0).getAdType() == 6) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 10, -1, 1, 6));
            }else if (adNoticeList.getNotice().get(0).getAdType() == 51) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 170, -1, 1, 6));
            }else if (adNoticeList.getNotice().get(0).getAdType() == 57) {
                //弹窗曝光
                Utils.executeTask(new StatisticRunnable(mContext, 175, -1, 1, 6));
            }
        }
        image = (ImageView) findViewById(R.id.image);

        ExamApplication.imageLoader.displayImage(adNoticeList.getNotice().get(0).getPicUrl(), image, Utils.optionAd);
        image.setOnClickListener(this);

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
    }


    /**
     * Left empty so the back key cannot close the dialog; with outside touches also disabled, only
     * the image or the close button dismisses it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image: {
                AdIntentType adIntentType = new AdIntentType();
                adIntentType.adUrl = adNoticeList.getNotice().get(0).getUrl();
                adIntentType.displayTitle = ExamApplication.getAccountInfo().displayTitle;
                adIntentType.subjectId = ExamApplication.getAccountInfo().subjectId;
                adIntentType.HeadMasterId = adNoticeList.getNotice().get(0).getHeadMasterId();
                // Appending an empty string turns the course id into the String the AdIntentType
                // field holds.
                adIntentType.CourseId = adNoticeList.getNotice().get(0).getCourseId() + "";
                Utils.startActivityFromAd(mContext, adNoticeList.getNotice().get(0).getAdType(),
                        adIntentType, 10);
                // The dialog is dismissed after the activity is started, so it closes whichever
                // screen opens.
                dismiss();
                break;
            }
            case R.id.close: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }

}
