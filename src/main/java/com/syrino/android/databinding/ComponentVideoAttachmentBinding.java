// The form that the view binding compiler generates for res/layout/component_video_attachment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only a reference to the root FrameLayout; with no inflate method, the caller supplies an
 * already inflated view to bind.
 */
public final class ComponentVideoAttachmentBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentVideoAttachmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoAttachmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A null view was rejected above with a NullPointerException; a view of another type throws
    // ClassCastException at this cast.
    return new ComponentVideoAttachmentBinding((FrameLayout) rootView);
  }
}
