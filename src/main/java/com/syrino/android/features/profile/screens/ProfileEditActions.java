/*
 * A single Function0 class that serves many unrelated profile-editing callbacks, selected by the
 * integer id given at construction. Invoking it does one of three things: nothing; a side effect
 * such as back navigation, showing a dialog or fragment, or requesting camera permission; or
 * returning a value. Id 18 yields a list of cover photo resources and id 24 yields a view-model
 * factory. Because the return type is Object, a caller that reads the result must know which id it
 * built.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl;
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer;
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel;
import com.syrino.android.presenters.permission.DevicePermissionHandler;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditActions implements Function0 {
    /**
     * Fixed at construction and decides which branch invoke runs; any value not listed in the
     * switch goes to the default branch.
     */
    public final int action;

    public ProfileEditActions(int action) {
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each id selects one of the callbacks bundled in this class
        switch (this.action) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
                break;
            case 15:
                // Ids 15 and 25 both delegate to the navigator's back handling and then return
                // Unit.
                FragmentNavigator.handleBackPressed();
                break;
            // Returns a List of 16 resource ids in order rather than Unit, and the list is built
            // anew on every call.
            case 18:
                // Cover photo resource ids
                return CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.raw.cover_photo_1), Integer.valueOf(R.raw.cover_photo_2), Integer.valueOf(R.raw.cover_photo_3), Integer.valueOf(R.raw.cover_photo_4), Integer.valueOf(R.raw.cover_photo_5), Integer.valueOf(R.raw.cover_photo_6), Integer.valueOf(R.raw.cover_photo_7), Integer.valueOf(R.raw.cover_photo_8), Integer.valueOf(R.raw.cover_photo_9), Integer.valueOf(R.raw.cover_photo_10), Integer.valueOf(R.raw.cover_photo_11), Integer.valueOf(R.raw.cover_photo_12), Integer.valueOf(R.raw.cover_photo_13), Integer.valueOf(R.raw.cover_photo_14), Integer.valueOf(R.raw.cover_photo_15), Integer.valueOf(R.raw.cover_photo_16)});
            // Ids 20 to 22 do nothing and return Unit.
            case 20:
                break;
            case 21:
                break;
            case 22:
                break;
            case 23:
                // The invite is created for the network that is current when the callback runs,
                // not when it was constructed.
                InviteFragment.Companion.createForSpace(Network.Companion.current().getId()).show();
                break;
            case 24:
                // Each call builds a fresh factory over a new use case and a new service instance,
                // and returns the factory instead of Unit.
                return new ProfileEditFragmentModel.Factory(new GetAboutMeQuestionsImpl(new AboutMeServiceImpl()));
            case 25:
                FragmentNavigator.handleBackPressed();
                break;
            case 26:
                // Ids 26 and 27 behave identically: they log, then create the SSO profile dialog
                // with true and show it.
                Timber.Forest.d("Launching SSO Profile Editor...");
                SSOProfileDialog.create(true).show();
                break;
            case 27:
                Timber.Forest.d("Launching SSO Profile Editor...");
                SSOProfileDialog.create(true).show();
                break;
            case 28:
                Timber.Forest.d("Launching Avatar Photo Editor...");
                // The SSO dialog is opened only when the current network is SSO and its avatar is
                // locked. Otherwise camera permission is requested through the handler with an
                // OnboardingCallbackConsumer built with id 22.
                if (Network.Companion.current().isSSO() && Network.Companion.current().isSSOAvatarLocked()) {
                    Timber.Forest.d("Launching SSO Profile Editor...");
                    SSOProfileDialog.create(true).show();
                    break;
                } else {
                    DevicePermissionHandler.handlePermission(new OnboardingCallbackConsumer(22), DevicePermissionHandler.Permission.CAMERA);
                    break;
                }
            default:
                // Reached by every id not listed above, such as 29 or any negative value, and
                // shows the personal links editor.
                PersonalLinksEditFragment.Companion.create().show();
                break;
        }
        return Unit.INSTANCE;
    }
}
