/*
 * Gathers many unrelated deferred steps into one function object. Each kind casts the stored
 * target to the type it expects, then either performs a side effect and returns Unit, or builds
 * and returns a value such as a view binding, a title component, a factory or WalletConnect peer
 * metadata. Only the constructor values are kept, so each invoke repeats its work. A target of the
 * wrong type for its kind fails at the cast with an exception.
 */
package app.delegates

import android.content.ActivityNotFoundException
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionOverflowItem
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.gamification.models.GameCenterViewModel
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.utils.sendNavigationCommand
import org.walletconnect.Session
import app.signin.PasswordSentSignInCallback

// Runs one of several deferred actions on the captured target, selected by kind.
class ActionThunk(val target: Any?, val kind: Int): () -> Any? {
    /**
     * The result is Any? because the branches return unrelated types, so a caller has to know
     * which kind it created before using the value.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Advances the onboarding strategy only in the multi-tenant launch flow, and only when
            // the strategy's current screen type is this fragment's screen, so a fragment whose
            // screen is no longer current leaves the flow alone.
            0 -> {
                val fragment = target as SplashChooserTransitionFragment
                if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                    fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen) {
                    fragment.viewModel.strategy.goForward()
                }
                // The explicit Unit gives the branch a value, because an if without else cannot be
                // the result of the when expression.
                Unit
            }
            // Builds the settings title for the fragment; apply returns the TitleComponent itself
            // after its model's corner style and color style are set.
            1 -> TitleComponent(TitleModel.createFor(target as BaseSettingsFragment<*>)).apply {
                model.cornerStyle = 1
                model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            }
            // Kinds 2 to 5 each read one fragment argument by key with a fallback: an empty
            // BundleThinData, UPCOMING_CHARGES, FlexSpace.EMPTY or the number 2.
            2 -> (target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
            3 -> (target as SettingsPurchasesListFragment).getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
            4 -> (target as SpaceManagementFragment).getArgumentSafe<FlexSpace>("space", FlexSpace.EMPTY)
            5 -> (target as StrictPrivacyPopup).getArgumentSafe("type", 2)
            // The safe cast yields null instead of throwing when the parent fragment is missing or
            // is not an MBDialog.
            6 -> (target as BugReporterFragment).parentFragment as? MBDialog
            7 -> {
                val model = target as GameCenterViewModel
                val person = model.person
                // The person is read once into a local so that the null check and the call see the
                // same value; with no person, nothing is loaded.
                if (person != null) {
                    model.loadSupplementalData(person)
                }
                Unit
            }
            8 -> {
                // Navigates to the profile of the Person target by its id, and returns Unit
                // instead of the command's result.
                sendNavigationCommand(NavigateToProfile((target as Person).id))
                Unit
            }
            // Kinds 9 to 12, 14 to 18, 26 and 28 bind a generated view binding to the component's
            // rootView, so the result exposes that layout's child views.
            9 -> ComponentCommentBinding.bind((target as CommentComponent).rootView)
            10 -> ComponentCommentPagerBinding.bind((target as CommentPagerComponent).rootView)
            11 -> ComponentCommentReplyBinding.bind((target as CommentReplyComponent).rootView)
            12 -> ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
            13 -> {
                val data = target as NotificationData
                // Marks the notification read by its id first, then passes its link to the deep
                // link manager with all three flags true.
                NotificationManager.markNotificationAsRead(data.id)
                DeepLinkManager.handleLink(data.link, true, true, true)
                Unit
            }
            14 -> ComponentCameraBinding.bind((target as CameraComponent).rootView)
            15 -> ComponentCameraControlBinding.bind((target as CameraControlComponent).rootView)
            16 -> ComponentCameraPreviewBinding.bind((target as CameraPreviewComponent).rootView)
            17 -> ComponentActionCardBinding.bind((target as ActionCardComponent).rootView)
            18 -> ComponentPostNavigationCardBinding.bind((target as PostNavigationCardComponent).rootView)
            // Every call builds a new factory with the fragment's space argument, falling back to
            // OwnableSpace.EMPTY, and a new use case over a new HashtagsServiceImpl.
            19 -> HashtabModel.Factory(
                (target as HashtabFragment).getArgumentSafe<OwnableSpace>("space", OwnableSpace.EMPTY),
                GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
            )
            20 -> {
                // The target is an error: an ActivityNotFoundException, raised when no installed
                // app handles an intent, shows no_app_can_support_action, and any other Throwable
                // shows error_general.
                ToastUtil.showError(if ((target as Throwable) is ActivityNotFoundException) R.string.no_app_can_support_action else R.string.error_general)
                Unit
            }
            // Returns a new one-element mutable list holding navigationDrawerFragment.value cast
            // to NavigationDrawerFragment.
            21 -> (target as DrawerHostAdapter).run { mutableListOf(navigationDrawerFragment.value as NavigationDrawerFragment) }
            // Stores the newly created message on the connector, then returns that property, so
            // the caller and the connector share the message.
            22 -> (target as BaseWalletConnector).run { message = createMessage(messageSubject, messageContext); message }
            // Runs the callback held by the MNDelayed target.
            23 -> {
                (target as MNDelayed).callback.invoke()
                Unit
            }
            24 -> {
                val model = target as ExternalAlertPasswordSentFragmentModel
                // isActive is cleared before the installation channel is unregistered and the
                // intermediate sign-in starts with the stored onboarding credentials.
                model.isActive = false
                AppConfig.unregisterInstallationChannel()
                AppSession.intermediateSignIn(model.handler, ExternalOnboarding.userCredentials, PasswordSentSignInCallback(model, 1))
                Unit
            }
            25 -> (target as WalletConnectConnector).createProviderPrefix()
            26 -> ComponentButtonBinding.bind((target as ButtonComponent).rootView)
            // Invokes the overflow item's click handler and discards its result.
            27 -> {
                (target as FlexSpaceCollectionOverflowItem).clickHandler.invoke()
                Unit
            }
            // The else branch below covers every other kind, including values under 0 or above 28,
            // and builds WalletConnect peer metadata from the config's url, name, description and
            // icons.
            28 -> ComponentSearchNetworkResultBinding.bind((target as ExternalSearchNetworkResultComponent).rootView)
            else -> (target as WalletConnectConfig).run { Session.PeerMeta(url, name, description, icons) }
        }
    }
}
