// The form that the view binding compiler generates for res/layout/component_link_edit.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout; no child views are looked up, so getRoot returns the same view
 * given to bind.
 */
public final class ComponentLinkEditBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentLinkEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkEditBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a view of another type fails
    // at the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentLinkEditBinding((LinearLayout) rootView);
  }
}
