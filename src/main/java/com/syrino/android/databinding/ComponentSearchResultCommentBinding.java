// The form that the view binding compiler generates for res/layout/component_search_result_comment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds only the root LinearLayout of the search result comment layout; no child lookups happen.
 */
public final class ComponentSearchResultCommentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchResultCommentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultCommentBinding bind(@NonNull View rootView) {
    // Null fails fast with a NullPointerException labeled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Casting anything other than a LinearLayout throws ClassCastException.
    return new ComponentSearchResultCommentBinding((LinearLayout) rootView);
  }
}
