// The form that the view binding compiler generates for res/layout/component_settings_switch_card.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the settings switch card layout; unlike the plain switch
 * binding, it binds no child views.
 */
public final class ComponentSettingsSwitchCardBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSettingsSwitchCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding bind(@NonNull View rootView) {
    // Null fails fast with a NullPointerException naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the view is a LinearLayout.
    return new ComponentSettingsSwitchCardBinding((LinearLayout) rootView);
  }
}
