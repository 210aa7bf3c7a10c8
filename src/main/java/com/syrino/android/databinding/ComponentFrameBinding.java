// The form that the view binding compiler generates for res/layout/component_frame.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root FrameLayout; this layout has no child views with IDs, so getRoot returns
 * exactly the view given to bind.
 */
public final class ComponentFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFrameBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a non-FrameLayout view fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentFrameBinding((FrameLayout) rootView);
  }
}
