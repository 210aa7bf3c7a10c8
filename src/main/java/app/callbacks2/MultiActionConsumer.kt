/*
 * Runs one of 29 numbered behaviours chosen by caseId, or a fallback for any other value, so one
 * serializable consumer can serve settings, onboarding, wallet, payment and drawer screens. Each
 * branch casts param, first and second to the types it expects. It then updates models, calls
 * NetworkPresenter or PaymentController, or shows toasts and dialogs. Several branches pass a new
 * callback object onward, so a later result comes back through another callback. Callers must pair
 * each caseId with matching value types, because a mismatch only fails at the cast when
 * acceptThrows runs, not when the object is built.
 */
package app.callbacks2

import app.ui.actions.ViewActionTask
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.gamification.models.GameCenterViewModel
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworksLoader
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import debounce.DebouncerReadyCallback
import app.dispatch2.ErrorDialogAction
import holders.HolderCallback
import payments.PurchaseFailureCallback
import purchase.ConfirmCommitCallback
import runnables.SetTabsRunnable
import signup.SignUpErrorHandler
import timber.log.Timber
import toggles.ToggleErrorCallback
import java.io.Serializable

// Each caseId selects one callback; first and second hold the values that callback works on.
class MultiActionConsumer(
    @JvmField val second: Any?,
    @JvmField val first: Any?,
    @JvmField val caseId: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Builds the case 4 consumer with the popup in second and the button in first, the reverse of
     * the argument order here; case 4 reads them back in that layout.
     */
    constructor(button: LegacyButtonModel, popup: StrictPrivacyPopup) : this(popup, button, 4)

    /**
     * Runs the branch for caseId with the value handed in as param; several branches ignore param
     * and work only from first and second.
     */
    override fun acceptThrows(param: Any?) {
        when (caseId) {
            0 -> {
                // Case 0 answers a yes/no prompt, and a null param fails this cast.
                val invokeCommitChanges = param as Boolean
                if (invokeCommitChanges) {
                    Timber.d("User chose to continue the purchase anyway...")

                    val commitChanges = second as ConfirmCommitCallback

                    commitChanges.run()
                } else {
                    // A false answer only returns the button to idle; nothing is committed.
                    val button = first as LegacyButtonModel

                    button.markIdle()
                }
            }
            1 -> {
                // Case 1 handles a finished plan change.
                val plan = param as PurchasedBundleData
                val fragment = second as SettingsPlanFragment

                // The new bundle is stored before the toast is built, so the message reads the
                // upgraded bundle's name rather than the old one.
                fragment.bundle = plan

                val button = first as LegacyButtonModel
                button.markIdle()

                ToastUtil.showDefault(fragment.resolveString(R.string.bundle_upgraded, fragment.bundle.name))

                // Existing body components are cleared so onSetupComponents starts from an empty
                // body; the tabs are then set through a posted runnable and the page is rendered
                // again.
                fragment.clearBodyComponents()
                fragment.onSetupComponents()
                fragment.post(SetTabsRunnable(fragment, 10))
                fragment.renderAndPopulate()
            }
            2 -> {
                //extract params
                val button = param as LegacyButtonModel
                // Case 2 starts a plan change and marks the button busy before the request; the
                // button also goes into the ModelCallback so the reply path can reach it.
                button.markBusy()

                //extract views and context
                val fragment = second as SettingsPlanToggleFragment
                // The fragment's current bundle supplies the id being changed, and first supplies
                // the target plan id.
                val eventContext = fragment.bundle
                val plan = first as PlanData

                //make actual change
                NetworkPresenter.changeBundlePlan(
                    fragment,
                    eventContext.id,
                    plan.id,
                    ErrorDialogAction(17),
                    ModelCallback(button, 1)
                )
            }
            3 -> {
                val originalSwitch: SwitchModel = second as SwitchModel
                // Case 3 reads the switch state once and passes that value to the request and to
                // both callbacks, so success and error handling get the value that was sent.
                val isOn = originalSwitch.isToggled
                val space: SpaceManagementFragment = first as SpaceManagementFragment

                NetworkPresenter.updateSpaceNotificationSetting(
                    space,
                    space.getSpaceData().id,
                    isOn,
                    SpaceNotificationCallback(originalSwitch, space, isOn, 0),
                    ToggleErrorCallback(originalSwitch, isOn, 1)
                )
            }
            4 -> {
                // Case 4 resets the button and the submitting flag on every outcome; only a true
                // result closes the dialog.
                val createdAccount = param as Boolean
                val button = first as LegacyButtonModel
                button.markIdle()
                val strictPrivacyPopup = second as StrictPrivacyPopup
                strictPrivacyPopup.isSubmitting = false
                if (createdAccount) {
                    (strictPrivacyPopup.containerHost as MBDialog).enableDismiss(true)
                    (strictPrivacyPopup.containerHost as MBDialog).dismiss()
                }
            }
            5 -> {
                // Case 5 turns a load error into an error state carrying a reload task built from
                // the same view model and profile.
                val error = param as CommandError
                val profile = first as Person
                val gameCenter: GameCenterViewModel = second as GameCenterViewModel
                val reload = ViewActionTask(gameCenter, profile, 5)
                gameCenter.supplementalDataState = SupplementalDataState.Error(error, reload)
            }
            6 -> {
                val error = param as CommandError
                // Case 6 shows the error, re-enables the create-account button and sets it idle,
                // then passes the same error to the sign-up handler held in first.
                ToastUtil.showError(error)

                // second must be the network-join model; it is then used through its sign-up base
                // type.
                val model: ExternalSignUpFragmentModel = second as ExternalNetworkJoinSignUpFragmentModel
                model.createAccountButtonModel.markEnabled(true)
                model.createAccountButtonModel.markIdle()
                (first as SignUpErrorHandler).accept(error)
            }
            7 -> {
                // Case 7 passes the loaded hashtag list, the error text and the adapter to a
                // static handler on HashtagAdapter.
                val results = param as List<*>
                val errorMessage = second as String
                val adapter = first as HashtagAdapter
                HashtagAdapter.onHashtagsLoaded(errorMessage, adapter, results)
            }
            8 -> {
                // Case 8 appends the loaded page to the wallet list, marks that no further page
                // follows, and reports the page size; for example, 12 loaded wallets make the
                // consumer in first receive 12.
                val loaded = param as ListData<*>
                val all = second as Wallets
                @Suppress("UNCHECKED_CAST")
                all.items.addAll(loaded.items as Collection<Wallet>)
                all.setHasNext(false)
                @Suppress("UNCHECKED_CAST")
                (first as MNConsumer<Int>).accept(loaded.size())
            }
            9 -> {
                val buttonClicked = second as ButtonModel
                // Case 9 marks the clicked button busy before calling the composite's confirm
                // handler. That handler gets an ActionCallback holding the button, and a null
                // handler is skipped.
                buttonClicked.markBusy()
                ((first as ConfirmWalletComposite)
                    .model as ConfirmWalletModel)
                    .onConfirmClickHandler
                    ?.accept(ActionCallback(buttonClicked, 1))
            }
            10 -> {
                // Case 10 passes the clicked row model and its wallet to the list composite's
                // click handler; param is unused.
                val model = first as WalletListItemModel
                val wallet = model.wallet
                (second as WalletsListComposite).onItemClickedHandler(model, wallet)
            }
            11 -> {
                // Case 11 turns the connector's message into JSON and passes it, with the
                // signature received as param, to the two-argument consumer in second. The message
                // is the first argument and the signature the second.
                val signature = param as String
                val msg = (first as BaseWalletConnector).message.toJsonString()
                @Suppress("UNCHECKED_CAST")
                (second as MNBiConsumer<String, String>).accept(msg, signature)
            }
            12 -> {
                val debouncer = second as MNDebouncer
                // Case 12 is a debounce gate. It runs only while isReady is false and sets it true
                // first, so further calls are dropped until isReady is cleared again. The function
                // in first receives param and a DebouncerReadyCallback wrapping this debouncer.
                if (!debouncer.isReady) {
                    debouncer.isReady = true
                    val debouncerReadyCallback = DebouncerReadyCallback(debouncer, 3)
                    @Suppress("UNCHECKED_CAST")
                    (first as (Any?, Any?) -> Any?)(param, debouncerReadyCallback)
                }
            }
            13 -> {
                val debouncer = second as MNDebouncer
                // Case 13 uses the same gate, but the function takes only param and the debouncer
                // is reset right after the function returns.
                if (!debouncer.isReady) {
                    debouncer.isReady = true
                    @Suppress("UNCHECKED_CAST")
                    (first as (Any?) -> Any?)(param)
                    debouncer.reset()
                }
            }
            14 -> {
                val bundle = param as BundleData
                Timber.d("Buy Button Clicked")
                val plan = second as PlanData
                val holder = first as DiscoveryCardAdapter.BundleViewHolder
                // Case 14 asks for confirmation when onboarding already has a bundle selected
                // under a different plan id. Otherwise, including when the plan ids match, the
                // bundle is selected directly.
                if (ExternalOnboarding.userCredentials.isBundleSelected && plan.id != ExternalOnboarding.userCredentials.plan.id) {
                    // Cancel gets a HolderCallback on the holder, and continue gets a
                    // ConfirmCommitCallback carrying the holder, bundle and plan.
                    val titleNo = ActionWithTitle(R.string.action_cancel, HolderCallback(holder, 2))
                    val yesActionWithTitle = ActionWithTitle(
                        R.string.external_continue_with_trial,
                        ConfirmCommitCallback(holder, bundle, 10, plan)
                    )
                    DialogUtil.showInfo(
                        R.string.external_bundle_downgrade_msg,
                        0,
                        titleNo,
                        yesActionWithTitle,
                        null
                    )
                } else {
                    holder.selectBundle(
                        bundle,
                        plan,
                        HolderCallback(holder, 3)
                    )
                }
            }
            15 -> {
                // Case 15 refills a bundle card's model from new data, marks it changed and turns
                // the sunk-edge effect off on the item view.
                val bundleToUpdateWith = first as BundleData
                val holderToUpdate: DiscoveryCardAdapter.BundleViewHolder = second as DiscoveryCardAdapter.BundleViewHolder
                val model: BundleCardModel = holderToUpdate.component.model
                model.populateFromBundle(bundleToUpdateWith)

                model.markDirty(true)
                AnimationHelper.applySunkEdge(holderToUpdate.itemView, false)
            }
            16 -> {
                val model = second as ExternalForgotPasswordPromptFragmentModel
                val subscriptionHandler = first as SubscriptionHandler

                // Case 16 checks the typed email. An invalid address sets the error flag and
                // message and sends a change notice for LEFT_MESSAGE. A valid one hides the
                // keyboard, stores the email and moves the flow forward.
                if (!StringUtil.isValidEmailAddress(
                        model.emailModel.inputText.get(
                            subscriptionHandler
                        )
                    )
                ) {
                    model.emailModel.setHasError(true)
                    model.emailModel
                        .setLeftMessageText(
                            MNString.fromStringRes(
                                R.string.external_onboarding_error_message_invalid_email
                            )
                        )
                    model.emailModel.markPropertyChanged("LEFT_MESSAGE")
                } else {
                    AppUtil.hideKeyboard()
                    // The stored email is read again, here through the handler's viewContext
                    // rather than the handler itself.
                    ExternalOnboarding.userCredentials.email = model.emailModel.inputText.get(
                        subscriptionHandler.viewContext
                    )
                    model.strategy.goForward()
                }
            }
            17 -> {
                // Case 17 passes the loaded network page, the loader and the consumer in first to
                // the loader's static handler.
                val loaded = param as ListData<*>

                @Suppress("UNCHECKED_CAST")
                ExternalNetworksLoader.onNetworksLoaded(
                    second as ExternalNetworksLoader,
                    first as MNConsumer<Any>,
                    loaded
                )
            }
            18 -> {
                (second as MNAction).run()
                val fragment = first as ExternalSelectWalletFragment
                val model = fragment.walletsListComposite.model
                model.walletsList.clear()
                val wallets = model.walletsList
                var all: Wallets? = null

                // The type check makes setHasNext a no-op for any list that is not a Wallets.
                if (wallets is Wallets) {
                    all = wallets
                }
                all?.setHasNext(true)

                ExternalOnboarding.userCredentials.clearSelectedWallet()
                // footerModel may be null, in which case the next button is left as it is.
                fragment.viewModel.footerModel
                    ?.apply {
                        setNextButtonEnabled(false)
                        markDirty()
                    }

                model.markDirty()
                ToastUtil.showSuccess(R.string.wallet_connected)
            }
            19 -> {
                // Case 19 resets the legacy internal wallet screen: the list is cleared and can
                // page again, an empty Wallet becomes the selection and the confirm button is
                // disabled. Unlike case 18, the action in first runs last, after the toast.
                val fragment = second as LegacyInternalSelectWalletFragment
                val model = fragment.walletsListComposite.model
                model.walletsList.clear()
                val newWallet = model.walletsList
                var all: Wallets? = null
                if (newWallet is Wallets) {
                    all = newWallet
                }
                all?.setHasNext(true)

                fragment.selectedWallet = Wallet()

                (fragment.confirmButtonComponent
                    .model as ButtonModel)
                    .apply {
                        markDisabled()
                        markDirty()
                    }

                model.markDirty()
                ToastUtil.showSuccess(R.string.wallet_connected)
                (first as MNAction).run()
            }
            20 -> {
                // Case 20 starts a wallet bundle purchase. It sends the analytics event and marks
                // the model busy before buyBundle is called with the bundle, plan id and wallet
                // from the model.
                val onSuccess = param as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )

                val model = second as ConfirmWalletModel
                model.markBusy()
                val bundle = model.bundle
                val plan = model.plan
                val wallet = model.wallet

                val fragment = first as LegacyInternalWalletConfirmationFragment
                // The success and failure callbacks both receive the action passed in as param.
                PaymentController.buyBundle(
                    fragment,
                    bundle,
                    plan.id,
                    wallet,
                    ConfirmCommitCallback(onSuccess, model, 11, fragment),
                    PurchaseFailureCallback(12, onSuccess)
                )
            }
            21 -> {
                // Case 21 only logs the created wallet. It clears the list and marks it pageable
                // before the redraw, shows the toast and runs the action in first.
                val wallet = param as Wallet
                Timber.d("Result from Create Wallet: $wallet")
                val model = second as WalletsListModel
                // Unlike cases 18, 19 and 22, the list is cast to Wallets directly, so any other
                // list type fails the cast here.
                model.walletsList.clear()

                (model.walletsList as Wallets).setHasNext(true)

                model.markDirty()
                ToastUtil.showSuccess(R.string.wallet_connected)
                (first as MNAction).run()
            }
            22 -> {
                // Case 22 follows case 19 step for step, for the newer internal select screen.
                val fragment = second as InternalSelectWalletFragment
                val model = fragment.walletsListComposite.model
                model.walletsList.clear()
                val newWallet = model.walletsList
                var all: Wallets? = null
                if (newWallet is Wallets) {
                    all = newWallet
                }
                all?.setHasNext(true)

                fragment.selectedWallet = Wallet()

                (fragment.confirmButtonComponent
                    .model as ButtonModel)
                    .apply {
                        markDisabled()
                        markDirty()
                    }

                model.markDirty()
                ToastUtil.showSuccess(R.string.wallet_connected)
                (first as MNAction).run()
            }
            23 -> {
                // Case 23 follows case 20 for the newer confirmation fragment. It sends the same
                // analytics event but passes different case ids to the purchase callbacks.
                val proceed = param as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )

                val model = second as ConfirmWalletModel
                model.markBusy()
                val bundle = model.bundle
                val plan = model.plan
                val wallet = model.wallet

                val fragment = first as InternalWalletConfirmationFragment
                PaymentController.buyBundle(
                    fragment,
                    bundle,
                    plan.id,
                    wallet,
                    ConfirmCommitCallback(proceed, model, 12, fragment),
                    PurchaseFailureCallback(16, proceed)
                )
            }
            24 -> {
                // Case 24 acts only while the splash view is available. A null image or drawable
                // skips the transition, but the fade is still marked ended.
                val model = second as ExternalSplashBaseComponent
                if (model.isViewAvailable) {
                    val background = (first as ImageView?)?.drawable
                    // startTransition(300) fades from the first layer to the second over 300 ms;
                    // the drawable must be a TransitionDrawable or the cast fails.
                    background?.let { (it as TransitionDrawable).startTransition(300) }
                    (model.model as ExternalSplashModel).markFadeEnded()
                }
            }
            25 -> {
                // Case 25 ignores param and opens the SMS app with the string in second and the
                // contact's phone number.
                val phone = (first as ContactBody).phone
                ExternalServiceHelper.openSmsApp(second as String, phone)
            }
            26 -> {
                val ambassadorLevel = second as AmbassadorLevel
                // Case 26 opens the level detail only for achieved levels, using the level id and
                // the owning fragment's space id; a level that is not achieved does nothing.
                if (ambassadorLevel.isAchieved) {
                    LevelDetailFragment.create(ambassadorLevel.id, (first as UserLevelFragment).spaceId)
                        .show()
                }
            }
            27 -> {
                // Case 27 closes the drawer only when param is true, but it always invokes the
                // link's completion callback afterwards.
                if (param as Boolean) {
                    (second as NavigationDrawerFragment).drawerHost.closeDrawer()
                }
                (first as SideEffect.ShowCustomLink).onComplete.invoke()
            }
            28 -> {
                val fragment = second as SwitcherPageFragment
                // Case 28 ignores param, sets the menu item idle and closes the drawer.
                val it: MenuItemModel = first as MenuItemModel
                it.markIdle()
                fragment.drawerHost.closeDrawer()
            }
            else -> {
                // Every caseId not listed above, negative ones included, lands here and must
                // receive an AppSessionResult.
                val result = param as AppSessionResult
                val fragment = second as SwitcherPageFragment
                // The loading dialog is closed before the result is checked, so it is gone in both
                // outcomes.
                LoadingDialog.close()
                if (result.isSuccess) {
                    Timber.d("Network Removed. Refreshing List...")
                    // On success, the menu item in first is removed from the child list and the
                    // page is rendered again. On failure, the original error is logged and shown
                    // in a dialog.
                    fragment
                        .childItems
                        .removeChild(first as MenuItemComponent)
                    fragment.renderAndPopulate()
                } else {
                    Timber.w(
                        "Failed to remove network: %s",
                        result.originalError.message
                    )
                    DialogHelper.showErrorDialog(result.originalError)
                }
            }
        }
    }

}
