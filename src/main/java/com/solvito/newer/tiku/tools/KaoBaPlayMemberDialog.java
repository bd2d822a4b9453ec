/*
 * Shows a bottom dialog telling the user an episode needs unlocking, filled entirely in the
 * constructor from the values passed in. initView writes the episode title, date and size, and
 * styles the button by type. Type 2 asks the user to add a teacher and hands that action to the
 * caller's Listener, while type 3 opens MemberActivityNew.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.tiku.util.VipUtils;
import com.solvito.wantiku.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KaoBaPlayMemberDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout close;
    private TextView title;
    private TextView info;
    private TextView content;
    private TextView submit_btn;

    private Activity mContext;

    /**
     * The value 2 or 3 selects the teacher path or the membership path in both initView and
     * onClick.
     */
    private int mType;
    private String titleStr, mTime, mSize;

    private SimpleDateFormat sdfkaoba1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfkaoba2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Called only for type 2, just before the dialog closes.
     */
    private Listener mListener;

    public interface Listener {
        public void headMaster();
    }

    /**
     * KaoBatime is expected in the yyyy-MM-dd'T'HH:mm:ss form; KaoBacontent is shown after the
     * date, separated by " | ".
     */
    public KaoBaPlayMemberDialog(Activity context, int KaoBatype, String KaoBatitle, String KaoBatime, String KaoBacontent, Listener listener) {
        super(context, R.style.upgrade_dialog);
        this.mContext = context;
        this.mType = KaoBatype;
        this.titleStr = KaoBatitle;
        this.mListener = listener;
        this.mTime = KaoBatime;
        this.mSize = KaoBacontent;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kaoba_play_member);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        close = (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("本期内容：" + titleStr);
        info = (TextView) findViewById(R.id.info);
        content = (TextView) findViewById(R.id.content);
        // A time that fails to parse leaves dateText empty, so the line reads " | " followed by
        // the size.
        String dateText = "";
        Date date;
        try {
            date = sdfkaoba2.parse(mTime);
            dateText = sdfkaoba1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        content.setText(dateText + " | " + mSize);
        submit_btn = (TextView) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        // Types other than 2 and 3 keep the button text, colours and info text from the layout.
        switch (mType) {
            case 2:
                submit_btn.setText("立即加老师解锁");
                submit_btn.setBackgroundResource(R.drawable.kaoba_play_member_dialog_btn_bg2);
                submit_btn.setTextColor(Color.parseColor("#FFFFFF"));
                info.setText("收听更多内容请先加老师解锁");
                break;
            case 3:
                submit_btn.setText("开通超级会员");
                submit_btn.setBackgroundResource(R.drawable.kaoba_play_member_dialog_btn_bg1);
                submit_btn.setTextColor(Color.parseColor("#333333"));
                info.setText("收听更多内容请开通万题库会员");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.submit_btn:
                switch (mType) {
                    case 2:
                        if (mListener != null) {
                            mListener.headMaster();
                        }
                        dismiss();
                        break;
                    case 3:
                        Intent intent = new Intent(mContext, MemberActivityNew.class);
                        // The member screen receives the VIP level tied to privilege 41 as
                        // currentPosition, and the fixed source 68.
                        intent.putExtra("currentPosition", VipUtils.getVipLevelByPrivilege(41));
                        intent.putExtra("source", 68);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Reached after every type, so the submit button always closes the dialog; for
                // type 3 this happens after the member screen has been started.
                dismiss();
                break;
            default:
                break;
        }
    }
}
