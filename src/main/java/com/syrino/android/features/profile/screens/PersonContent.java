/*
 * Restart callback for the Person composable. It keeps every argument of one Person call plus that
 * call's change flags in final fields, and when Compose invokes it with a Composer it replays the
 * same call. The runtime can then re-run just this part of the screen without going back through
 * the caller.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonContent implements Function2 {
    public final ScrollState scrollState;
    public final PersonState.Success success;
    public final SupplementalDataState supplementalDataState;
    public final SimilaritiesState similaritiesState;
    public final FollowButtonState followButtonState;
    public final boolean enabled;
    /**
     * Change flags from the original call; every replay passes these on, while the int handed to
     * invoke is unboxed and then ignored.
     */
    public final int changed;

    public PersonContent(ScrollState scrollState, PersonState.Success success, SupplementalDataState supplementalDataState, SimilaritiesState similaritiesState, FollowButtonState followButtonState, boolean enabled, int changed) {
        this.scrollState = scrollState;
        this.success = success;
        this.supplementalDataState = supplementalDataState;
        this.similaritiesState = similaritiesState;
        this.followButtonState = followButtonState;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting the lowest bit marks this run as forced, so Person executes its body even when
        // its arguments compare equal; the result then goes through updateChangedFlags before the
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PersonScreenKt.Person(this.scrollState, this.success, this.supplementalDataState, this.similaritiesState, this.followButtonState, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
