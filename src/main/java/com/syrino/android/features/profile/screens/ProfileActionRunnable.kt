/*
 * Bundles many profile click actions into one no-argument function and chooses the action by an
 * integer mode. Each mode expects capturedThis to be one particular type and casts it with as, so
 * a mismatched pair throws ClassCastException when invoked. Most modes send a navigation command
 * or forward to a callback on the captured object. Mode 6 first writes edited links to the current
 * user.
 */
package com.syrino.android.features.profile.screens

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.utils.sendNavigationCommand

import kotlinx.coroutines.launch

class ProfileActionRunnable(
    private val capturedThis: Any?,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            // Mode 0 opens the captured member's profile by id.
            0 -> { sendNavigationCommand(NavigateToProfile((capturedThis as MemberData).id)) }
            1 -> {
                val event = capturedThis as Event
                // Mode 1 selects the event's post together with its current instance index, then
                // calls go to act on that selection.
                ContentController.selectPostId(event.id).withInstanceIndex(event.currentInstance.index).go()
            }
            2 -> {
                val fragment = capturedThis as LegacyProfileFragment
                // Mode 2 launches the badge list navigation in the fragment's lifecycle scope, so
                // it is cancelled when that lifecycle ends.
                fragment.lifecycleScope.launch { BadgeListNavigation(fragment).navigate() }
            }
            3 -> (capturedThis as SupplementalDataState.Error).onRetry()
            4 -> sendNavigationCommand(NavigateToProfile((capturedThis as PersonThinData).id))
            5 -> (capturedThis as PersonState.Success).onEditClick(ProfileEditScrollTarget.None)
            6 -> {
                val cap = capturedThis as PersonalLinksEditFragment
                val user = User.current()
                val links = ArrayList<EmbeddedLinkData>()
                // Only components with non-empty input text are kept. The list replaces the user's
                // personal links entirely before back navigation runs.
                cap.listCreator.iterateOnItems { comp: LinkEditComponent ->
                    if (comp.inputText.isNotEmpty()) links.add(comp.model.toEmbeddedLinkData())
                }
                user.personalLinks = links
                FragmentNavigator.handleBackPressed()
            }
            // Any mode outside 0 to 7 falls through to the profile save below.
            7 -> MNCallback.safeInvoke(capturedThis as MNAction)
            else -> (capturedThis as ProfileEditFragment).viewModel.onSaveProfile(
                capturedThis,
                { ProfileEditActions(25).invoke() },
            )
        }
    }
}
