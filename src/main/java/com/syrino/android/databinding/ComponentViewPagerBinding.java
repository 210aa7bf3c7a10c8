// The form that the view binding compiler generates for res/layout/component_view_pager.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.syrino.android.R;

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
  public static ComponentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentViewPagerBinding((ViewPager) rootView);
  }
}
