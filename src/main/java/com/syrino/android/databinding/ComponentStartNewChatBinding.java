// The form that the view binding compiler generates for res/layout/component_start_new_chat.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps just the root LinearLayout of the start-new-chat layout; no child views are exposed.
 */
public final class ComponentStartNewChatBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentStartNewChatBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStartNewChatBinding bind(@NonNull View rootView) {
    // An explicit check names the parameter when the view is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast accepts only a LinearLayout; other types throw ClassCastException.
    return new ComponentStartNewChatBinding((LinearLayout) rootView);
  }
}
