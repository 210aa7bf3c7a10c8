// The form that the view binding compiler generates for res/layout/component_chat_thumbnail.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds the thumbnail's root LinearLayout alone, because no child views are looked up; getRoot
 * returns the same view that bind was given.
 */
public final class ComponentChatThumbnailBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentChatThumbnailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatThumbnailBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a view of another type fails
    // at the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentChatThumbnailBinding((LinearLayout) rootView);
  }
}
