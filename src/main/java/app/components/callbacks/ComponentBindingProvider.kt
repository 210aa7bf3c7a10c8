/*
 * Turns a component held as Any into a view binding, an argument value, a view helper or a side
 * effect, chosen by index. Each provide method casts the component to the one concrete type its
 * index expects and works only from that object, so index and component type must be paired by
 * whoever builds the provider. Most methods bind a generated layout binding onto the component's
 * existing root view. The rest read a popup argument with a fallback, wrap a view in a populator
 * or component, run an action, or size HTML content against a truncation limit. No state is kept
 * between calls beyond the two constructor values.
 */
package app.components.callbacks

import android.view.View
import app.actions5.SwitchAction
import app.transitions.TransitionCallback
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.views.BadgeView
import timber.log.Timber

/**
 * Supplies a value or runs a step for [component]; [index] selects which one.
 */
class ComponentBindingProvider(val component: Any, val index: Int) : () -> Any {
	/**
	 * Indices 0 to 28 each name one method, and every other value, negatives included, falls to
	 * the else branch and is treated as a plan link attachment. A component whose type does not
	 * match its index fails with a ClassCastException at the cast inside the chosen method.
	 * Methods that return nothing (truncation, transition callback, clearing transition state,
	 * switch action) yield Unit here, so the caller gets only their side effect.
	 */
	override fun invoke(): Any = when (index) {
		0 -> provideTooltip()
		1 -> provideHtmlTruncation()
		2 -> provideUnimplementedComponent()
		3 -> provideComposer()
		4 -> provideCollectionLinkAttachment()
		5 -> provideBundleCard()
		6 -> provideNestableFrame()
		7 -> provideHorizontalSplitContainer()
		8 -> provideVerticalSplitContainer()
		9 -> provideProgressButtonForLargeCompleteView()
		10 -> provideEventLinkAttachment()
		11 -> provideEventLinkSmallAttachment()
		12 -> provideExpiredSubscriptionPopup()
		13 -> providePhasedContainer()
		14 -> provideExternalLinkAttachment()
		15 -> provideExternalLinkSmallAttachment()
		16 -> provideAvatarDetailComponent()
		17 -> provideBadgeView()
		18 -> provideGifPicker()
		19 -> provideProgressButtonForTransitionView()
		20 -> provideTransitionCallback()
		21 -> provideClearTransitionState()
		22 -> provideInternalLinkAttachment()
		23 -> provideInternalLinkSmallAttachment()
		24 -> provideAvatarHeader()
		25 -> provideDynamicTitleHeader()
		26 -> providePollChoice()
		27 -> provideSwitchAction()
		28 -> provideProgressButtonForCompleteView()
		else -> providePlanLinkAttachment()
	}

	/**
	 * Every bind method reuses the component's already inflated root view rather than inflating a
	 * new layout. The generated bind looks up the child views by id in that root, so the layout
	 * behind rootView must match the binding class.
	 */
	fun provideTooltip() = ComponentTooltipBinding.bind((component as TooltipComponent).rootView)

	fun providePollChoice() = ComponentPollChoiceBinding.bind((component as PollChoiceComponent).rootView)

	fun provideDynamicTitleHeader() = 
		ComponentDynamicTitleHeaderBinding.bind((component as DynamicTitleHeaderComponent).rootView)

	fun provideAvatarHeader() = ComponentAvatarHeaderBinding.bind((component as AvatarHeaderComponent).rootView)

	fun providePlanLinkAttachment() = 
		ComponentPlanLinkAttachmentBinding.bind((component as PlanLinkAttachmentDefaultComponent).rootView)

	fun provideBundleCard() = ComponentBundleCardBinding.bind((component as BundleCardComponent).rootView)

	fun provideComposer() = ComposerComponentBinding.bind((component as ComposerComponent).rootView)

	fun provideInternalLinkSmallAttachment() =
		ComponentInternalLinkSmallAttachmentBinding.bind((component as InternalLinkAttachmentSmallComponent).rootView)

	fun provideInternalLinkAttachment() =
		ComponentInternalLinkAttachmentBinding.bind((component as InternalLinkAttachmentDefaultComponent).rootView)

	fun provideExternalLinkSmallAttachment() =
		ComponentExternalLinkSmallAttachmentBinding.bind((component as ExternalLinkAttachmentSmallComponent).rootView)

	fun provideExternalLinkAttachment() =
		ComponentExternalLinkAttachmentBinding.bind((component as ExternalLinkAttachmentDefaultComponent).rootView)

	fun provideEventLinkSmallAttachment() =
		ComponentEventLinkSmallAttachmentBinding.bind((component as EventLinkAttachmentSmallComponent).rootView)

