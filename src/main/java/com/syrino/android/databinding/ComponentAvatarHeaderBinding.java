// The form that the view binding compiler generates for res/layout/component_avatar_header.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds just the root LinearLayout of the avatar header; it offers bind but no inflate, so callers
 * inflate the layout themselves.
 */
public final class ComponentAvatarHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentAvatarHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarHeaderBinding bind(@NonNull View rootView) {
    // An explicit check, since @NonNull does not stop a Java caller passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentAvatarHeaderBinding((LinearLayout) rootView);
  }
}
