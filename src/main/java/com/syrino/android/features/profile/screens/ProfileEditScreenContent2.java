/*
 * Restart callback for ProfileEditScreenContent. It keeps the loaded user state, scroll state and
 * change flags of one call and replays that call on invoke. The type field only picks a switch
 * branch, and both branches make the identical call.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileEditScreenContent2 implements Function2 {
    public final int type;
    public final UserState.Success success;
    public final ScrollState scrollState;
    public final int changed;

    public ProfileEditScreenContent2(UserState.Success success, ScrollState scrollState, int changed, int type) {
        this.type = type;
        this.success = success;
        this.scrollState = scrollState;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.type) {
            case 0:
                // Forcing the lowest flag bit makes the replay run the content body even when the
                // user state and scroll state compare equal; the int given to invoke is not used.
                ProfileEditScreenKt.ProfileEditScreenContent(this.success, this.scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ProfileEditScreenKt.ProfileEditScreenContent(this.success, this.scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
