// The form that the view binding compiler generates for res/layout/component_story.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout of the story layout.
 */
public final class ComponentStoryBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentStoryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStoryBinding bind(@NonNull View rootView) {
    // Rejects null with NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a FrameLayout, or ClassCastException is thrown.
    return new ComponentStoryBinding((FrameLayout) rootView);
  }
}
