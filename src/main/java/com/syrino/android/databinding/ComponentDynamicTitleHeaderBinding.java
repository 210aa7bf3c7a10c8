// The form that the view binding compiler generates for res/layout/component_dynamic_title_header.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps just the header's root LinearLayout, since this layout offers no child views with IDs;
 * getRoot returns the view passed to bind.
 */
public final class ComponentDynamicTitleHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentDynamicTitleHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any view that is not a LinearLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentDynamicTitleHeaderBinding((LinearLayout) rootView);
  }
}
