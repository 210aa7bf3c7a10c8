// The form that the view binding compiler generates for res/layout/component_reward_status.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps the reward status layout's root LinearLayout and nothing else.
 */
public final class ComponentRewardStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentRewardStatusBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRewardStatusBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The given view must be a LinearLayout, or ClassCastException is thrown.
    return new ComponentRewardStatusBinding((LinearLayout) rootView);
  }
}
