/*
 * Serializable MNConsumer tied to one AddMiniBioFragment. Type 0 reacts to a TextGutterModel by
 * starting the save, and any other type handles a CommandError from a failed short-bio update.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;

import timber.log.Timber;

/**
 * Starts saving the user's short bio, or handles a failed update of it
 */
public final class ShortBioSaveHandler implements MNConsumer, Serializable
{
    public final int type;
    public final AddMiniBioFragment fragment;

    public ShortBioSaveHandler(AddMiniBioFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void acceptThrows(Object obj)
    {
        AddMiniBioFragment fragment;
        switch (this.type)
        {
            case 0:
                TextGutterModel model = (TextGutterModel) obj;
                fragment = this.fragment;
                // The TextGutterModel is only cast; save is called on the fragment without it.
                fragment.save();
                return;
            default:
                fragment = this.fragment;
                CommandError error = (CommandError) obj;
                // isSaving is cleared first; then the loading dialog is closed, the message is
                // logged at debug level and the error dialog is shown.
                fragment.isSaving = false;
                LoadingDialog.close();
                Timber.d("Failed to update Short Bio: %s", error.getMessage());
                DialogHelper.showErrorDialog(error);
                return;
        }
    }
}
