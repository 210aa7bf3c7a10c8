// The form that the view binding compiler generates for res/layout/component_comment_pager.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps just the pager's root LinearLayout, since no child views with IDs are looked up; getRoot
 * returns the view passed to bind.
 */
public final class ComponentCommentPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentCommentPagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentPagerBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any view that is not a LinearLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCommentPagerBinding((LinearLayout) rootView);
  }
}
