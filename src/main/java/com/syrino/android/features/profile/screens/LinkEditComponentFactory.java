/*
 * Builds a fresh LinkEditComponent on every run call, using a new LinkEditModel whose
 * editor-action listener and focus listener both report back to the same
 * PersonalLinksEditFragment.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.features.profile.components.LinkEditComponent;
import com.syrino.android.features.profile.components.LinkEditModel;

/**
 * Creates a LinkEditComponent wired to the fragment's editor listeners.
 */
public final class LinkEditComponentFactory implements MNResult
{
    public final PersonalLinksEditFragment fragment;

    public LinkEditComponentFactory(PersonalLinksEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object run()
    {
        LinkEditModel model = new LinkEditModel();
        // Both listeners share the fragment and differ only in the type number passed to
        // LinkEditListener.
        model.setOnEditorActionListener(new LinkEditListener(this.fragment,2));
        model.setOnEditorFocusListener(new LinkEditListener(this.fragment,3));
        return new LinkEditComponent(model);
    }
}
