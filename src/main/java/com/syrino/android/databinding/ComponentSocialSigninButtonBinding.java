// The form that the view binding compiler generates for res/layout/component_social_signin_button.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root LinearLayout of the social sign-in button layout; there are no child fields.
 */
public final class ComponentSocialSigninButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSocialSigninButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding bind(@NonNull View rootView) {
    // Rejects null before casting, naming the parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a LinearLayout, or the cast throws ClassCastException.
    return new ComponentSocialSigninButtonBinding((LinearLayout) rootView);
  }
}
