// The form that the view binding compiler generates for res/layout/component_network_list_item.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Keeps only the list item's root LinearLayout; no child views are looked up, so getRoot returns
 * exactly the view passed to bind.
 */
public final class ComponentNetworkListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentNetworkListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNetworkListItemBinding bind(@NonNull View rootView) {
    // Null throws NullPointerException naming rootView; a view of another type fails at the
    // LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentNetworkListItemBinding((LinearLayout) rootView);
  }
}
