// The form that the view binding compiler generates for res/layout/component_suggestion_checklist.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrino.android.R;

/**
 * Wraps the root LinearLayout of the checklist layout and exposes no child views, so callers reach
 * anything inside only through getRoot().
 */
public final class ComponentSuggestionChecklistBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSuggestionChecklistBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; the addView below does the attaching, so attachToParent true with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.component_suggestion_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a LinearLayout or a subclass of it.
    return new ComponentSuggestionChecklistBinding((LinearLayout) rootView);
  }
}
