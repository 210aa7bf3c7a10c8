// The form that the view binding compiler generates for res/layout/component_chat_typing.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the root LinearLayout; with no child views to find, getRoot returns exactly the view
 * passed to bind.
 */
public final class ComponentChatTypingBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatTypingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatTypingBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any view that is not a LinearLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatTypingBinding((LinearLayout) rootView);
  }
}
