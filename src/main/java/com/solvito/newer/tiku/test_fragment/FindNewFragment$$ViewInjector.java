/*
 * Connects a FindNewFragment to its inflated views. inject looks up each required id in source
 * through the ButterKnife Finder, casts the view to the field's widget type and stores it on the
 * target. It also attaches click listeners that forward to three fragment methods. reset sets the
 * same fields back to null but leaves the listeners on the views. inject has to run before any
 * code reads those fields.
 */
package com.solvito.newer.tiku.test_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvito.wantiku.R;

/**
 * Holds only static methods and keeps no state of its own; everything it writes lives on the
 * target fragment.
 */
public class FindNewFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id makes the Finder fail with the quoted description
   * instead of storing null. The casts assume each id has the matching widget type in the layout.
   * A different type fails with ClassCastException during injection, not later when the field is
   * used.
   */
  public static void inject(ButterKnife.Finder finder, final FindNewFragment target, Object source) {
    View view;
    // study_plan_big_layout is both stored in a field and given a click listener, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.study_plan_big_layout, "field 'mStudyPlanBigLayout' and method 'openStudyActivity1'");
    target.mStudyPlanBigLayout = (RelativeLayout) view;
    // target is declared final so this anonymous listener can capture it. The clicked view p0 is
    // ignored, and the listener calls openStudyActivity1 on the fragment.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openStudyActivity1();
        }
      });
    // The remaining lookups only assign fields and add no listeners. Each is independent of the
    // others, so their order here carries no meaning.
    target.mDakaStudyLayout = (LinearLayout) finder.findRequiredView(source, R.id.daka_study_layout, "field 'mDakaStudyLayout'");
    target.mTotalDakaNum = (TextView) finder.findRequiredView(source, R.id.total_daka_num, "field 'mTotalDakaNum'");
    target.mTodayDakaNum = (TextView) finder.findRequiredView(source, R.id.today_daka_num, "field 'mTodayDakaNum'");
    target.mTopStudyDays = (TextView) finder.findRequiredView(source, R.id.top_StudyDays, "field 'mTopStudyDays'");
    target.mTopRate = (TextView) finder.findRequiredView(source, R.id.top_rate, "field 'mTopRate'");
    target.mTopBigStudyDays = (TextView) finder.findRequiredView(source, R.id.top_big_study_days, "field 'mTopBigStudyDays'");
    target.mTopBigRate = (TextView) finder.findRequiredView(source, R.id.top_big_rate, "field 'mTopBigRate'");
    target.mTopBigOpenStartPlan = (TextView) finder.findRequiredView(source, R.id.top_big_open_start_plan, "field 'mTopBigOpenStartPlan'");
    target.mTopBigStudyDaysLayout = (LinearLayout) finder.findRequiredView(source, R.id.top_big_study_days_layout, "field 'mTopBigStudyDaysLayout'");
    target.mTopBigRateLayout = (LinearLayout) finder.findRequiredView(source, R.id.top_big_rate_layout, "field 'mTopBigRateLayout'");
    target.mTopOpenStartPlan = (LinearLayout) finder.findRequiredView(source, R.id.top_open_start_plan, "field 'mTopOpenStartPlan'");
    target.mJianChi = (LinearLayout) finder.findRequiredView(source, R.id.jianchi, "field 'mJianChi'");
    target.mRateLayout = (LinearLayout) finder.findRequiredView(source, R.id.rate_layout, "field 'mRateLayout'");
    target.daka_text1 = (TextView) finder.findRequiredView(source, R.id.daka_text1, "field 'daka_text1'");
    target.daka_text2 = (TextView) finder.findRequiredView(source, R.id.daka_text2, "field 'daka_text2'");
    target.lingjiang = (ImageView) finder.findRequiredView(source, R.id.lingjiang, "field 'lingjiang'");
    target.daka_jiaru = (ImageView) finder.findRequiredView(source, R.id.daka_jiaru, "field 'daka_jiaru'");
    target.study_text1 = (TextView) finder.findRequiredView(source, R.id.study_text1, "field 'study_text1'");
    target.study_text2 = (TextView) finder.findRequiredView(source, R.id.study_text2, "field 'study_text2'");
    target.nazheng = (ImageView) finder.findRequiredView(source, R.id.nazheng, "field 'nazheng'");
    target.not_finish_img = (ImageView) finder.findRequiredView(source, R.id.not_finish_img, "field 'not_finish_img'");
    target.study_jiaru = (ImageView) finder.findRequiredView(source, R.id.study_jiaru, "field 'study_jiaru'");
    target.daka_danwei1 = (TextView) finder.findRequiredView(source, R.id.daka_danwei1, "field 'daka_danwei1'");
    target.daka_danwei2 = (TextView) finder.findRequiredView(source, R.id.daka_danwei2, "field 'daka_danwei2'");
    target.study_danwei1 = (TextView) finder.findRequiredView(source, R.id.study_danwei1, "field 'study_danwei1'");
    target.study_danwei2 = (TextView) finder.findRequiredView(source, R.id.study_danwei2, "field 'study_danwei2'");
    target.study_big_text1 = (TextView) finder.findRequiredView(source, R.id.study_big_text1, "field 'study_big_text1'");
    target.study_big_text2 = (TextView) finder.findRequiredView(source, R.id.study_big_text2, "field 'study_big_text2'");
    target.study_big_danwei1 = (TextView) finder.findRequiredView(source, R.id.study_big_danwei1, "field 'study_big_danwei1'");
    target.study_big_danwei2 = (TextView) finder.findRequiredView(source, R.id.study_big_danwei2, "field 'study_big_danwei2'");
    target.countdown_layout = (RelativeLayout) finder.findRequiredView(source, R.id.countdown_layout, "field 'countdown_layout'");
    target.djs1 = (TextView) finder.findRequiredView(source, R.id.djs1, "field 'djs1'");
    target.djs2 = (TextView) finder.findRequiredView(source, R.id.djs2, "field 'djs2'");
    target.djs3 = (TextView) finder.findRequiredView(source, R.id.djs3, "field 'djs3'");
    target.daojishi_logo = (ImageView) finder.findRequiredView(source, R.id.daojishi_logo, "field 'daojishi_logo'");
    // small_daka_layout and small_study_plan_layout only receive listeners and are kept in no
    // field. For that reason reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.small_daka_layout, "method 'dakaMiniProgram'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.dakaMiniProgram();
        }
      });
    view = finder.findRequiredView(source, R.id.small_study_plan_layout, "method 'openStudyActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openStudyActivity();
        }
      });
  }
  /**
   * Clears the same set of fields that inject assigned, so the fragment stops holding those views.
   * The listeners stay attached to the views themselves.
   */
  public static void reset(FindNewFragment target) {
    target.mStudyPlanBigLayout = null;
    target.mDakaStudyLayout = null;
    target.mTotalDakaNum = null;
    target.mTodayDakaNum = null;
    target.mTopStudyDays = null;
    target.mTopRate = null;
    target.mTopBigStudyDays = null;
    target.mTopBigRate = null;
    target.mTopBigOpenStartPlan = null;
    target.mTopBigStudyDaysLayout = null;
    target.mTopBigRateLayout = null;
    target.mTopOpenStartPlan = null;
    target.mJianChi = null;
    target.mRateLayout = null;
    target.daka_text1 = null;
    target.daka_text2 = null;
    target.lingjiang = null;
    target.daka_jiaru = null;
    target.study_text1 = null;
    target.study_text2 = null;
    target.nazheng = null;
    target.not_finish_img = null;
    target.study_jiaru = null;
    target.daka_danwei1 = null;
    target.daka_danwei2 = null;
    target.study_danwei1 = null;
    target.study_danwei2 = null;
    target.study_big_text1 = null;
    target.study_big_text2 = null;
    target.study_big_danwei1 = null;
    target.study_big_danwei2 = null;
    target.countdown_layout = null;
    target.djs1 = null;
    target.djs2 = null;
    target.djs3 = null;
    target.daojishi_logo = null;
  }
}
