// The form that the view binding compiler generates for res/layout/component_cancel_progress.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Typed handle on the cancel progress layout's root LinearLayout; it is built only through bind
 * from an already inflated view.
 */
public final class ComponentCancelProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentCancelProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCancelProgressBinding bind(@NonNull View rootView) {
    // Rejects null up front, since @NonNull is only a hint to Java callers; any root other than a
    // LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCancelProgressBinding((LinearLayout) rootView);
  }
}
