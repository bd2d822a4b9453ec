package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.wantiku.R;

/**
 * The VIP offer dialogs of the study tab: a title, a text, a button that takes the offer and a
 * close button.
 */
public class VipOfferDialog extends Dialog {
    protected final Activity activity;
    private final TextView title;
    private final TextView content;

    protected VipOfferDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_offer);
        title = (TextView) findViewById(R.id.vip_dialog_title);
        content = (TextView) findViewById(R.id.vip_dialog_content);
        findViewById(R.id.vip_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.vip_dialog_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onGo();
            }
        });
    }

    protected void setTexts(String titleText, String contentText) {
        title.setText(titleText);
        content.setText(contentText);
    }

    /** Taking the offer opens the membership screen; source tells it where the user came from. */
    protected void onGo() {
        Intent intent = new Intent(activity, MemberActivityNew.class);
        intent.putExtra("source", 12);
        activity.startActivity(intent);
    }
}
