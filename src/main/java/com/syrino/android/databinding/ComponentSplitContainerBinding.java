// The form that the view binding compiler generates for res/layout/component_split_container.xml.
package com.syrino.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the split container layout's ConstraintLayout root and its three FrameLayout slots, left,
 * center and right; bind() returns an instance only when all three are found, so none of the
 * public fields is null.
 */
public final class ComponentSplitContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.left_component_container; it is exposed as a FrameLayout so other views can be
   * placed inside it.
   */
  @NonNull
  public final FrameLayout leftComponentContainer;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final FrameLayout rightComponentContainer;

  private ComponentSplitContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout leftComponentContainer,
      @NonNull FrameLayout centerComponentContainer,
      @NonNull FrameLayout rightComponentContainer) {
    this.rootView = rootView;
    this.leftComponentContainer = leftComponentContainer;
    this.centerComponentContainer = centerComponentContainer;
    this.rightComponentContainer = rightComponentContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it holds the first missing container; for
    // example, if left and center are found but right is not, it holds
    // R.id.right_component_container.
    int id;
    // Leaving this labeled block early is the only way to reach the exception; the success path
    // returns from within it.
    missingId: {
      id = R.id.left_component_container;
      // findViewById looks through rootView and its descendants; a null rootView fails here with a
      // NullPointerException.
      FrameLayout leftComponentContainer = rootView.findViewById(id);
      if (leftComponentContainer == null) {
        break missingId;
      }

      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = rootView.findViewById(id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.right_component_container;
      FrameLayout rightComponentContainer = rootView.findViewById(id);
      if (rightComponentContainer == null) {
        break missingId;
      }

      // Runs only when all three lookups succeed; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ComponentSplitContainerBinding((ConstraintLayout) rootView, leftComponentContainer, centerComponentContainer, rightComponentContainer);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
