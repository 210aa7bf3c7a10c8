// The form that the view binding compiler generates for res/layout/component_search_network_result.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the search network result layout; getRoot() is its only
 * accessor.
 */
public final class ComponentSearchNetworkResultBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchNetworkResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding bind(@NonNull View rootView) {
    // Null input fails here, with the parameter named in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a LinearLayout.
    return new ComponentSearchNetworkResultBinding((LinearLayout) rootView);
  }
}
