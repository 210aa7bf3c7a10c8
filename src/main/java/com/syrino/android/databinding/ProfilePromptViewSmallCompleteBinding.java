// The form that the view binding compiler generates for res/layout/profile_prompt_view_small_complete.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the small completed profile-prompt layout: a root LinearLayout, a FrameLayout, a nested
 * ComponentProgressButtonBinding over an inner view, a CustomTextView and a TextView. inflate
 * builds the tree and hands it to bind, which finds each child by ID and throws on the first one
 * missing.
 */
public final class ProfilePromptViewSmallCompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout smallBuilderViewsProfilePrompt;

  /**
   * A binding object rather than a view; it wraps the view found under
   * small_builder_complete_image_view.
   */
  @NonNull
  public final ComponentProgressButtonBinding smallBuilderCompleteImageView;

  @NonNull
  public final CustomTextView smallBuilderCompleteTextView;

  @NonNull
  public final TextView smallBuilderNextPrompt;

  private ProfilePromptViewSmallCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout smallBuilderViewsProfilePrompt,
      @NonNull ComponentProgressButtonBinding smallBuilderCompleteImageView,
      @NonNull CustomTextView smallBuilderCompleteTextView,
      @NonNull TextView smallBuilderNextPrompt) {
    this.rootView = rootView;
    this.smallBuilderViewsProfilePrompt = smallBuilderViewsProfilePrompt;
    this.smallBuilderCompleteImageView = smallBuilderCompleteImageView;
    this.smallBuilderCompleteTextView = smallBuilderCompleteTextView;
    this.smallBuilderNextPrompt = smallBuilderNextPrompt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root, so attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break out of the labeled block the exception
    // below names that view.
    int id;
    missingId: {
      id = R.id.small_builder_views_profile_prompt;
      FrameLayout smallBuilderViewsProfilePrompt = rootView.findViewById(id);
      if (smallBuilderViewsProfilePrompt == null) {
        break missingId;
      }

      id = R.id.small_builder_complete_image_view;
      View smallBuilderCompleteImageViewView = rootView.findViewById(id);
      if (smallBuilderCompleteImageViewView == null) {
        break missingId;
      }
      // The found view goes to ComponentProgressButtonBinding.bind; nothing here catches an
      // exception from it, which would end this method before the later lookups.
      ComponentProgressButtonBinding smallBuilderCompleteImageView = ComponentProgressButtonBinding.bind(smallBuilderCompleteImageViewView);

      // Checked only after the nested bind returns, so a missing text view is reported only when
      // the nested bind got through.
      id = R.id.small_builder_complete_text_view;
      CustomTextView smallBuilderCompleteTextView = rootView.findViewById(id);
      if (smallBuilderCompleteTextView == null) {
        break missingId;
      }

      id = R.id.small_builder_next_prompt;
      TextView smallBuilderNextPrompt = rootView.findViewById(id);
      if (smallBuilderNextPrompt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after every child was found.
      return new ProfilePromptViewSmallCompleteBinding((LinearLayout) rootView, smallBuilderViewsProfilePrompt, smallBuilderCompleteImageView, smallBuilderCompleteTextView, smallBuilderNextPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
