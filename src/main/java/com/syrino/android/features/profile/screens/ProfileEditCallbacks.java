/*
 * Profile-edit callback that, depending on type, opens the cover photo dialog or clears one kind
 * of user data and records the outcome in a shared MutableState.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.MutableState;

import com.syrino.android.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditCallbacks implements Function0 {
    public final User user;
    public final MutableState state;
    public final int type;

    public ProfileEditCallbacks(User user, MutableState state, int type) {
        this.type = type;
        this.user = user;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                Timber.Forest.d("Launching Cover Photo Editor...");
                // The dialog gets a result callback that shares this same user and state, built
                // with type 1.
                CoverPhotoDialogKt.showCoverPhotoDialog(new ProfileEditResultCallback(this.user, this.state, 1));
                break;
            case 1:
                // Type 1 and every other non-zero type write opposite booleans into the same
                // state: false after clearing location data, true after clearing personal links.
                this.user.clearLocationData();
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.user.clearPersonalLinks();
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
