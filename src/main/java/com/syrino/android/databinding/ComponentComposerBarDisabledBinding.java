// The form that the view binding compiler generates for res/layout/component_composer_bar_disabled.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root LinearLayout of the disabled bar; no child views are looked up, so getRoot
 * returns the same view handed to bind.
 */
public final class ComponentComposerBarDisabledBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentComposerBarDisabledBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerBarDisabledBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a root that is not a LinearLayout fails at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentComposerBarDisabledBinding((LinearLayout) rootView);
  }
}
