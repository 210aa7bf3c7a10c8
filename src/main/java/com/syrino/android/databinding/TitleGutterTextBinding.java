// The form that the view binding compiler generates for res/layout/title_gutter_text.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds the root FrameLayout alone and binds no children, so bind checks only for null and casts.
 */
public final class TitleGutterTextBinding {
  @NonNull
  private final FrameLayout rootView;

  private TitleGutterTextBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if rootView is not a FrameLayout or a subclass.
    return new TitleGutterTextBinding((FrameLayout) rootView);
  }
}
