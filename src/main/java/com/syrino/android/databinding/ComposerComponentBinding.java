// The form that the view binding compiler generates for res/layout/composer_component.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the composer layout's root LinearLayout and its content EditText; bind fails when the
 * EditText cannot be found.
 */
public final class ComposerComponentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEditText;

  private ComposerComponentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEditText) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // ID, so one throw below serves every lookup.
    missingId: {
      id = R.id.content_edit_text;
      // findViewById searches rootView and its descendants; rootView has no explicit null check,
      // so a null view fails here with a NullPointerException.
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      return new ComposerComponentBinding((LinearLayout) rootView, contentEditText);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
