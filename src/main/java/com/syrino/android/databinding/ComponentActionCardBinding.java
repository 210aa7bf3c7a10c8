// The form that the view binding compiler generates for res/layout/component_action_card.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Gives typed access only to the root LinearLayout; views come in through bind, as there is no
 * inflate here.
 */
public final class ComponentActionCardBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentActionCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionCardBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite @NonNull; the cast below throws ClassCastException
    // if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentActionCardBinding((LinearLayout) rootView);
  }
}
