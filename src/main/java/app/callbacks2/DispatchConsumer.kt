/*
 * Routes a consumed value to one of 29 numbered handlers (tags 0 to 28) or a default one, chosen
 * by the integer tag fixed when the consumer is built, acting on an untyped target object. Callers
 * create DispatchConsumer(target, tag) and pass it wherever an MNConsumer is expected, so a single
 * class serves settings screens, payment lists, onboarding, web views and chat. When acceptThrows
 * runs, the chosen branch casts target and the incoming value, then builds UI rows, starts
 * sign-out or payment flows, shows dialogs or forwards data to another consumer. The class keeps
 * no state beyond target and tag, though some handlers write shared state such as the selected
 * onboarding wallet. One consumer can create others, as tag 2 attaches tag-3 consumers to the
 * buttons it builds.
 */
package app.callbacks2

import android.webkit.PermissionRequest
import app.actions.ActionCompletion
import app.dispatch2.ErrorDialogAction
import app.forgotpassword.ForgotPasswordErrorCallback
import app.signup.SignUpCallback
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import invite.handlers.InviteFragmentConsumer
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInAuthCallback
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

// Shared consumer; the tag selects which handler runs on the consumed value
class DispatchConsumer (val target: Any, val tag: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each tag fixes the types of target and t, and both are cast without checks. A consumer built
     * with a mismatched tag fails with ClassCastException only when accept runs. Because the class
     * is Serializable, serializing it also needs target to be serializable.
     */
    override fun acceptThrows(t: Any?) {
        // The meaning of t depends on the tag, and tags 1, 5, 10, 20, 25, 27, 28 and the default
        // branch ignore t entirely and act only on target or on shared state.
        when (tag) {
            // Renders notification settings: t is a ListData page of settings, and each item
            // becomes a labeled switch on the fragment before the screen is rendered.
            0 -> (target as SettingsNotificationsFragment)
                    .apply {
                        (t as ListData<NotificationSettingsData>).items.forEach {
                            // The lambda captures the setting item, so a toggle sends an update
                            // for that setting's id converted to Long. The item's own value is
                            // written only inside the MNAction handed to the request, not when the
                            // switch flips, and null is passed as the last argument.
                            addLabeledSwitch(it.label, "", it.value) { b -> NetworkPresenter.updateSpaceNotificationSetting(this, it.id.toLong(), b, MNAction { it.value = b }, null) }
                        }
                        // When the page reports more items than it holds, a view-all button is
                        // appended after the switches, using SettingsNavigationCallback with tag
                        // 1.
                        if (t.hasMoreItems())
                            addButton(MNString.fromStringRes(R.string.settings_view_all_platform_notifications), clickConsumer = SettingsNavigationCallback(1))
                        // The spacer closes the list, and apply returns the fragment so
                        // renderAndPopulate runs after all rows have been added.
                        addSpacer()
                    }
                    .renderAndPopulate()
            // Timber.d returns Unit, and apply runs its block on that Unit, so the log line is
            // always written before the browser opens. Only the target invoice's link is used.
            1 -> Timber.d("Opening Invoice...").apply {
                // Here the invoice is the target, not the consumed value, so the consumer must be
                // built with the InvoiceData it should open.
                AppUtil.launchBrowser((target as InvoiceData).link)
            }
            // Builds the purchases screen from a PaymentsSummaryData. Each category gets a section
            // only when its totalCount is above zero, in a fixed order: upcoming charges,
            // subscriptions, one-time, free, other, token gated, pending, past subscriptions.
            2 -> {
                val data = t as PaymentsSummaryData
                (target as SettingsPurchasesFragment).let { fragment ->
                    fragment.reset()
                    // hasUpcoming is computed once and drives three things: the price summary, the
                    // warning box margin and the upcoming charges section.
                    val hasUpcoming = data.upcomingCharges.totalCount > 0
                    if (hasUpcoming) {
                        // The summary shows only the first upcoming charge, even when several are
                        // listed.
                        fragment.setPriceSummary(data.upcomingCharges.items.first())
                    }
                    // Without upcoming charges the warning box needs its own top margin
                    fragment.addPastDueSubscriptionWarningBoxIfNecessary(fragment)
                        ?.withTopMargin(if (!hasUpcoming) fragment.resolveDimen(R.dimen.delay_300_ms) else 0)

                    // Upcoming charges use plain buttons rather than addPurchaseItem, so each row
                    // can carry a past-due badge and its own click consumer.
                    if (hasUpcoming) {
                        fragment.addSection(R.string.purchases_section_upcoming_charges)
                        data.upcomingCharges.items.forEach {
                            // A new analytics model is built for each row, so rows do not share
                            // one mutable instance.
                            val clickAnalytics = ClickAnalyticsEventModel(ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON)
                            // Each button gets a tag-3 DispatchConsumer targeting that
                            // SubscriptionData, so a tap reaches branch 3 below with the clicked
                            // button's model as t.
                            fragment.addButton (
                                PaymentUtils.getSubscriptionSettingsTitle(it),
                                settingsTag =  if (it.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
                                clickConsumer = DispatchConsumer(it, 3)
                            )
                                .apply {
                                    (model as NavigationButtonModel).clickAnalyticsEventModel = clickAnalytics
                                    (model as NavigationButtonModel).titleMaxLines = 2
                                    // markDirty is called once per button, after both the
                                    // analytics model and the two-line title limit have been set
                                    // on the model.
                                    model.markDirty()
                                }
                        }
                        // A view-more button appears only when the server total exceeds the rows
                        // delivered. For example, totalCount 5 with 3 items adds the button, while
                        // 3 with 3 does not. Every section repeats this rule with its own
                        // SettingsNavigationCallback tag, 8 through 15.
                        if (data.upcomingCharges.totalCount > data.upcomingCharges.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(8)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    // The remaining sections all go through addPurchaseItem, and they differ only
                    // in their title, their click event and their view-more tag.
                    if (data.subscriptions.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_subscriptions)
                        data.subscriptions.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.subscriptions.totalCount > data.subscriptions.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(9)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.purchases.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_one_time)
                        data.purchases.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.purchases.totalCount > data.purchases.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(10)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.ONE_TIME_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.free.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_free)
                        data.free.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.FREE_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.free.totalCount > data.free.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(11)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.FREE_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.other.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_other)
                        data.other.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.OTHER_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.other.totalCount > data.other.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(12)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.OTHER_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.tokenGated.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_token_gated)
                        data.tokenGated.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.tokenGated.totalCount > data.tokenGated.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(13)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.pending.totalCount > 0) {
                        fragment.addSection(R.string.purchases_section_pending)
                        data.pending.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.PENDING_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.pending.totalCount > data.pending.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(14)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.PENDING_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    if (data.pastSubscriptions.totalCount > 0) {
                        fragment.addSection(R.string.settings_past_subscriptions_section)
                        data.pastSubscriptions.items.forEach {
                            fragment.addPurchaseItem(it, ClickAnalyticsEventModel(ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM, objectType = ObjectType.BUTTON))
                        }
                        if (data.pastSubscriptions.totalCount > data.pastSubscriptions.items.size)
                            (fragment.addButton(MNString.fromStringRes(R.string.view_more), clickConsumer = SettingsNavigationCallback(15)).model as NavigationButtonModel)
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON, objectType = ObjectType.BUTTON)
                    }
                    // A closing spacer is added, then the whole list is rendered in one pass after
                    // every section exists.
                    fragment.apply {
                        addSpacer()
                    }.renderAndPopulate()
                }
            }
            // Reached from the upcoming-charge buttons built in branch 2. The target
            // SubscriptionData supplies the bundle id, and t is the tapped button model.
            3 -> (target as SubscriptionData).let { item ->
                (t as NavigationButtonModel).let {
                    // The button is marked busy before the plan-info request starts, and the
                    // button model is passed to PlanInfoCallback along with a tag.
                    it.markBusy()
                    PaymentController.launchPlanInfo(item.bundleId, PlanInfoCallback(it, 4))
                }
            }
            // Same flow as branch 3, but the target is PurchasedBundleTinyData and its id field,
            // not a bundle id, is passed to launchPlanInfo.
            4 -> (target as PurchasedBundleTinyData).let { item ->
                (t as NavigationButtonModel).let {
                    it.markBusy()
                    PaymentController.launchPlanInfo(item.id, PlanInfoCallback(it, 3))
                }
            }
            // Sign-out from the settings root. The dark loading dialog is shown before signOut is
            // called, and SettingsNavigationCallback with tag 17 receives the result.
            5 -> {
                Timber.d("Sign Out Clicked")
                LoadingDialog.showDark()
                App.signOut(target as SettingsRootFragment, SettingsNavigationCallback(17))
            }
            // Asks for confirmation before a space is deleted. The triggering button becomes the
            // SpaceDeleteCallback's source, and the space name is taken from the fragment's
            // current space for the dialog title.
            6 -> {
                val source = t as LegacyButtonModel
                (target as SpaceManagementFragment).let { m ->
                    m.currentSpace().let { details ->
                        val callback = SpaceDeleteCallback(source, m, 0)
                        // Deletion starts only from the second gutter action. Cancel is wired to
                        // ErrorDialogAction with tag 19.
                        SmallDialogBuilder()
                            .withTitle(MNString.fromStringRes(R.string.settings_space_data_manage_delete_confirm_title, details.name))
                            .withSubtitle(MNString.fromStringRes(R.string.settings_space_data_manage_delete_confirm_subtitle))
                            .withGutters(ActionWithTitle(R.string.button_cancel, ErrorDialogAction(19)), ActionWithTitle(R.string.settings_space_data_manage_delete_switch_title, callback))
                            .show()
                    }
                }
            }
            // Sign-out from the strict privacy popup, guarded by the popup's signingOut flag so
            // repeated taps start at most one sign-out.
            7 -> {
                (t as LegacyButtonModel).let { model ->
                    (target as StrictPrivacyPopup).let { popup ->
                        if (!popup.signingOut) {
                            model.markBusy()
                            // The flag is set before signOut is called, so a second tap during the
                            // call already sees true and does nothing.
                            popup.signingOut = true
                            App.signOut(popup, MultiActionConsumer(model, popup))
                        }
                    }
                }
            }
            // Toggles the sign-in informer: true hides its container and false shows it. If the
            // informer or its model is null, nothing happens.
            8 -> {
                (target as ExternalSignInFragment).let { fragment ->
                    (fragment.informer?.model as ContainerModel?)?.let { container ->
                        when (t as Boolean) {
                            true -> container.gone()
                            false -> container.show()
                        }
                    }
                }
            }
            // Same toggle for sign-up, but informerContainer is used without a null check.
            9 -> {
                (target as ExternalSignUpFragment).let { fragment ->
                    when (t as Boolean) {
                        true -> (fragment.informerContainer.model as ContainerModel).gone()
                        false -> (fragment.informerContainer.model as ContainerModel).show()
                    }
                }
            }
            // Submits the sign-up form, and SignUpCallback with tag 0 receives the result.
            10 -> (target as ExternalSignUpFragmentModel).let { model ->
                model.submit(SignUpCallback(model, 0))
            }
            // Error path for private responses: the loading flag is cleared before the error
            // dialog appears, so the screen stops showing progress even if the dialog is dismissed
            // later.
            11 -> (target as SettingsPrivateResponsesFragmentModel).let { model ->
                model.isLoading.value = false
                SmallDialog.showError(t as CommandError)
            }
            // Error path for hashtag fetches. The cast inside the log message smart-casts t, so
            // onFetchFail receives it as a CommandError.
            12 -> (target as HashtagAdapter).let { adapter ->
                Timber.d("Failed to query for hashtags: ${(t as CommandError).message}").apply {
                    adapter.onFetchFail(t)
                }
            }
            // Facebook auth failure: the pending flag is cleared and the model always goes back,
            // but a canceled operation shows no dialog.
            13 -> (target as ExternalFacebookAuthFragmentModel).let { model ->
                model.authorizationPending = false
                if (!(t as CommandError).isCode(ErrorCode.CANCELED_OPERATION))
                    DialogUtil.showError(t)
                model.goBack()
            }
            // Google auth failure, with the same rule as branch 13: cancellations are silent and
            // goBack always runs.
            14 -> (target as ExternalGoogleAuthFragmentModel).let { model ->
                model.authorizationPending = false
                if (!(t as CommandError).isCode(ErrorCode.CANCELED_OPERATION))
                    DialogUtil.showError(t)
                model.goBack()
            }
            // Opens search for the hashtag's space, using t as the search term.
            15 -> (target as HashtabFragment).let {
                SearchFragment.create(spaceId = it.viewState().space.id, searchTerm = t as String).show()
            }
            // LinkedIn auth failure, with the same rule as branches 13 and 14.
            16 -> (target as ExternalLinkedInAuthFragmentModel).let { model ->
                model.authorizationPending = false
                if (!(t as CommandError).isCode(ErrorCode.CANCELED_OPERATION))
                    DialogUtil.showError(t)
                model.goBack()
            }
            // LinkedIn error reported through the auth callback: the loading dialog closes first,
            // the error is logged as a warning, then the callback's dialog handles it.
            17 -> {
                (target as LinkedInAuthCallback).let { callback ->
                    LoadingDialog.close()
                    Timber.w(t as CommandError)
                    ExternalLinkedInDialog.handleError(callback.dialog, t)
                }
            }
            // Forgot-password send failure: the error dialog gets a ForgotPasswordErrorCallback
            // with tag 1 for the fragment.
            18 -> {
                (target as ExternalForgotPasswordSendingFragment).let { fragment ->
                    DialogUtil.showError(t as CommandError, ForgotPasswordErrorCallback(fragment, 1))
                }
            }
            // The flag is inverted before it is passed on: t = true signals false to
            // signalOnInterceptTouch, and t = false signals true.
            19 -> (target as DiscoveryCardCarouselComposite).let { model ->
                model.model.signalOnInterceptTouch(!(t as Boolean))
            }
            // Ignores t and passes the component's own model result to its resultConsumer.
            20 -> (target as ExternalSearchNetworkResultComponent).let { fragment ->
                fragment.resultConsumer.accept(fragment.model.result)
            }
            // Stores the chosen wallet in the shared onboarding credentials. The next button is
            // enabled only if a footer model exists, but the wallet is stored either way.
            21 -> (target as ExternalSelectWalletFragment).let { model ->
                ExternalOnboarding.getUserCredentials().selectedWallet = t as Wallet
                model.viewModel.footerModel?.let { footer ->
                    footer.nextButtonEnabled = true
                    footer.markDirty()
                }
            }
            // The analytics event is sent before access begins. t must be an MNAction, and it is
            // passed to beginAccess twice: directly and wrapped in ActionCompletion with tag 10.
            22 -> (target as ExternalWalletConfirmationFragment).let { fragment ->
                LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form")
                (fragment.viewModel as ExternalWalletConfirmationModel).beginAccess(fragment, t as MNAction, ActionCompletion(10, t))
            }
            // t may be null here, and it is passed through unchanged to handlePermissionResult.
            23 -> MNWebChromeClient.handlePermissionResult(target as PermissionRequest, t as Boolean?)
            // Kotlin's String.toBoolean is true only for "true", ignoring case. So "TRUE" clears
            // pending, while "1", "yes" or "false" leave it as it is.
            24 -> (target as WebJSFunctions).let { js ->
                if ((t as String).toBoolean()) {
                    js.pending = false
                }
            }
            // Forwards a tap on the empty conversations list. t is not used.
            25 -> (target as ConversationsListEmptyModel).let { model ->
                model.signalClick()
            }
            // Deduplicates contacts by phone after removeAllSpaces, keeping the first contact for
            // each key. It then sorts by name with a stable sort, so contacts with equal names
            // keep their input order. The result is copied into an ArrayList for the consumer.
            26 -> (target as InviteFragmentConsumer).let { consumer ->
                (t as List<ContactBody>)
                    .distinctBy { c -> c.phone.removeAllSpaces() }
                    .sortedBy { c -> c.name }
                    .let { items ->
                        consumer.accept(ArrayList(items))
                    }
            }
            // Uses neither target nor t: the current user and WelcomeFragment.inviter() decide
            // whether to open a chat with the inviter or show the inviter's profile.
            27 -> {
                val user = User.current()
                // With private chat enabled the inviter's pair conversation opens. Otherwise a
                // profile navigation command is sent, and each path first logs its own analytics
                // event.
                if (user.isPrivateChatEnabled(WelcomeFragment.inviter())) {
                    LegacyAnalytics.sendEvent("clicked invitee welcome modal say hello button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id)
                    PairConversationDetailFragment.launchForMember(WelcomeFragment.inviter())
                } else {
                    LegacyAnalytics.sendEvent("clicked invitee welcome modal view profile button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id)
                    sendNavigationCommand(NavigateToProfile(WelcomeFragment.inviter().id))
                }
            }
            // Runs the onboarding membership step. t is not used.
            28 -> (target as ExternalMembershipStatusStep).let { step ->
                step.execute()
            }
            else -> {
                // Any other tag, including negative ones or tags above 28, treats target as a
                // ChatThumbnailComponent and opens its message thumbnail URL in an image dialog.
                ViewImageDialog.createUsingUrl((target as ChatThumbnailComponent).model.message.thumbnailUrl)
                    .show()
            }
        }
    }
}
