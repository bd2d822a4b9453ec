/*
 * Builds the exam reminder from a KaoShiTimeInfo and a WeChat id in its constructor but does not
 * show itself, so the caller must call show(). The listener hears only the add-WeChat button, and
 * the close button just dismisses.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoShiTimeInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

/**
 * Exam reminder: the days left and, when a head teacher is given, their WeChat id with 加微信.
 */
public class KaoShiTingXingDialog extends Dialog {

    public interface Listener {
        void onAddWeiXin();
    }

    public KaoShiTingXingDialog(Activity context, final Listener listener, KaoShiTimeInfo info, String weChat) {
        super(context, R.style.upgrade_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kaoshi_tixing);
        ((TextView) findViewById(R.id.days)).setText(context.getString(R.string.kaoshi_days, info == null ? 0 : info.ExamDateRemind));
        ImageView image = (ImageView) findViewById(R.id.image);
        // The picture loads only when a URL is given; without one, the image keeps whatever the
        // layout sets.
        if (info != null && !TextUtils.isEmpty(info.RemindPic)) {
            ExamApplication.imageLoader.displayImage(info.RemindPic, image, Utils.optionAd);
        }
        View teacher = findViewById(R.id.wechat_layout);
        // The WeChat row is hidden for a null or empty id, though its text is still set below.
        teacher.setVisibility(TextUtils.isEmpty(weChat) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.wechat)).setText(context.getString(R.string.kaoshi_wechat, weChat));
        findViewById(R.id.add_wechat).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is told before the dialog closes.
                listener.onAddWeiXin();
                dismiss();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
