// The form that the view binding compiler generates for res/layout/component_tab_layout.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import com.syrino.android.R;

public final class ComponentTabLayoutBinding {
  @NonNull
  private final TabLayout rootView;

  private ComponentTabLayoutBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentTabLayoutBinding((TabLayout) rootView);
  }
}
