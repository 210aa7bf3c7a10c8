// The form that the view binding compiler generates for res/layout/component_chat_file.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root LinearLayout; the layout has no views with IDs to look up, so getRoot
 * returns exactly the view given to bind.
 */
public final class ComponentChatFileBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatFileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatFileBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any other view that is not a LinearLayout
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatFileBinding((LinearLayout) rootView);
  }
}
