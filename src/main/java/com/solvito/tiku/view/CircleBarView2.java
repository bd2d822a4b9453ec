/*
 * Draws an animated half-ring gauge: a pale background arc over the top half of the view, with a
 * progress stroke over it that grows from the left end. setProgressNum stores the target sweep h
 * and starts CircleBarAnim. Each animation frame sets sweepAngle to a fraction of h and redraws,
 * and onDraw paints the current sweepAngle.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

public class CircleBarView2 extends View {
	private Paint progressPaint;
	private Paint rPaint;

	private float sweepAngle = 0;

	private float strokeWidth = 0;

	private float offset;

	private int h = 0;
	private ImageView bar;

	private int[] SECTION_COLORS = new int[] { 0xff6fce29, 0xffa8e953 };

	public CircleBarView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		SECTION_COLORS[0] = context.getResources().getColor(R.color.new_report_circel_bar_start);
		SECTION_COLORS[1] = context.getResources().getColor(R.color.new_report_circel_bar_end);
	}

	private void init(Context context, AttributeSet attrs) {
		// The arc rectangle is inset 9dp while the stroke is 11.5dp wide, and a stroke is centered
		// on its path, so the 5.75dp outer half stays inside the view.
		offset = Utils.dip2px(context, 9);
		strokeWidth = Utils.dip2px(context, 11.5f);
		this.rPaint = new Paint();
		rPaint.setStyle(Paint.Style.STROKE);
		rPaint.setColor(Color.parseColor("#F1FAEB"));
		rPaint.setStrokeCap(Paint.Cap.ROUND);
		rPaint.setStrokeWidth(strokeWidth);
		this.progressPaint = new Paint();
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(context.getResources().getColor(R.color.new_report_circel_bar_start));
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeWidth);
		anim = new CircleBarAnim();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF rectF = new RectF(offset,
				offset,
				canvas.getWidth() - offset,
				canvas.getHeight() - offset);
		// Start angle 180 is the left side and angles grow clockwise, so a 180 degree sweep covers
		// the top half. h is therefore in degrees, and a value of 180 fills the background.
		canvas.drawArc(rectF, 180, 180, false, rPaint);

		SweepGradient mSweepGradient = new SweepGradient(canvas.getWidth() / 2, canvas.getHeight() / 2, SECTION_COLORS, new float[]{0, (float)h / 360});
		Matrix matrix = new Matrix();
		matrix.setRotate(-90, canvas.getWidth() / 2, canvas.getHeight() / 2);
		mSweepGradient.setLocalMatrix(matrix);
		// Uses the same start angle as the background, so the progress overlays it from the left
		// end.
		canvas.drawArc(rectF, 180, sweepAngle, false, progressPaint);
	}

	private CircleBarAnim anim;

	/**
	 * num is the final sweep in degrees and diff is the animation length in milliseconds; calling
	 * this again restarts from an empty arc.
	 */
	public void setProgressNum(int num, int diff) {
		this.h = num;
		anim.setDuration(diff);
		startAnimation(anim);
	}

	public class CircleBarAnim extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {

			super.applyTransformation(interpolatedTime, t);
			// For example, with h = 120 an interpolated time of 0.5 gives a 60 degree sweep;
			// postInvalidate schedules the onDraw that shows it.
			sweepAngle = h * interpolatedTime;
			postInvalidate();
		}
	}

}
