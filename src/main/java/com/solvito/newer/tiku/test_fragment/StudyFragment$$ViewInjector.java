package com.solvito.newer.tiku.test_fragment;

import butterknife.ButterKnife;

import com.solvito.wantiku.R;

/**
 * Binds the fragment's annotated view to the inflated layout (ButterKnife finds this class by
 * name). The field name is written as a string in the description.
 */
public class StudyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StudyFragment target, Object source) {
    target.mNewADSection = finder.findRequiredView(source, R.id.rl_new_ad_section, "field 'mNewADSection'");
  }

  public static void reset(StudyFragment target) {
    target.mNewADSection = null;
  }
}
