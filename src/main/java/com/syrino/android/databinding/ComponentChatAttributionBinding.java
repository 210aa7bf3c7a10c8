// The form that the view binding compiler generates for res/layout/component_chat_attribution.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps the root LinearLayout of the chat attribution layout and exposes no child views.
 */
public final class ComponentChatAttributionBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatAttributionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatAttributionBinding bind(@NonNull View rootView) {
    // A null root is refused here because the cast alone would let it through; a root of another
    // view type throws ClassCastException there.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatAttributionBinding((LinearLayout) rootView);
  }
}
