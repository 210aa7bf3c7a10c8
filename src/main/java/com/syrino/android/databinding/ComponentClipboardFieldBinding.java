// The form that the view binding compiler generates for res/layout/component_clipboard_field.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the field's root LinearLayout, since this layout offers no child views with IDs;
 * getRoot returns the same view given to bind.
 */
public final class ComponentClipboardFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentClipboardFieldBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentClipboardFieldBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a root that is not a
    // LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentClipboardFieldBinding((LinearLayout) rootView);
  }
}
