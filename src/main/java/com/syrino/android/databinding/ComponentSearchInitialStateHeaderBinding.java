// The form that the view binding compiler generates for res/layout/component_search_initial_state_header.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps just the root LinearLayout of the search initial-state header layout, so binding involves
 * no view lookups.
 */
public final class ComponentSearchInitialStateHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchInitialStateHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding bind(@NonNull View rootView) {
    // Stops on null with a NullPointerException naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the header's root to be a LinearLayout; anything else throws
    // ClassCastException.
    return new ComponentSearchInitialStateHeaderBinding((LinearLayout) rootView);
  }
}
