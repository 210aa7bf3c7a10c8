// The form that the view binding compiler generates for res/layout/component_search_result_flex_space.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps only the root LinearLayout of the search result flex space layout; there are no child
 * fields, so no missing-ID failure is possible.
 */
public final class ComponentSearchResultFlexSpaceBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchResultFlexSpaceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultFlexSpaceBinding bind(@NonNull View rootView) {
    // Null is rejected up front with a NullPointerException naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the view is a LinearLayout.
    return new ComponentSearchResultFlexSpaceBinding((LinearLayout) rootView);
  }
}
