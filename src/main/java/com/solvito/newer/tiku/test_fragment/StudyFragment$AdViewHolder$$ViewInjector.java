package com.solvito.newer.tiku.test_fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvito.wantiku.R;

/**
 * Binds the ad row's image and its click method (ButterKnife finds this class by name). The
 * image is both a field and the click target, so one lookup serves both.
 */
public class StudyFragment$AdViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StudyFragment.AdViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_image, "field 'mAdImage' and method 'AdOnClick'");
    target.mAdImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.AdOnClick();
        }
      });
  }

  public static void reset(StudyFragment.AdViewHolder target) {
    target.mAdImage = null;
  }
}
