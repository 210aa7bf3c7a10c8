// The form that the view binding compiler generates for res/layout/component_tooltip.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout with no child fields; with no inflate method, it is built
 * solely by bind over a view the caller already has.
 */
public final class ComponentTooltipBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentTooltipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTooltipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a LinearLayout makes this cast throw ClassCastException.
    return new ComponentTooltipBinding((LinearLayout) rootView);
  }
}
