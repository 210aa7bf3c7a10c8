// The form that the view binding compiler generates for res/layout/component_internal_link_small_attachment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the small attachment's root LinearLayout, since no child views are looked up; getRoot
 * returns the same view that was passed to bind.
 */
public final class ComponentInternalLinkSmallAttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentInternalLinkSmallAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; any view that is not a
    // LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentInternalLinkSmallAttachmentBinding((LinearLayout) rootView);
  }
}
