/*
 * A dialog with no title that shows dialog_hint8 and closes on a tap outside it or on its
 * display_papers_lin layout; only the layout tap also calls the listener's onDismiss.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvito.wantiku.R;

public class HintDialog8 extends Dialog implements View.OnClickListener {
    private Listener mListener;
    private LinearLayout mLin;
    private String tag = "";

    public interface Listener {
        void onDismiss();
    }

    public HintDialog8(Context context, int theme) {//第二个参数是自定义的dialog样式
        super(context, theme);
        // requestWindowFeature has to run before setContentView, which Android enforces, and
        // findViewById() needs the inflated content in order to find the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint8);
        this.setCanceledOnTouchOutside(true);//设置点击外部dialog消失
        findViewById();
    }

    /**
     * This no-argument method only overloads Dialog.findViewById(int), which it calls.
     */
    private void findViewById() {
        mLin = (LinearLayout) findViewById(R.id.display_papers_lin);
        mLin.setOnClickListener(HintDialog8.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.display_papers_lin:
                dismiss();
                // The listener is optional; with none set, the tap only dismisses the dialog.
                if (mListener != null) {
                    mListener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

}
