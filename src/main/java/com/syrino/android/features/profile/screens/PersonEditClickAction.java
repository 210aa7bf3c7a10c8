/*
 * Click handler that forwards to the edit callback held by a loaded person state, picking which
 * scroll target the editor receives.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonEditClickAction implements Function0 {
    public final int type;
    public final PersonState.Success success;

    public PersonEditClickAction(PersonState.Success success, int type) {
        this.type = type;
        this.success = success;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Types 0, 1 and 2 all pass ProfileEditScrollTarget.None. Every other value, including
        // negatives and anything above 2, passes Location, so type 3 opens the editor at the
        // Location target.
        switch (this.type) {
            case 0:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.None.INSTANCE);
                break;
            case 1:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.None.INSTANCE);
                break;
            case 2:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.None.INSTANCE);
                break;
            default:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.Location.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
