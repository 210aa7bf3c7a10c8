// The form that the view binding compiler generates for res/layout/component_tab_layout.xml.
package com.syrino.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds only the root TabLayout and has no inflate method, so callers inflate the view themselves
 * and pass it to bind.
 */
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
  public static ComponentTabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A view that is not a TabLayout fails here with ClassCastException; a null view was already
    // rejected above with a NullPointerException naming rootView.
    return new ComponentTabLayoutBinding((TabLayout) rootView);
  }
}
