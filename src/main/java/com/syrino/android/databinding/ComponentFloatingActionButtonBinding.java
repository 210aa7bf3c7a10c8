// The form that the view binding compiler generates for res/layout/component_floating_action_button.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout; no child views are looked up, so getRoot returns the same view
 * that bind was given.
 */
public final class ComponentFloatingActionButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentFloatingActionButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFloatingActionButtonBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a root that is not a
    // FrameLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentFloatingActionButtonBinding((FrameLayout) rootView);
  }
}
