/*
 * Maps a numeric action id to one navigation or settings step. Ids reach onboarding, back
 * navigation, chat clearing, app and notification settings, saved posts and the notifications
 * settings screen. Many ids share a target and several do nothing. The id is fixed at
 * construction, so each instance always performs the same step when run.
 */
package invite.handlers

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Changing an existing id changes the behaviour of every place that builds this action with it.
 */
class NavigationAction(@JvmField val actionId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when(actionId) {
            0 -> LegacyAnalytics.sendSharedEvent("shared from invite accepted popup", "create", "space",
                Network.current().id.toString(), "referral link", Network.current().id)
            1 -> {
                Timber.d("Entering Network (Completion)...")
                // Id 1 starts the external completion flow directly, while id 2 goes through the
                // strategy entry point with COMPLETION.
                ExternalOnboarding.navigator.beginCompletion()
            }
            2 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            3 -> {
                ToastUtil.showDefault(R.string.request_sent)
                // The toast is shown before leaving the screen; ids 4 and 7 go back without it.
                FragmentNavigator.handleBackPressed()
            }
            4 -> FragmentNavigator.handleBackPressed()
            // Actions with nothing to do
            5 -> {}
            6 -> {}
            7 -> FragmentNavigator.handleBackPressed()
            8 -> {}
            9 -> Conversations.clear()
            // Ids 10 and 11 start internal onboarding with different strategies; ids 20 and 21
            // mirror ids 1 and 2 for internal onboarding.
            10 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            11 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            // Ids 17, 22 and 23 all open the app's system settings.
            17 -> AppUtil.launchAppSettings()
            18 -> {}
            19 -> {}
            20 -> {
                Timber.d("Entering Network (Completion)...")
                InternalOnboarding.navigator.beginCompletion()
            }
            21 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
            22 -> AppUtil.launchAppSettings()
            23 -> AppUtil.launchAppSettings()
            // Ids 24, 26, 27 and every id not listed, including any above 28, open the
            // notifications settings screen.
            24 -> SettingsNotificationsFragment.create().show()
            25 -> SavedPostsFragment.create().show()
            26 -> SettingsNotificationsFragment.create().show()
            27 -> SettingsNotificationsFragment.create().show()
            // Only id 28 opens the notification settings rather than the app's general settings.
            28 -> AppUtil.launchNotificationSettings()
            else -> SettingsNotificationsFragment.create().show()
        }
    }
}
