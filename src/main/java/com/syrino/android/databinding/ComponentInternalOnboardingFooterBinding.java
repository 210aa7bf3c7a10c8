// The form that the view binding compiler generates for res/layout/component_internal_onboarding_footer.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Exposes the footer's root LinearLayout and its two required children, actionButtonLayout and
 * actionButton, as final fields that bind fills once and that are never null afterwards.
 */
public final class ComponentInternalOnboardingFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final Button actionButton;

  private ComponentInternalOnboardingFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonLayout,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalOnboardingFooterBinding bind(@NonNull View rootView) {
    // id tracks which lookup is running, so a break leaves it holding the ID that came back null.
    int id;
    // A null from either findViewById breaks out of this labeled block, so the constructor is
    // skipped and control reaches the throw.
    missingId: {
      id = R.id.action_button_layout;
      LinearLayout actionButtonLayout = rootView.findViewById(id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      // Lookups run in order; if both views are absent the message names action_button_layout.
      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new ComponentInternalOnboardingFooterBinding((LinearLayout) rootView, actionButtonLayout, actionButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
