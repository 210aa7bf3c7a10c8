// The form that the view binding compiler generates for res/layout/title_gutter_avatar.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root FrameLayout; with no inflate method and no children, bind over a caller's
 * view is the one way to build it.
 */
public final class TitleGutterAvatarBinding {
  @NonNull
  private final FrameLayout rootView;

  private TitleGutterAvatarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterAvatarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a FrameLayout or a subclass.
    return new TitleGutterAvatarBinding((FrameLayout) rootView);
  }
}
