// The form that the view binding compiler generates for res/layout/component_settings_label.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps just the root LinearLayout of the settings label layout, with no child lookups in bind().
 */
public final class ComponentSettingsLabelBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSettingsLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsLabelBinding bind(@NonNull View rootView) {
    // Null is rejected before the cast, and the exception names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a LinearLayout; another type throws ClassCastException.
    return new ComponentSettingsLabelBinding((LinearLayout) rootView);
  }
}
