// The form that the view binding compiler generates for res/layout/component_settings_switch.xml.
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the settings switch layout's root LinearLayout plus five required children, looked up by
 * ID; it can also inflate the layout, and every field is non-null once an instance exists because
 * bind() throws instead of returning a partial binding.
 */
public final class ComponentSettingsSwitchBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout found by R.id.switch_layout, separate from the root.
   */
  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView title;

  /**
   * Typed as SwitchCompat, so the view at R.id.switch_button must be that class or a subclass.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView description;

  /**
   * Held as a plain View, so any widget type with R.id.divider satisfies the binding.
   */
  @NonNull
  public final View divider;

  private ComponentSettingsSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout switchLayout,
      @NonNull TextView title,
      @NonNull SwitchCompat switchButton,
      @NonNull TextView description,
      @NonNull View divider) {
    this.rootView = rootView;
    this.switchLayout = switchLayout;
    this.title = title;
    this.switchButton = switchButton;
    this.description = description;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the root take layout params from parent,
    // while inflate() still returns the root itself instead of the parent.
    View root = inflater.inflate(R.layout.component_settings_switch, parent, false);
    // When attaching is requested, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as an existing view, so a layout missing any
    // of the five IDs throws here.
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsSwitchBinding bind(@NonNull View rootView) {
    // Set right before each lookup, so after a break it names the first missing view; for example,
    // if switch_layout and title are found but switch_button is not, it holds R.id.switch_button
    // and the later lookups never run.
    int id;
    // Breaking out of this labeled block is the only route to the exception below; success returns
    // from inside it.
    missingId: {
      id = R.id.switch_layout;
      // findViewById searches rootView and its descendants; a null rootView fails here with a
      // NullPointerException.
      LinearLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast still throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ComponentSettingsSwitchBinding((LinearLayout) rootView, switchLayout, title, switchButton, description, divider);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
