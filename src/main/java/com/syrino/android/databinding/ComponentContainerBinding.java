// The form that the view binding compiler generates for res/layout/component_container.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout; with no child views to find, getRoot returns exactly the view
 * given to bind.
 */
public final class ComponentContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentContainerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a non-FrameLayout root fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentContainerBinding((FrameLayout) rootView);
  }
}
