// The form that the view binding compiler generates for res/layout/component_settings_edit.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the settings edit layout; no child views are bound.
 */
public final class ComponentSettingsEditBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSettingsEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsEditBinding bind(@NonNull View rootView) {
    // An explicit check turns a null argument into NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout is accepted here; anything else throws ClassCastException.
    return new ComponentSettingsEditBinding((LinearLayout) rootView);
  }
}
