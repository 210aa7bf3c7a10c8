// The form that the view binding compiler generates for res/layout/component_quiz_answer.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds only the root LinearLayout of the quiz answer layout; there are no child fields to look
 * up.
 */
public final class ComponentQuizAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentQuizAnswerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentQuizAnswerBinding bind(@NonNull View rootView) {
    // Null fails immediately with an exception naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException for anything other than a LinearLayout.
    return new ComponentQuizAnswerBinding((LinearLayout) rootView);
  }
}
