/*
 * Runs one of a fixed set of UI steps that need no captured data, such as showing the events or
 * chat settings screen, going back, starting onboarding gates, dismissing the full-screen dialog
 * or asking for camera permission. The only field, branch, is set at construction and picks the
 * step each time runThrows is called. Steps act on global helpers like FragmentNavigator,
 * FullScreenContainerDialog and InternalOnboarding rather than on instance state, so one instance
 * can be run repeatedly with the same effect each time.
 */
package app.feed.menu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand
import app.permissions.callbacks.PermissionRequestAction
import timber.log.Timber
import java.io.Serializable

/**
 * Navigation and dialog actions that capture nothing, chosen by [branch].
 */
class NavigationAction(
    val branch: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        // Branch values 0 to 28 each have their own arm; any other value, negative ones included,
        // falls through to the else arm.
        when (branch) {
            0 -> {
                Timber.d("All Events Selected")
                // A new events fragment is created on every run rather than reusing one.
                EventsFragment.create().show()
            }
            1 -> {
                MainActivity.Companion
            }
            2 -> {
                BaseConversationDetailFragment.Companion
                // Branches 2 and 7 differ from branches 3 and 6 only by also raising the soft
                // keyboard.
                AppUtil.showKeyboard()
            }
            3 -> {
                BaseConversationDetailFragment.Companion
            }
            4 -> {
                SettingsChatFragment().show()
            }
            5 -> {
                ConversationMemberFragment.Companion
                // Branches 5, 8 and 12 to 17 all leave the screen through FragmentNavigator's back
                // handling; branch 12 also logs the cancel first.
                FragmentNavigator.handleBackPressed()
            }
            6 -> {
                LegacyBaseConversationDetailFragment.Companion
            }
            7 -> {
                LegacyBaseConversationDetailFragment.Companion
                AppUtil.showKeyboard()
            }
            8 -> {
                LegacyBaseConversationDetailFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            9 -> {
                MemberFeedFragment.Companion
            }
            10 -> {
                // The navigator is read once so that beginLaunch and beginStrategy act on the same
                // object, in that order.
                val navigator = InternalOnboarding.navigator
                navigator.beginLaunch()
                navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
            11 -> {
                BaseProfileFragment.Companion
            }
            12 -> {
                LegacyProfileEditFragment.Companion
                Timber.d("Cancel Title Button Clicked")
                FragmentNavigator.handleBackPressed()
            }
            13 -> {
                LegacyProfileEditFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            14 -> {
                LegacyProfileEditFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            15 -> {
                LegacyProfileFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            16 -> {
                LegacyProfileFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            17 -> {
                LegacyProfileFragment.Companion
                FragmentNavigator.handleBackPressed()
            }
            18 -> {
                // Branch 18 only sets a static flag; nothing in this class clears it again.
                BaseCompositeComponent.isTriggered = true
            }
            // Branch 19 uses the plain dismissal, while branch 27 calls forceDismissIfShowing
            // instead; pick the number for the variant needed.
            19 -> FullScreenContainerDialog.dismissIfShowing()
            20 -> {
                NetworkImpl.Companion
            }
            21 -> {
                LiveSpace.Companion
            }
            22 -> {
                OwnableSpace.Companion
            }
            // Branch 23 goes back through the main activity's own onBackPressed instead of
            // FragmentNavigator.
            23 -> MBApplication.getMainActivity().onBackPressed()
            24 -> {
                Feed.Companion
            }
            25 -> {
                // Branch 25 sends a NavigateToProfile command built with its default constructor.
                sendNavigationCommand(NavigateToProfile())
            }
            26 -> {
                // Branch 26 asks for camera permission and passes a PermissionRequestAction built
                // with branch 21 as the follow-up action.
                DevicePermissionHandler.handlePermission(
                    PermissionRequestAction(21), DevicePermissionHandler.Permission.CAMERA
                )
            }
            27 -> FullScreenContainerDialog.forceDismissIfShowing()
            28 -> {
                Timber.d("Back Handler Callback Invoked. Continuing Navigation...")
                FragmentNavigator.continueNavigation()
            }
            else -> {
                IndividualProfilePromptCard.Companion
            }
        }
    }
}
