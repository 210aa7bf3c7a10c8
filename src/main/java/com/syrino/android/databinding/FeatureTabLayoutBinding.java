// The form that the view binding compiler generates for res/layout/feature_tab_layout.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds a tab item's root LinearLayout with its icon and title views; both must be present for
 * bind to return.
 */
public final class FeatureTabLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitle;

  private FeatureTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tabIcon,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabTitle = tabTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTabLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in order, icon then title, and id keeps the ID last tried; if both views are
    // missing, the message names tab_icon, because the first break leaves id at R.id.tab_icon.
    int id;
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      return new FeatureTabLayoutBinding((LinearLayout) rootView, tabIcon, tabTitle);
    }
    // getResourceName turns the int ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
