// The form that the view binding compiler generates for res/layout/component_view_pager.xml.
package com.syrino.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the root ViewPager alone; no children are bound, so callers reach the pager only through
 * getRoot().
 */
public final class ComponentViewPagerBinding {
  @NonNull
  private final ViewPager rootView;

  private ComponentViewPagerBinding(@NonNull ViewPager rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when rootView is not a ViewPager or a subclass; nothing else is
    // checked.
    return new ComponentViewPagerBinding((ViewPager) rootView);
  }
}
