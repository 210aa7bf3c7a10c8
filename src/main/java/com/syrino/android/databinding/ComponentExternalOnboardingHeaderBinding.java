// The form that the view binding compiler generates for res/layout/component_external_onboarding_header.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the header's root LinearLayout; with no child views to find, getRoot returns exactly
 * the view that was passed to bind.
 */
public final class ComponentExternalOnboardingHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentExternalOnboardingHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any view that is not a LinearLayout fails
    // at the cast before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentExternalOnboardingHeaderBinding((LinearLayout) rootView);
  }
}
