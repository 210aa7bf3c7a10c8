/*
 * Restarts a person-screen composable with the state and change flags captured at first
 * composition: type 0 re-invokes PersonContent, and any other type re-invokes PersonSection. The
 * flags passed to invoke are read and discarded. The saved flags are used instead, with their
 * lowest bit set, through updateChangedFlags.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes PersonScreen composables with updated change flags
 */
public final class PersonScreenContent implements Function2
{
    public final int type;
    public final PersonState.Success state;
    public final int changedFlags;

    public PersonScreenContent(PersonState.Success state, int changedFlags, int type)
    {
        this.type = type;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

        // Types 1 and above make the same PersonSection call, so only zero versus non-zero matters
        // here.
        switch (this.type)
        {
            case 0:
                PersonScreenKt.PersonContent(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                PersonScreenKt.PersonSection(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                PersonScreenKt.PersonSection(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
