// The form that the view binding compiler generates for res/layout/component_camera.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Gives typed access to the camera layout's root FrameLayout and nothing else.
 */
public final class ComponentCameraBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentCameraBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at runtime; a root that is not a
    // FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCameraBinding((FrameLayout) rootView);
  }
}
