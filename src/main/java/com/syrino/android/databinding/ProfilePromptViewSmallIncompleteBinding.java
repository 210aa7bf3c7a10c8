// The form that the view binding compiler generates for res/layout/profile_prompt_view_small_incomplete.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the small incomplete profile-prompt layout: its root LinearLayout and one CustomTextView
 * found by ID; inflate builds the tree from the layout resource and passes it to bind.
 */
public final class ProfilePromptViewSmallIncompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView miniBuilderContentTextView;

  private ProfilePromptViewSmallIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView miniBuilderContentTextView) {
    this.rootView = rootView;
    this.miniBuilderContentTextView = miniBuilderContentTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewSmallIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params; addView then
    // attaches the root when asked, and a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewSmallIncompleteBinding bind(@NonNull View rootView) {
    int id;
    // If the text view is missing, the break skips the return with id still at
    // R.id.mini_builder_content_text_view, which the code below turns into the exception message.
    missingId: {
      id = R.id.mini_builder_content_text_view;
      CustomTextView miniBuilderContentTextView = rootView.findViewById(id);
      if (miniBuilderContentTextView == null) {
        break missingId;
      }

      return new ProfilePromptViewSmallIncompleteBinding((LinearLayout) rootView, miniBuilderContentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
