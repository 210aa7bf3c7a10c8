// The form that the view binding compiler generates for res/layout/component_live_broadcast_loading.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the loading view's root FrameLayout; with no child views to find, getRoot returns
 * exactly the view passed to bind.
 */
public final class ComponentLiveBroadcastLoadingBinding {
  @NonNull
  private final FrameLayout rootView;

  private ComponentLiveBroadcastLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; any view that is not a FrameLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentLiveBroadcastLoadingBinding((FrameLayout) rootView);
  }
}
