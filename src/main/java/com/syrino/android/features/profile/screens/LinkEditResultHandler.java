/*
 * Receives the outcome of a link update as a String result and a CommandError, then hands the
 * edited component to the commit action.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.profile.components.LinkEditComponent;

import java.io.Serializable;

/**
 * Handles the result of updating a link
 */
public final class LinkEditResultHandler implements MNBiConsumer, Serializable
{
    public final LinkEditCommitAction commitAction;
    public final LinkEditComponent component;

    public LinkEditResultHandler(LinkEditCommitAction linkEditCommitAction,
                                 LinkEditComponent linkEditComponent)
    {
        this.commitAction = linkEditCommitAction;
        this.component = linkEditComponent;
    }

    @Override
    public final void accept(Object result, Object error)
    {
        // A non-String result or a non-CommandError error fails these casts with
        // ClassCastException before the commit runs; null values pass the casts.
        String str = (String) result;
        CommandError commandError = (CommandError) error;
        this.commitAction.accept(this.component);
    }
}
