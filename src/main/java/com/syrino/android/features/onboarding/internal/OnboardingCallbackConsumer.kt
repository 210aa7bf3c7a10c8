/*
 * Acts as one serializable callback whose behaviour is picked by caseId, which is fixed at
 * construction, so a single class can stand in for many distinct handlers. acceptThrows casts the
 * incoming value to the type its case expects, then logs, shows a dialog, navigates or updates
 * shared state; a value of the wrong type makes the cast throw. Several cases read global state
 * such as InternalOnboarding.state, User.current(), Network.current() and Spaces.currentSpaceFlow
 * instead of the value. A caseId without a branch does nothing, just like the empty branches.
 */
package com.syrino.android.features.onboarding.internal

import app.feed.menu.NavigationAction
import app.onboarding.DialogDismissHandler
import androidx.core.util.PatternsCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.LinkEditCommitAction
import com.syrino.android.features.profile.screens.LinkEditResultHandler
import com.syrino.android.features.profile.screens.LinkResolvedCallback
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable
import kotlinx.coroutines.flow.update

/**
 * Only caseId is held by the instance; everything else comes from value or global state at call
 * time.
 */
class OnboardingCallbackConsumer(@JvmField val caseId: Int) : MNConsumer<Any>, Serializable {

    // Cases with an empty body are intentional no-op handlers.
    override fun acceptThrows(value: Any) {
        when (caseId) {
            0 -> {
                val data = value as InviteRequestUpdateData
                // A paid host approval shows a dialog titled with the current onboarding bundle's
                // name, and any other update is treated as unrecoverable.
                if (data.isPaidHostApproval) {
                    val dialog = SmallDialog()
                    dialog.addOnDismissListener(DialogDismissHandler(1))
                    val builder = SmallDialogBuilder(dialog)
                    // Outside taps are turned off before show() so a stray tap does not close the
                    // dialog.
                    builder.withAutoDismissOnOutsideClick(false)
                    builder.withTitle(MNString.fromStringRes(R.string.bundle_payment_received_title, InternalOnboarding.state.bundle.name))
                    builder.withGutter(ActionWithTitle(R.string.continue_label))
                    builder.show()
                } else {
                    Timber.e(
                        "${InternalOnboarding::class.simpleName}" +
                            " needs to provide a valid callback to respond to Pusher event for Host Approval."
                    )
                    // Logging comes first so the error is recorded before the terminal failure
                    // begins.
                    App.beginTerminalFailure()
                }
            }
            // Cases 1 and 2 behave the same way: log the error, then show it to the user.
            1 -> {
                val error = value as CommandError
                Timber.e(error)
                DialogUtil.showError(error)
            }
            2 -> {
                val error = value as CommandError
                Timber.e(error)
                DialogUtil.showError(error)
            }
            3 -> {}
            4 -> {
                // The badge's tag must hold a profile id as a Long; a null tag or a tag of another
                // type makes the cast throw, and case 19 does the same.
                val model = value as BadgeModel
                sendNavigationCommand(NavigateToProfile(model.tag as Long))
            }
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> {}
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {
                // Only a true result opens the camera for an existing user, false does nothing,
                // and case 22 repeats this.
                val result = value as Boolean
                if (result) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            15 -> {
                val error = value as CommandError
                Timber.e("Failed to commit the user changes: " + error.message)
                DialogUtil.showBoostContextualError(error)
                // The loading dialog is closed after the error is shown, so a failed commit does
                // not leave it open.
                LoadingDialog.close()
            }
            16 -> {
                // The value is ignored, and the invite screen opens for the current network only
                // if the current user may invite.
                if (User.current().canNetworkInvite()) {
                    InviteFragment.createForSpace(Network.current().id).show()
                }
            }
            // Follow and un-follow failures are only logged as warnings, with no dialog.
            17 -> {
                val error = value as CommandError
                Timber.w("Could not un-follow user: " + error.message)
            }
            18 -> {
                val error = value as CommandError
                Timber.w("Could not follow user: " + error.message)
            }
            19 -> {
                val model = value as BadgeModel
                sendNavigationCommand(NavigateToProfile(model.tag as Long))
            }
            20 -> {
                // Unlike cases 1 and 2, the error dialog here also gets a NavigationAction.
                val error = value as CommandError
                Timber.e("Failed to fetch supplemental user data: " + error.message)
                DialogUtil.showError(error, NavigationAction(16))
            }
            21 -> {
                val item = value as LinkEditComponent
                // Nothing happens while the link is already resolved, in error or busy, or while
                // the input is blank (whitespace only counts as blank).
                if (!item.model.hasResolvedLink && !item.model.hasError &&
                    !item.model.isBusy && !item.inputText.isBlank()
                ) {
                    val commitAction = LinkEditCommitAction(item, 8)
                    // Only resolve input that looks like a web URL; anything else is committed as-is.
                    if (PatternsCompat.WEB_URL.matcher(item.inputText).matches()) {
                        // Marking busy before the request means a repeated trigger stops at the
                        // isBusy check above while the flag stays set.
                        item.model.markBusy()
                        NetworkPresenter.resolveEmbeddedLink(
                            item,
                            item.inputText,
                            "personal_link",
                            LinkResolvedCallback(item, 1),
                            LinkEditResultHandler(commitAction, item)
                        )
                    } else {
                        // Input such as "my site", which contains a space, fails the URL pattern
                        // and is committed without a network lookup.
                        commitAction.accept(item)
                    }
                }
            }
            22 -> {
                val result = value as Boolean
                if (result) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            23 -> {
                val component = value as BaseComponent<*, *>
                component.renderAndPopulate()
            }
            24 -> {}
            25 -> {
                val error = value as CommandError
                Timber.d(error)
            }
            26 -> {}
            27 -> {
                // The value is not used; only a warning is logged.
                Timber.w("Failed to fetch indicators!")
            }
            28 -> {
                val space = value as Space
                // The previous value is ignored, so the flow simply takes this space as its new
                // value.
                Spaces.currentSpaceFlow.update { space }
            }
            else -> {}
        }
    }
}
