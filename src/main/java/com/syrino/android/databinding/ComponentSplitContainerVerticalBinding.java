// The form that the view binding compiler generates for res/layout/component_split_container_vertical.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the vertical split container layout; unlike the horizontal
 * variant, it binds no child containers.
 */
public final class ComponentSplitContainerVerticalBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSplitContainerVerticalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding bind(@NonNull View rootView) {
    // Null fails fast with a NullPointerException labeled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the view is a LinearLayout.
    return new ComponentSplitContainerVerticalBinding((LinearLayout) rootView);
  }
}
