/*
 * Restart callback for the PersonScreen composable. It stores the nine arguments of one
 * PersonScreen call (screen id, toolbar and scroll state, person, supplemental-data, similarities
 * and follow states, the enabled flag and a click callback) together with that call's change
 * flags. On invoke it replays the call against the Composer it receives. The int argument to
 * invoke is only unboxed; the captured flags decide what is passed on.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonScreenContent2 implements Function2 {
    public final long id;
    public final CollapsingToolbarLayoutState toolbarState;
    public final PersonState personState;
    public final SupplementalDataState supplementalDataState;
    public final SimilaritiesState similaritiesState;
    public final FollowButtonState followButtonState;
    public final boolean enabled;
    public final ScrollState scrollState;
    public final Function0 onClick;
    /**
     * Flags from the original call, reused unchanged on every replay.
     */
    public final int changed;

    public PersonScreenContent2(long id, CollapsingToolbarLayoutState collapsingToolbarLayoutState, PersonState personState, SupplementalDataState supplementalDataState, SimilaritiesState similaritiesState, FollowButtonState followButtonState, boolean enabled, ScrollState scrollState, Function0 onClick, int changed) {
        this.id = id;
        this.toolbarState = collapsingToolbarLayoutState;
        this.personState = personState;
        this.supplementalDataState = supplementalDataState;
        this.similaritiesState = similaritiesState;
        this.followButtonState = followButtonState;
        this.enabled = enabled;
        this.scrollState = scrollState;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast checks that the first argument is a Composer; any other object throws
        // ClassCastException before PersonScreen runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit forces PersonScreen to run its body on this replay instead of skipping
        // because its arguments compare equal.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PersonScreenKt.PersonScreen(this.id, this.toolbarState, this.personState, this.supplementalDataState, this.similaritiesState, this.followButtonState, this.enabled, this.scrollState, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
