// The form that the view binding compiler generates for res/layout/component_poll_choice.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the poll-choice layout; it exposes no child views, so
 * getRoot() is the one handle it gives.
 */
public final class ComponentPollChoiceBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentPollChoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the parameter, rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the view is a LinearLayout.
    return new ComponentPollChoiceBinding((LinearLayout) rootView);
  }
}
