/*
 * Restart callback for ProfileEditScrollToTarget. It captures the scroll state, requested target,
 * target-tracking state, coroutine scope and change flags of one call, and replays that call with
 * the Composer passed to invoke. Both switch branches perform the same cast and call, so the
 * outcome does not depend on type.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.ScrollTargetState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileEditScrollContent implements Function2 {
    public final int type;
    public final CoroutineScope coroutineScope;
    public final int changed;
    public final ScrollState scrollState;
    public final ProfileEditScrollTarget scrollTarget;
    public final ScrollTargetState scrollTargetState;

    /**
     * Parameters arrive in a different order from the fields, with type last, so argument order at
     * construction must match this signature.
     */
    public ProfileEditScrollContent(ScrollState scrollState, ProfileEditScrollTarget profileEditScrollTarget, ScrollTargetState scrollTargetState, CoroutineScope coroutineScope, int changed, int type) {
        this.type = type;
        this.scrollState = scrollState;
        this.scrollTarget = profileEditScrollTarget;
        this.scrollTargetState = scrollTargetState;
        this.coroutineScope = coroutineScope;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 forces ProfileEditScrollToTarget to run instead of skipping; the int
                // passed to invoke is unboxed but never read.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileEditScreenKt.ProfileEditScrollToTarget(this.scrollState, this.scrollTarget, this.scrollTargetState, this.coroutineScope, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileEditScreenKt.ProfileEditScrollToTarget(this.scrollState, this.scrollTarget, this.scrollTargetState, this.coroutineScope, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
