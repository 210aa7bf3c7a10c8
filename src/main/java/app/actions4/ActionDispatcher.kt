/*
 * Turns a stored pair of a target object and an integer kind into one concrete UI step, so that
 * one serializable MNAction type can stand in for thirty different callbacks. runThrows switches
 * on kind, casts target to the type that kind expects, and calls into it or into shared helpers
 * such as PaymentController, FragmentNavigator and UrlUtil. The dispatcher holds no state beyond
 * its two constructor values, so kind and target must be chosen together when the instance is
 * made. A mismatched pair fails only when the action runs, with a ClassCastException.
 */
package app.actions4

import androidx.fragment.app.DialogFragment
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.feed.menu.BundlePurchaseRequest
import app.components.callbacks.ComponentBindingProvider
import app.callbacks5.DefaultSpaceCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * Runs one of several UI actions on [target], selected by [kind].
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int
) : MNAction, Serializable {

    /**
     * Performs the step chosen by kind. A target whose runtime type does not match what that
     * branch casts to throws ClassCastException at the cast.
     */
    override fun runThrows() {
        // Kinds 0 through 28 each have their own branch. Any other value, negative or larger,
        // falls to the else branch, which treats target as a PlanLinkAttachmentSmallComponent.
        when (kind) {
            // Kind 0: tells the onboarding footer model that its next button is idle.
            0 -> {
                (target as InternalOnboardingFooterModel).markNextButtonIdle()
            }
            // Kind 1: reaches the feed host through the container's model and passes true to
            // toggleHostScrollIntercept.
            1 -> {
                val container = target as ProfilePromptSetContainerComponent
                container.model.feedHost.toggleHostScrollIntercept(true)
            }
            // Kind 2 never reads target. It asks DevicePermissionHandler for the camera permission
            // and hands over a newly built PermissionRequestAction.
            2 -> {
                DevicePermissionHandler.handlePermission(PermissionRequestAction(20), DevicePermissionHandler.Permission.CAMERA)
            }
            3 -> {
                // Kind 3: a click handler on the model takes priority. Only without one is the
                // attachment converted to asset data and passed to
                // AssetHandler.downloadFileInBackground.
                val component = target as FileAttachmentComponent
                if ((component.model as FileAttachmentModel).hasClickHandler()) {
                    (component.model as FileAttachmentModel).signalClick()
                } else {
                    FileAttachment.asAssetData((component.model as FileAttachmentModel).fileAttachment)
                        .let { AssetHandler.downloadFileInBackground(it) }
                }
            }
            4 -> {
                // Kind 4 forwards the purchase request unchanged to
                // PaymentController.onBundleBuyOrCancel.
                PaymentController.onBundleBuyOrCancel(target as BundlePurchaseRequest)
            }
            5 -> {
                // Kind 5 shows target through FragmentNavigator, so target must be a
                // DialogFragment.
                FragmentNavigator.showDialog(target as DialogFragment)
            }
            6 -> {
                // Kind 6 brings the collapsible container's views in line with its model's
                // isExpanded flag. The header is re-rendered first.
                val component = target as CollapsibleContainerComponent
                component.reRenderHeader()
                // When an expand or collapse animation is pending, signalExpansionEvent fires
                // before any view changes below.
                if ((component.model as CollapsibleContainerModel).pendingExpandCollapseAnimation) {
                    (component.model as CollapsibleContainerModel).signalExpansionEvent()
                }
                // beginDelayedTransition must come before the padding and visibility changes that
                // follow. The transition framework records the current scene at this call and
                // fades to the state set afterwards, so calling it later would make the change
                // snap into place with no animation.
                TransitionManager.beginDelayedTransition(component.binding.expandedContainer, Fade())
                // Example: isExpanded true gives mn_content_margin_lrg for both top and bottom
                // padding, and false gives mn_content_margin_med.
                val padding = if ((component.model as CollapsibleContainerModel).isExpanded) {
                    R.dimen.mn_content_margin_lrg
                } else {
                    R.dimen.mn_content_margin_med
                }
                component.rootView.alterPaddingRes(top = padding, bottom = padding)
                // The expanded container's visibility follows the same isExpanded flag that chose
                // the padding.
                component.binding.expandedContainer.visible((component.model as CollapsibleContainerModel).isExpanded)
            }
            7 -> {
                val component = target as ImageBoxComponent
                // Kind 7 hides the image box's root view with the gone extension.
                component.binding.root.gone()
            }
            8 -> {
                val component = target as ImageComponent
                // Kind 8: consumer is nullable. With none set the call does nothing; otherwise the
                // component itself is passed to it.
                component.consumer?.accept(component)
            }
            9 -> {
                val component = target as LegacyEditComponent
                // Kind 9 needs both checks to pass. A field whose events are suspended, or that is
                // disabled, ignores the call entirely and gets neither focus nor a listener call.
                if (!component.model.areEventsSuspended() && component.model.isEnabled()) {
                    component.requestFocus()
                    component.invokeClickListener(false)
                }
            }
            10 -> {
                // Kind 10 wraps the composite in a ComponentBindingProvider and hands it to
                // AppUtil.runOnUiThread instead of working on the composite inline.
                AppUtil.runOnUiThread(ComponentBindingProvider(target as TruncatableHtmlComposite, 1))
            }
            // Kind 11 re-renders only the container that MainFragment currently reports.
            11 -> {
                (target as MainFragment).currentContainer().rerenderView()
            }
            // Kind 12 marks the composer model dirty and touches nothing else.
            12 -> {
                (target as ComposerComponentModel).markDirty()
            }
            13 -> {
                val component = target as CollectionLinkAttachmentComponent
                // Kind 13: with no model click handler, a read event for the embedded link is sent
                // before navigating. Unlike the other link kinds, navigation goes by collectionId
                // rather than by URL.
                if ((component.model as CollectionLinkAttachmentModel).hasClickHandler()) {
                    (component.model as CollectionLinkAttachmentModel).signalClick()
                } else {
                    (component.model as CollectionLinkAttachmentModel)
                        .collectionAttachment
                        .sendReadEventForEmbeddedLink()
                    // The navigation command is built from the same collection attachment that
                    // just sent the read event.
                    sendNavigationCommand(
                        NavigateToFlexSpaceCollection(
                            (component.model as CollectionLinkAttachmentModel).collectionAttachment.collectionId
                        )
                    )
                }
            }
            14 -> {
                // Kind 14 does nothing unless external onboarding is active. The
                // PriceBreakdownDriver cast happens only inside this check.
                if (ExternalOnboarding.isActive()) {
                    Timber.d("Plan Name Clicked")
                    // The lite plan page is built from the bundle data held by the price breakdown
                    // driver and then shown with FragmentNavigator.showFragment.
                    val fragment = ExternalPlanAboutFragment.createLite(
                        (target as PriceBreakdownDriver).bundle.bundleData
                    )
                    FragmentNavigator.showFragment(fragment)
                }
            }
            15 -> {
                // Kind 15 passes the user's greetingPopupUrl to the four-argument
                // UrlUtil.handleUrl, with both flags false and a DefaultSpaceCallback. The link
                // kinds pass only the URL.
                UrlUtil.handleUrl((target as User).greetingPopupUrl, false, false, DefaultSpaceCallback(0))
            }
            16 -> {
                // Kinds 16 and 17 differ only in the component type they cast to; both read an
                // EventLinkAttachmentModel.
                val component = target as EventLinkAttachmentDefaultComponent
                if ((component.model as EventLinkAttachmentModel).hasClickHandler()) {
                    (component.model as EventLinkAttachmentModel).signalClick()
                } else {
                    (component.model as EventLinkAttachmentModel).eventLinkAttachment.sendReadEventForEmbeddedLink()
                    // Reached only when the model has no click handler: the read event goes out
                    // first, then the attachment URL is opened.
                    UrlUtil.handleUrl((component.model as EventLinkAttachmentModel).eventLinkAttachment.url)
                }
            }
            17 -> {
                // Small event variant, following the same click-handler-first rule as kind 16.
                val component = target as EventLinkAttachmentSmallComponent
                if ((component.model as EventLinkAttachmentModel).hasClickHandler()) {
                    (component.model as EventLinkAttachmentModel).signalClick()
                } else {
                    (component.model as EventLinkAttachmentModel).eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as EventLinkAttachmentModel).eventLinkAttachment.url)
                }
            }
            18 -> {
                // Kind 18 opens a member list for this fragment's space. Its title comes from a
                // string resource, and it is filtered by a MemberQueryOptions created from the
                // string hosts_moderators.
                val fragment = target as ExternalPlanAboutFragment
                val title = fragment.resolveString(R.string.bundle_hosts_and_stewards_dialog_title)
                val spaceId = fragment.space.id
                val queryOptions = MemberQueryOptions.create("hosts_moderators")
                val membersFragment = GeneralMembersListFragment.forBundleMembersFiltered(title, spaceId, queryOptions)
                FragmentNavigator.showFragment(membersFragment)
            }
            // Kind 19 asks the internal plan page to add its bottom spacer.
            19 -> {
                (target as InternalPlanAboutFragment).addBottomSpacer()
            }
            20 -> {
                // Kind 20 treats target as the action to hand on during payment handling. The
                // checks run in order: payment authorization first, then the past-due subscription
                // flag, then billing info as the fallback.
                if (User.current().needsPaymentAuthorization()) {
                    PaymentController.launchPurchases(target as MNAction)
                } else if (User.current().isPastDueSubscriptionApple) {
                    // In the past-due case the manage-subscription link is opened and target.run()
                    // is called straight after the launch call, not passed to PaymentController as
                    // in the other two branches.
                    AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
                    (target as MNAction).run()
                } else {
                    // Fallback branch: billing info is launched with target passed along.
                    PaymentController.launchBillingInfo(target as MNAction)
                }
            }
            21 -> {
                // Kind 21 runs the builder's completion action if one is set. The loading dialog
                // is closed after that action, and only when the builder's showsLoadingDialog flag
                // is true.
                val builder = target as NavigationBuilder
                builder.onCompleteAction?.run()
                if (builder.showsLoadingDialog) {
                    LoadingDialog.close()
                }
            }
            22 -> {
                // Kinds 22 through 25 repeat the click-handler-first rule for external and
                // internal links, in default and small variants, each casting to its own component
                // type.
                val component = target as ExternalLinkAttachmentDefaultComponent
                if ((component.model as ExternalLinkAttachmentModel).hasClickHandler()) {
                    (component.model as ExternalLinkAttachmentModel).signalClick()
                } else {
                    (component.model as ExternalLinkAttachmentModel).externalLinkAttachment.sendReadEventForEmbeddedLink()
                    // Without a handler, the external link's read event is sent before its URL is
                    // opened.
                    UrlUtil.handleUrl((component.model as ExternalLinkAttachmentModel).externalLinkAttachment.url)
                }
            }
            23 -> {
                // Small external variant, reading the same ExternalLinkAttachmentModel as kind 22.
                val component = target as ExternalLinkAttachmentSmallComponent
                if ((component.model as ExternalLinkAttachmentModel).hasClickHandler()) {
                    (component.model as ExternalLinkAttachmentModel).signalClick()
                } else {
                    (component.model as ExternalLinkAttachmentModel).externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as ExternalLinkAttachmentModel).externalLinkAttachment.url)
                }
            }
            24 -> {
                // Internal link, default variant, reading an InternalLinkAttachmentModel.
                val component = target as InternalLinkAttachmentDefaultComponent
                if ((component.model as InternalLinkAttachmentModel).hasClickHandler()) {
                    (component.model as InternalLinkAttachmentModel).signalClick()
                } else {
                    (component.model as InternalLinkAttachmentModel).internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as InternalLinkAttachmentModel).internalLinkAttachment.url)
                }
            }
            25 -> {
                // Internal link, small variant, with the same model and order of calls as kind 24.
                val component = target as InternalLinkAttachmentSmallComponent
                if ((component.model as InternalLinkAttachmentModel).hasClickHandler()) {
                    (component.model as InternalLinkAttachmentModel).signalClick()
                } else {
                    (component.model as InternalLinkAttachmentModel).internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as InternalLinkAttachmentModel).internalLinkAttachment.url)
                }
            }
            // Kind 26 sets the completed checked circle on the prompt view's button populator.
            26 -> {
                (target as SmallCompletePromptView).buttonPopulator.setCompletedCheckedCircle()
            }
            27 -> {
                // Kind 27 removes the card from its own prompt set, passing the card itself to
                // dynamicRemovePrompt.
                val card = target as SmallIndividualPromptCard
                card.promptSet.dynamicRemovePrompt(card)
            }
            28 -> {
                // Kind 28 handles the default plan link. The small plan link has no number of its
                // own and is reached through else.
                val component = target as PlanLinkAttachmentDefaultComponent
                if ((component.model as PlanLinkAttachmentModel).hasClickHandler()) {
                    (component.model as PlanLinkAttachmentModel).signalClick()
                } else {
                    (component.model as PlanLinkAttachmentModel).planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }
            else -> {
                // Any kind outside 0 to 28 lands here, so an unlisted kind paired with a target of
                // another type fails at this cast with ClassCastException.
                val component = target as PlanLinkAttachmentSmallComponent
                if ((component.model as PlanLinkAttachmentModel).hasClickHandler()) {
                    (component.model as PlanLinkAttachmentModel).signalClick()
                } else {
                    (component.model as PlanLinkAttachmentModel).planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((component.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }
        }
    }
}
