/*
 * Restarts a profile-edit composable with the user, action and change flags saved at first
 * composition: type 0 re-invokes UserHeader, and any other type re-invokes UserDetails. The flags
 * argument of invoke is cast and then dropped. The saved flags, with their lowest bit set, go
 * through updateChangedFlags instead.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes ProfileEditScreen composables with updated change flags
 */
public final class ProfileEditScreenContent implements Function2
{
    public final int type;
    public final User user;
    /**
     * onAction is forwarded unchanged to whichever composable the type picks.
     */
    public final Function0 onAction;
    public final int changedFlags;

    public ProfileEditScreenContent(User user, Function0 onAction, int changedFlags, int type)
    {
        this.type = type;
        this.user = user;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        // The second argument must be an Integer, or this cast throws even though its value is
        // unused.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

        switch (this.type)
        {
            case 0:
                ProfileEditScreenKt.UserHeader(this.user, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ProfileEditScreenKt.UserDetails(this.user, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
