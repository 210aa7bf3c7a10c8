// The form that the view binding compiler generates for res/layout/component_avatar_detail.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the avatar detail layout and holds its description text and progress spinner, both looked
 * up once when bound.
 */
public final class ComponentAvatarDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatarDescription;

  @NonNull
  public final ProgressBar spinnerView;

  private ComponentAvatarDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avatarDescription,
      @NonNull ProgressBar spinnerView) {
    this.rootView = rootView;
    this.avatarDescription = avatarDescription;
    this.spinnerView = spinnerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the inflated root itself, which bind needs; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.component_avatar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this labelled block leaves id
    // naming the first missing view, checked in the order avatar_description then spinner_view.
    missingId: {
      id = R.id.avatar_description;
      TextView avatarDescription = rootView.findViewById(id);
      if (avatarDescription == null) {
        break missingId;
      }

      id = R.id.spinner_view;
      ProgressBar spinnerView = rootView.findViewById(id);
      if (spinnerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither @NonNull field is ever null.
      return new ComponentAvatarDetailBinding((LinearLayout) rootView, avatarDescription, spinnerView);
    }
    // getResourceName gives the package:type/entry form, so if only the spinner is absent the
    // message ends with id/spinner_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
