// The form that the view binding compiler generates for res/layout/component_spinner.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout of the spinner layout; no child views are bound.
 */
public final class ComponentSpinnerBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentSpinnerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpinnerBinding bind(@NonNull View rootView) {
    // Rejects null with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a FrameLayout; anything else throws ClassCastException.
    return new ComponentSpinnerBinding((FrameLayout) rootView);
  }
}
