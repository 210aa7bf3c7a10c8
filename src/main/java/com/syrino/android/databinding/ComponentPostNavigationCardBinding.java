// The form that the view binding compiler generates for res/layout/component_post_navigation_card.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds nothing but the root LinearLayout of the post navigation card layout, so getRoot() is the
 * only accessor.
 */
public final class ComponentPostNavigationCardBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentPostNavigationCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostNavigationCardBinding bind(@NonNull View rootView) {
    // Rejects null up front, naming the parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout is accepted; any other view throws ClassCastException.
    return new ComponentPostNavigationCardBinding((LinearLayout) rootView);
  }
}
