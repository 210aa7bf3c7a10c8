// The form that the view binding compiler generates for res/layout/component_comment_reply.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Holds only the reply's root LinearLayout; this layout has no child views to find, so getRoot
 * returns exactly the view given to bind.
 */
public final class ComponentCommentReplyBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentCommentReplyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentReplyBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a view of another type fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComponentCommentReplyBinding((LinearLayout) rootView);
  }
}
