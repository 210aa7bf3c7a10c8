// The form that the view binding compiler generates for res/layout/component_chat_text.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root LinearLayout; this layout has no child views with IDs, so getRoot returns
 * exactly the view handed to bind.
 */
public final class ComponentChatTextBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatTextBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any non-LinearLayout view fails at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatTextBinding((LinearLayout) rootView);
  }
}
