/*
 * A labelled vertical bar inflated from gwx_rect_view. setDate writes the value into the text and
 * computes a bar height from 5dp up to about 179dp, and setType picks one of three backgrounds.
 * The handler then applies the height as new layout params on the bar view.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

public class GWXRectView extends LinearLayout {
    private Context mContext;
    private TextView tv;
    private View v;
    private int tempH = 0;
    private int h = 0;

    public GWXRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public GWXRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public GWXRectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gwx_rect_view, null);
        this.addView(view);
        tv = (TextView) view.findViewById(R.id.tv);
        v = view.findViewById(R.id.v);
    }

    /**
     * Height is 174dp scaled by ti/total, plus a 5dp floor, and maxH * ti is multiplied before the
     * integer division. For example, at 2x density maxH is 348px, so ti 3 and total 10 give 104px
     * plus 10px. total must not be 0, or the division throws ArithmeticException.
     */
    public void setDate(int ti, int total, int type) {
        setType(type);
        tv.setText(ti + "");
        int maxH = Utils.dip2px(mContext, 174);
        h = (int) (maxH * ti / total) + Utils.dip2px(mContext, 5);
        mHandler.sendEmptyMessage(1);
    }
    /**
     * ti is a fraction where 1.0 means full height; 0.25 is labelled through
     * Utils.doubleToInt(25.0) with a % sign and gets a quarter of 174dp plus 5dp.
     */
    public void setDate(double ti, int type) {
        setType(type);
        tv.setText(Utils.doubleToInt(ti * 100) + "%");
        int maxH = Utils.dip2px(mContext, 174);
        h = (int) (maxH * ti)  + Utils.dip2px(mContext, 5);
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Types other than 1, 2 or 3 leave the current background in place.
     */
    private void setType(int type) {
        if (type == 1) {
            v.setBackgroundResource(R.drawable.gwx_rect_bg1);
        } else if (type == 2) {
            v.setBackgroundResource(R.drawable.gwx_rect_bg2);
        } else if (type == 3) {
            v.setBackgroundResource(R.drawable.gwx_rect_bg3);
        }
    }

    /**
     * Created with no Looper argument, the handler uses the looper of the thread that builds the
     * view, so the new height is applied in a later message rather than inside setDate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 12.48f), h);
                    lp2.gravity = Gravity.CENTER_HORIZONTAL;
                    v.setLayoutParams(lp2);

                    break;

                default:
                    break;
            }
        }
    };
}
