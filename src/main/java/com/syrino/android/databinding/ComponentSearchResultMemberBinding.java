// The form that the view binding compiler generates for res/layout/component_search_result_member.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the search result member layout.
 */
public final class ComponentSearchResultMemberBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchResultMemberBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultMemberBinding bind(@NonNull View rootView) {
    // A null argument fails here, and the parameter name is the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout survives this cast; any other view throws ClassCastException.
    return new ComponentSearchResultMemberBinding((LinearLayout) rootView);
  }
}
