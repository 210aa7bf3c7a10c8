// The form that the view binding compiler generates for res/layout/title_gutter_button.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Wraps the root FrameLayout alone; callers inflate the view themselves, since there is no inflate
 * method, and reach it through getRoot().
 */
public final class TitleGutterButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  private TitleGutterButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless rootView is a FrameLayout or a subclass.
    return new TitleGutterButtonBinding((FrameLayout) rootView);
  }
}
