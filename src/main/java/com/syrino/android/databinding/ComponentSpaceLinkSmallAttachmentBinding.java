// The form that the view binding compiler generates for res/layout/component_space_link_small_attachment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of the small space link attachment layout; getRoot() is its
 * only accessor.
 */
public final class ComponentSpaceLinkSmallAttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSpaceLinkSmallAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // Null is rejected at once, with the parameter named in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout passes; passing any other view type throws ClassCastException.
    return new ComponentSpaceLinkSmallAttachmentBinding((LinearLayout) rootView);
  }
}
