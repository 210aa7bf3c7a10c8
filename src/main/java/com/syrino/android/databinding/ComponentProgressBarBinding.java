// The form that the view binding compiler generates for res/layout/component_progress_bar.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout of the progress bar layout; no child views are bound.
 */
public final class ComponentProgressBarBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentProgressBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProgressBarBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException labeled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a FrameLayout, or the cast throws ClassCastException.
    return new ComponentProgressBarBinding((FrameLayout) rootView);
  }
}
