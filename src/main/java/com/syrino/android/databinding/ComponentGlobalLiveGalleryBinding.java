// The form that the view binding compiler generates for res/layout/component_global_live_gallery.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the gallery's root FrameLayout, since no child views with IDs are looked up; getRoot
 * returns the view passed to bind.
 */
public final class ComponentGlobalLiveGalleryBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentGlobalLiveGalleryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; any view of another type
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentGlobalLiveGalleryBinding((FrameLayout) rootView);
  }
}
