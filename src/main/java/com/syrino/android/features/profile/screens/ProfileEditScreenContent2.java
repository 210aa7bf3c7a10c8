package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the profile edit content with the same state and scroll position it captured.
 */
public final class ProfileEditScreenContent2 implements Function2 {
    public final int type;
    public final UserState.Success success;
    public final ScrollState scrollState;
    public final int changed;

    public ProfileEditScreenContent2(UserState.Success success, ScrollState scrollState, int i, int i2) {
        this.type = i2;
        this.success = success;
        this.scrollState = scrollState;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ScrollState scrollState = this.scrollState;
        UserState.Success success = this.success;
        int i = this.changed;
        int i2 = this.type;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        SingleAvatarSize singleAvatarSize = ProfileEditScreenKt.avatarSize;
        // Both branches make the same call, so the type only matters if a branch is changed.
        switch (i2) {
            case 0:
                // Setting the lowest bit forces this call to recompose rather than skip.
                ProfileEditScreenKt.ProfileEditScreenContent(success, scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                ProfileEditScreenKt.ProfileEditScreenContent(success, scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
