/*
 * Reports a dialog choice to a ProfileEditResultCallback: type 0 invokes it with false, and any
 * other type invokes it with true.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

public final class ProfileEditDialogAction implements MNAction, Serializable
{
    /**
     * Only 0 gives false; negative values and all other numbers give true.
     */
    public final int type;
    public final ProfileEditResultCallback callback;

    public ProfileEditDialogAction(ProfileEditResultCallback callback, int type)
    {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void runThrows()
    {
        switch (this.type)
        {
            case 0:
                this.callback.invoke(false);
                return;
            default:
                this.callback.invoke(true);
                return;
        }
    }
}
