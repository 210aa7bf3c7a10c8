// The form that the view binding compiler generates for res/layout/component_global_live_item.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the item's root FrameLayout; with no child views to find, getRoot returns exactly the
 * view that was given to bind.
 */
public final class ComponentGlobalLiveItemBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a root that is not a FrameLayout fails at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentGlobalLiveItemBinding((FrameLayout) rootView);
  }
}
