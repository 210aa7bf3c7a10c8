package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

public final class ProfileEditDialogAction implements MNAction, Serializable
{
    public final int type;
    public final ProfileEditResultCallback callback;

    public ProfileEditDialogAction(ProfileEditResultCallback onDialogEventListener, int type)
    {
        this.type = type;
        this.callback = onDialogEventListener;
    }

    @Override
    public final void runThrows()
    {
        // Type 0 reports false to the callback, every other type reports true.
        switch (this.type)
        {
            case 0:
                ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
                this.callback.invoke(false);
                return;
            default:
                ProfileEditFragment.Companion companion2 = ProfileEditFragment.Companion;
                this.callback.invoke(true);
                return;
        }
    }
}
