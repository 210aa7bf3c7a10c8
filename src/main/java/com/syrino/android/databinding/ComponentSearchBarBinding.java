// The form that the view binding compiler generates for res/layout/component_search_bar.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the search bar layout; no child views are exposed.
 */
public final class ComponentSearchBarBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSearchBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBarBinding bind(@NonNull View rootView) {
    // An explicit check gives a null argument a labeled NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout passes this cast; any other type throws ClassCastException.
    return new ComponentSearchBarBinding((LinearLayout) rootView);
  }
}
