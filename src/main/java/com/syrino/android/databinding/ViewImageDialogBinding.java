// The form that the view binding compiler generates for res/layout/view_image_dialog.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the image dialog layout: a root FrameLayout holding a full image view, a progress spinner,
 * and back and more buttons, each found by ID; only bind exists, so the caller inflates the view
 * first.
 */
public final class ViewImageDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fullImageView;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView moreButton;

  private ViewImageDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fullImageView,
      @NonNull ProgressBar spinner,
      @NonNull ImageView backButton,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.fullImageView = fullImageView;
    this.spinner = spinner;
    this.backButton = backButton;
    this.moreButton = moreButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageDialogBinding bind(@NonNull View rootView) {
    // The four lookups run in field order, and id holds the last ID tried, so the exception names
    // the first missing view; if only more_button is absent, the first three lookups pass and the
    // break leaves id at R.id.more_button.
    int id;
    missingId: {
      id = R.id.full_image_view;
      ImageView fullImageView = rootView.findViewById(id);
      if (fullImageView == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // Every child is non-null at this point; the root is cast to FrameLayout only now.
      return new ViewImageDialogBinding((FrameLayout) rootView, fullImageView, spinner, backButton, moreButton);
    }
    // getResourceName turns id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
