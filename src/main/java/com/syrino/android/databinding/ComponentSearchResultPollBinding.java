// The form that the view binding compiler generates for res/layout/component_search_result_poll.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds nothing but the root LinearLayout of the search result poll layout.
 */
public final class ComponentSearchResultPollBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchResultPollBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultPollBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException labeled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a LinearLayout, or ClassCastException is thrown.
    return new ComponentSearchResultPollBinding((LinearLayout) rootView);
  }
}
