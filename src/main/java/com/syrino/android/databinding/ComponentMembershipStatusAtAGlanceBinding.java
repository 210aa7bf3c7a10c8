// The form that the view binding compiler generates for res/layout/component_membership_status_at_a_glance.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Exposes the root LinearLayout and its one required child, statusLabel, which bind finds through
 * findViewById.
 */
public final class ComponentMembershipStatusAtAGlanceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusLabel;

  private ComponentMembershipStatusAtAGlanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.statusLabel = statusLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMembershipStatusAtAGlanceBinding bind(@NonNull View rootView) {
    int id;
    // If status_label is absent, the break skips the constructor and control reaches the throw,
    // which names the ID held in id.
    missingId: {
      id = R.id.status_label;
      TextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      return new ComponentMembershipStatusAtAGlanceBinding((LinearLayout) rootView, statusLabel);
    }
    // getResourceName turns the numeric ID into its full resource name; a null rootView is not
    // checked in this bind and fails at findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
