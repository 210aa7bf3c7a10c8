/*
 * The Intent passed to onDismiss is ignored, so the background update runs the same way whatever
 * result the dialog returns.
 */
package com.syrino.android.features.profile.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.OnDialogDismissListener;

/**
 * Refreshes the fragment's background once the dialog is dismissed
 */
public final class ProfileEditDismissListener implements OnDialogDismissListener
{
    /**
     * Holds a reference to the fragment for as long as the listener itself is held.
     */
    public final LegacyProfileEditFragment fragment;

    public ProfileEditDismissListener(LegacyProfileEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(Intent intent)
    {
        this.fragment.updateBackground();
    }
}
