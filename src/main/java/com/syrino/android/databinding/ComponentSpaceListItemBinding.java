// The form that the view binding compiler generates for res/layout/component_space_list_item.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Wraps the space list item layout's root LinearLayout and nothing more.
 */
public final class ComponentSpaceListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSpaceListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceListItemBinding bind(@NonNull View rootView) {
    // A null argument fails here with NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException for any view that is not a LinearLayout.
    return new ComponentSpaceListItemBinding((LinearLayout) rootView);
  }
}
