// The form that the view binding compiler generates for res/layout/compose_view_layout.xml.
package com.syrino.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

/**
 * The layout's root is itself the ComposeView, so getRoot() and the composeView field return the
 * same object.
 */
public final class ComposeViewLayoutBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ComposeViewLayoutBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeViewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No findViewById lookup is needed because the ComposeView is the root; a root of any other
    // type throws ClassCastException here, before the constructor runs.
    ComposeView composeView = (ComposeView) rootView;
    return new ComposeViewLayoutBinding((ComposeView) rootView, composeView);
  }
}
