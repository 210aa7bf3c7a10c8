// The form that the view binding compiler generates for res/layout/component_collection_link_attachment.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the attachment's root LinearLayout; no child views are looked up, so getRoot returns
 * exactly the view that was passed to bind.
 */
public final class ComponentCollectionLinkAttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentCollectionLinkAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a view of any other type fails at the
    // LinearLayout cast before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCollectionLinkAttachmentBinding((LinearLayout) rootView);
  }
}
