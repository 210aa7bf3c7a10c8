// The form that the view binding compiler generates for res/layout/component_signed_in_as.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps just the root LinearLayout of the signed-in-as layout.
 */
public final class ComponentSignedInAsBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSignedInAsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSignedInAsBinding bind(@NonNull View rootView) {
    // An explicit null check labels the exception with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast accepts only a LinearLayout; other types throw ClassCastException.
    return new ComponentSignedInAsBinding((LinearLayout) rootView);
  }
}
