// The form that the view binding compiler generates for res/layout/component_progress_button.xml.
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
 * Wraps the root FrameLayout together with the ImageView and ProgressBar the layout must contain;
 * bind() builds an instance only when both are found, so neither public field is ever null.
 */
public final class ComponentProgressButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.progress_button_image anywhere under the root.
   */
  @NonNull
  public final ImageView progressButtonImage;

  /**
   * Found by R.id.progress_button_progress_bar anywhere under the root.
   */
  @NonNull
  public final ProgressBar progressButtonProgressBar;

  private ComponentProgressButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView progressButtonImage,
      @NonNull ProgressBar progressButtonProgressBar) {
    this.rootView = rootView;
    this.progressButtonImage = progressButtonImage;
    this.progressButtonProgressBar = progressButtonProgressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProgressButtonBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it holds the first view that was not
    // found; for example, if the image is found but the progress bar is not, it holds
    // R.id.progress_button_progress_bar.
    int id;
    // Breaking out of this labeled block is the only way to reach the exception below; success
    // returns from inside it.
    missingId: {
      id = R.id.progress_button_image;
      // findViewById searches rootView and its descendants; a null rootView fails here with a
      // NullPointerException.
      ImageView progressButtonImage = rootView.findViewById(id);
      if (progressButtonImage == null) {
        break missingId;
      }

      id = R.id.progress_button_progress_bar;
      ProgressBar progressButtonProgressBar = rootView.findViewById(id);
      if (progressButtonProgressBar == null) {
        break missingId;
      }

      return new ComponentProgressButtonBinding((FrameLayout) rootView, progressButtonImage, progressButtonProgressBar);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
