package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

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

    /**
     * Argument order is state, changed flags, type; the type comes last.
     */
    public PersonScreenContent(PersonState.Success success, int i, int i2)
    {
        this.type = i2;
        this.state = success;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        PersonState.Success success = this.state;
        int i = this.changedFlags;
        int i2 = this.type;
        // The second argument is read but not used; only the saved flags are passed on.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        SingleAvatarSize avatarSize = PersonScreenKt.defaultAvatarSize;

        // Type 0 redraws the whole person content. Type 1 and every other type redraw the person
        // section.
        switch (i2)
        {
            case 0:
                // Sets the lowest bit of the saved flags so the restarted call runs its body
                // instead of skipping.
                PersonScreenKt.PersonContent(success, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                PersonScreenKt.PersonSection(success, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                PersonScreenKt.PersonSection(success, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
