/*
 * Fill button style whose size and icon-to-text padding are fixed once in the constructor and
 * returned unchanged by the overrides.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.R;
import com.syrino.android.app.component.button.style.FillButtonStyle;
import com.syrino.android.app.models.dimensions.MNDimen;

public final class ProfileEditButtonStyle extends FillButtonStyle
{
    public final int buttonSize;
    public final MNDimen iconTextPadding;

    public ProfileEditButtonStyle()
    {
        buttonSize = 3;
        // fromDimensionRes wraps the resource id; its pixel size is not read anywhere in this
        // class.
        iconTextPadding = MNDimen.Companion.fromDimensionRes(R.dimen.px_small_margin);
    }

    @Override
    public final int getButtonSize()
    {
        return buttonSize;
    }

    @Override
    public final MNDimen getIconTextPadding()
    {
        return iconTextPadding;
    }
}
