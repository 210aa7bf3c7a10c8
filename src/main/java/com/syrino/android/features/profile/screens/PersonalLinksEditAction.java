/*
 * Runs as an MNAction against one PersonalLinksEditFragment, with the integer type fixed at
 * construction selecting the branch in runThrows.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;

import java.io.Serializable;

/**
 * Finishes editing in the PersonalLinksEditFragment, hiding the keyboard first for any type but 0
 */
public final class PersonalLinksEditAction implements MNAction, Serializable
{
    public final int type;
    public final PersonalLinksEditFragment fragment;

    public PersonalLinksEditAction(PersonalLinksEditFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void runThrows()
    {
        switch (this.type)
        {
            case 0:
                this.fragment.finishEditing();
                return;
            default:
                // The keyboard is hidden through the fragment's root view before editing ends, so
                // this call needs that view to be available.
                AppUtil.hideKeyboard(this.fragment.getRootView());
                this.fragment.finishEditing();
                return;
        }
    }
}
