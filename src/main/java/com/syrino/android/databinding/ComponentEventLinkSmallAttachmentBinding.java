// The form that the view binding compiler generates for res/layout/component_event_link_small_attachment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the small attachment's root LinearLayout, since no child views with IDs are looked
 * up; getRoot returns the view passed to bind.
 */
public final class ComponentEventLinkSmallAttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentEventLinkSmallAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; any non-LinearLayout view
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentEventLinkSmallAttachmentBinding((LinearLayout) rootView);
  }
}
