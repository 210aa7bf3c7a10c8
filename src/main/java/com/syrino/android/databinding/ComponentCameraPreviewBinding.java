// The form that the view binding compiler generates for res/layout/component_camera_preview.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds the camera preview layout's root FrameLayout, the only view this binding exposes.
 */
public final class ComponentCameraPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentCameraPreviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraPreviewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding with a null root;
    // a non-FrameLayout root fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCameraPreviewBinding((FrameLayout) rootView);
  }
}
