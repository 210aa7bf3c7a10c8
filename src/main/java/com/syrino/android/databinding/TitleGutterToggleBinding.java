// The form that the view binding compiler generates for res/layout/title_gutter_toggle.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Wraps only the root FrameLayout, with no child fields; it is built solely by bind over an
 * already inflated view.
 */
public final class TitleGutterToggleBinding {
  @NonNull
  private final FrameLayout rootView;

  private TitleGutterToggleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterToggleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view of another type makes this cast throw ClassCastException.
    return new TitleGutterToggleBinding((FrameLayout) rootView);
  }
}