	fun provideEventLinkAttachment() = 
		ComponentEventLinkAttachmentBinding.bind((component as EventLinkAttachmentDefaultComponent).rootView)

	fun provideCollectionLinkAttachment() =
		ComponentCollectionLinkAttachmentBinding.bind((component as CollectionLinkAttachmentComponent).rootView)

	fun provideVerticalSplitContainer() = 
		ComponentSplitContainerVerticalBinding.bind((component as VerticalSplitContainerComponent).rootView)

	fun provideHorizontalSplitContainer() = 
		ComponentSplitContainerBinding.bind((component as HorizontalSplitContainerComponent).rootView)

	fun providePhasedContainer() = ComponentContainerBinding.bind((component as PhasedContainerComponent).rootView)

	fun provideNestableFrame() = ComponentFrameBinding.bind((component as FrameComponent).rootView)

	fun provideUnimplementedComponent() = 
		ComponentUnimplementedBinding.bind((component as UnimplementedComponent).rootView)

	/** Shrinks the HTML content to the truncation height and reveals the image and button when it is taller. */
	fun provideHtmlTruncation() {
		val truncatableComposite = component as TruncatableHtmlComposite
		val heightRes = truncatableComposite.model.truncationHeightRes
		// A null resource id means no truncation limit is set, so the method returns before any
		// measuring and leaves the image and button untouched.
		if (heightRes.isNull()) return
		// Width is capped at the screen width and height is unspecified, so measuredHeight is the
		// content's full natural height rather than the height its current layout allows.
		truncatableComposite.htmlComponent.rootView.measure(
			View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

		val htmlHeight = truncatableComposite.htmlComponent.rootView.measuredHeight
		// The resource is resolved to pixels for the comparison, and the test is strict: with
		// content measuring 600 px and a limit of 400 px the content is truncated, but at exactly
		// 400 px nothing changes.
		if (htmlHeight > truncatableComposite.resolveDimen(heightRes as Int)) {
			Timber.d("Content height exceeded maximum. Truncating...")
			// The root view is sized from the same resource that set the limit. The image and
			// button are shown only in this branch; nothing hides them when the content fits.
			truncatableComposite.htmlComponent.rootView.updateDimensionsRes(truncatableComposite.model.truncationHeightRes)
			(truncatableComposite.imageComponent.model as ImageModel).show()
			(truncatableComposite.buttonComponent.model as ButtonModel).show()
		}
	}

	/**
	 * Reads the popup argument stored under "space", passing FlexSpace.EMPTY as the fallback.
	 */
	fun provideExpiredSubscriptionPopup(): FlexSpace = 
		(component as ExpiredSubscriptionPopup).getArgumentSafe("space", FlexSpace.EMPTY)

	/**
	 * Reads the popup argument stored under "analytics_context", passing a new AnalyticsContext as
	 * the fallback.
	 */
	fun provideGifPicker(): AnalyticsContext = 
		(component as GifPickerPopup).getArgumentSafe("analytics_context", AnalyticsContext())

	/**
	 * The three progress button populators wrap different roots: this one the nested image view
	 * inside the small complete view.
	 */
	fun provideProgressButtonForCompleteView(): Any =
		ProgressButtonViewPopulator((component as SmallCompletePromptView).binding.smallBuilderCompleteImageView.root)

	/**
	 * Wraps the transition view's whole binding root rather than a nested view.
	 */
	fun provideProgressButtonForTransitionView(): Any = 
		ProgressButtonViewPopulator((component as LargeTransitionPromptView).binding.root)

	/**
	 * Wraps the nested image view inside the large complete view.
	 */
	fun provideProgressButtonForLargeCompleteView(): Any =
		ProgressButtonViewPopulator((component as LargeCompletePromptView).binding.builderCompleteImageView.root)

	/**
	 * Runs the callback at once; nothing is returned to the caller.
	 */
	fun provideTransitionCallback() {
		(component as TransitionCallback).run()
	}

	fun provideClearTransitionState() {
		(component as LargeIndividualPromptCard).clearTransitionState()
	}

	fun provideSwitchAction() {
		(component as SwitchAction).run()
	}

	fun provideAvatarDetailComponent() = 
		ComponentAvatarDetailBinding.bind((component as AvatarDetailComponent).rootView)

	/**
	 * Each call builds a new BadgeView from the composite root view's context, so repeated calls
	 * never share a badge.
	 */
	fun provideBadgeView() = 
		ViewComponent(BadgeView((component as PeopleExplorerComposite).rootView.context))
}
