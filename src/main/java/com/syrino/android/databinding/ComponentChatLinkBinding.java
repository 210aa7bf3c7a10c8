// The form that the view binding compiler generates for res/layout/component_chat_link.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the root LinearLayout, since this layout offers no child views with IDs; getRoot
 * hands back the same view passed to bind.
 */
public final class ComponentChatLinkBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatLinkBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a non-LinearLayout root fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatLinkBinding((LinearLayout) rootView);
  }
}
