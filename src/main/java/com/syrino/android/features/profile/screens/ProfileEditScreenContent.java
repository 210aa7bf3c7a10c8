package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.User;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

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
    public final Function0 onAction;
    public final int changedFlags;

    /**
     * Argument order is user, action, changed flags, type; the type comes last.
     */
    public ProfileEditScreenContent(User user, Function0 function0, int i, int i2)
    {
        this.type = i2;
        this.user = user;
        this.onAction = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        Function0 function0 = this.onAction;
        User user = this.user;
        int i = this.changedFlags;
        int i2 = this.type;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;

        // Type 0 redraws the user header; every other type redraws the user details.
        switch (i2)
        {
            case 0:
                // Sets the lowest bit of the saved flags so the restarted call runs its body
                // instead of skipping.
                ProfileEditScreenKt.UserHeader(user, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                ProfileEditScreenKt.UserDetails(user, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
