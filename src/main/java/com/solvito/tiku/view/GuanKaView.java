/*
 * Draws a vertical sine wave that fills the view. onMeasure requires an exact width and height and
 * derives the wave center, amplitude and vertical scale from them. onDraw then joins points taken
 * every 0.1 radian with straight lines. As the drawLine calls show, fields named X carry canvas y
 * and fields named Y carry canvas x.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvito.tiku.util.Utils;

import java.util.HashMap;

public class GuanKaView extends View {

    private float mYAxisFontSize = 34;

    private String mNoDataMsg = "no data";

    private int mWidth, mHeight;
    private int mAverage = 5;
    private String[] mYAxis = {};

    private int mTextColor = Color.parseColor("#999999");
    private int mLineColor = Color.parseColor("#70FFFFFF");


    private int StrokeWidth;

    public GuanKaView(Context context) {
        this(context, null);
    }

    public GuanKaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuanKaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StrokeWidth = Utils.dip2px(context, 5.76f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY," +
                    "you should set like android:width=\"200dp\"");
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY," +
                    "you should set like android:height=\"200dp\"");
        }
        // The curve starts at the bottom edge, and drawHeight maps the wave's 3π radians onto the
        // full height, which is one and a half periods.
        orignX = mHeight * 1.0;
        orignY = mWidth / 2.0;
        // The amplitude is a sixth of the width; for example, a 600px width swings 100px either
        // side of 300px.
        drawWidth = mWidth / 6.0;
        drawHeight = mHeight / (Math.PI * 3);
        setMeasuredDimension(mWidth, mHeight);
    }

    private Double orignX;
    private Double orignY;
    private Double preX;
    private Double preY;
    private Double curX;
    private Double curY;
    private double drawWidth;
    private double drawHeight;

    private HashMap<Integer, Integer> mPointMap;

    @Override
    protected void onDraw(Canvas canvas) {
        double theta;
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(StrokeWidth);

        //开始点坐标

        theta = -Math.PI / 2;
        // At theta = -π/2 this gives mHeight, the bottom, and at 5π/2 it gives 0, the top. The
        // sine starts at -1, so the curve begins one amplitude left of center.
        preX = orignX - drawHeight * theta - drawHeight * Math.PI * 0.5;
        preY = orignY + drawWidth * Math.sin(theta);
        // The test runs before the step, so the last segment can end up to 0.1 radian past 5π/2,
        // just above the top edge.
        while (theta < Math.PI * 5 / 2) {
            theta += 0.1;
            curX = orignX - drawHeight * theta - drawHeight * Math.PI * 0.5;
            curY = orignY + drawWidth * Math.sin(theta);
            canvas.drawLine(preY.floatValue(), preX.floatValue(), curY.floatValue(), curX.floatValue(), mPaint);
            preX = curX;
            preY = curY;
        }
    }
}
