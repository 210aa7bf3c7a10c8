// The form that the view binding compiler generates for res/layout/title_gutter_rich.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root FrameLayout; without an inflate method, the caller inflates the view and
 * passes it to bind.
 */
public final class TitleGutterRichBinding {
  @NonNull
  private final FrameLayout rootView;

  private TitleGutterRichBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterRichBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A non-FrameLayout view throws ClassCastException at this cast.
    return new TitleGutterRichBinding((FrameLayout) rootView);
  }
}
