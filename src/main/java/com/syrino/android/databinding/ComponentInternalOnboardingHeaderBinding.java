// The form that the view binding compiler generates for res/layout/component_internal_onboarding_header.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the header's root LinearLayout; with no child views to find, getRoot returns exactly
 * the view that was handed to bind.
 */
public final class ComponentInternalOnboardingHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentInternalOnboardingHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a root that is not a LinearLayout fails at
    // the cast before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentInternalOnboardingHeaderBinding((LinearLayout) rootView);
  }
}
