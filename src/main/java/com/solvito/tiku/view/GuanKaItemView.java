/*
 * Draws one slice of a long vertical sine wave, chosen by draw(position), so views for consecutive
 * positions continue the same curve. onMeasure demands exact sizes and sets the wave center and
 * amplitude from the width. The slice height (120dp) and the wave's vertical scale (2000dp over 3π
 * radians) are fixed in the constructor. Fields named X hold canvas y values and fields named Y
 * hold canvas x values, because drawLine is given them swapped.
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

public class GuanKaItemView extends View {

    private float mYAxisFontSize = 34;

    private String mNoDataMsg = "no data";

    private int mWidth, mHeight;
    private int mAverage = 5;
    private String[] mYAxis = {};

    private int mTextColor = Color.parseColor("#999999");
    private int mLineColor = Color.parseColor("#70FFFFFF");


    private int StrokeWidth;
    private int space;

    private int height;

    private int mPosition = 0;

    public GuanKaItemView(Context context) {
        this(context, null);
    }

    public GuanKaItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuanKaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StrokeWidth = Utils.dip2px(context, 5.76f);
        space = Utils.dip2px(context, 120);
        // onMeasure divides this by 3π, giving about 212dp per radian, so one 120dp slice spans
        // about 0.57 radians.
        height = Utils.dip2px(context, 2000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED matches neither branch and keeps the previous size, which is 0 before the
        // first exact measure.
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
        orignX = space * 1.0;
        // The wave center is the middle of the width and the amplitude is a fifth of the width;
        // for example, a 500px width swings 100px either side of 250px.
        orignY = mWidth / 2.0;
        drawWidth = mWidth / 5.0;
        drawHeight = height / (Math.PI * 3);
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

    protected void onDraw1(Canvas canvas) {
        double theta;
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(StrokeWidth);

        //开始点坐标

        theta = -Math.PI / 2;
        preX = orignX - drawHeight * theta - drawHeight * Math.PI * 0.5;
        preY = orignY + drawWidth * Math.sin(theta);
        while (theta < Math.PI * 5 / 2) {
            theta += 0.1;
            curX = orignX - drawHeight * theta - drawHeight * Math.PI * 0.5;
            curY = orignY + drawWidth * Math.sin(theta);
            canvas.drawLine(preY.floatValue(), preX.floatValue(), curY.floatValue(), curX.floatValue(), mPaint);
            preX = curX;
            preY = curY;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        double theta;
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(StrokeWidth);

        //开始点坐标
        theta = -Math.PI / 4;
        // Position p covers angles from -π/4 + p·0.57 to one slice further, and its curve starts
        // at canvas y = space and rises toward 0 as the angle grows.
        double startTheta = theta + mPosition * space / drawHeight;
        double endTheta = theta + (mPosition + 1) * space / drawHeight;
        double preTheta = startTheta;
        preX = space * 1.0;
        preY = orignY + drawWidth * Math.sin(preTheta);
        // Steps 0.1 radian at a time, about 21dp of height each, and may pass endTheta by part of
        // a step, drawing slightly above the top edge.
        while (preTheta <= endTheta) {
            preTheta += 0.1;
            curX = orignX - drawHeight * preTheta + drawHeight * startTheta;
            curY = orignY + drawWidth * Math.sin(preTheta);
            canvas.drawLine(preY.floatValue(), preX.floatValue(), curY.floatValue(), curX.floatValue(), mPaint);
            preX = curX;
            preY = curY;
        }
    }

    /**
     * Stores the slice index and requests a redraw with it; position 0 begins at angle -π/4.
     */
    public void draw(int position) {
        mPosition = position;
        invalidate();
    }
}
