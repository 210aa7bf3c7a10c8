/*
 * Runs one of many small, unrelated jobs chosen by an integer: binding a generated view binding to
 * a component's root view, reading a fragment argument with a fallback default, building a factory
 * or list adapter, or applying a realtime video event to feed post cards. Both the target object
 * and the selector are fixed at construction, and every invoke repeats the chosen work without
 * caching anything. Each branch casts the shared target to the one type it needs, so a caller must
 * pair each selector with a target of the matching type. Any selector outside 0 to 28 lands in the
 * final branch, which expects an ExternalSplashComposeFragment.
 */
package app.dispatch3

import com.syrino.android.R
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchResultsBinder
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import timber.log.Timber

/**
 * A single Function0 that runs one of several small initializers and callbacks,
 * picked by [selector] and applied to [target].
 */
class LambdaDispatcher(val target: Any?, val selector: Int) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The return type depends on the branch: a binding object, an argument value, a factory, an
     * adapter or Unit. Callers get Any? and must cast the result themselves.
     */
    override fun invoke(): Any? {
        return when (selector) {
            // Binding branches such as this one cast the target to its component type and bind
            // that component's rootView. A target of the wrong type throws ClassCastException
            // here.
            0 -> com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding.bind((target as com.syrino.android.features.search.components.SearchInitialStateHeaderComponent).rootView)
            1 -> com.syrino.android.databinding.ComponentSearchResultAppLinkBinding.bind((target as com.syrino.android.features.search.components.SearchResultAppLinkComponent).rootView)
            2 -> com.syrino.android.databinding.ComponentSearchResultArticleBinding.bind((target as com.syrino.android.features.search.components.SearchResultArticleComponent).rootView)
            3 -> com.syrino.android.databinding.ComponentSearchResultCommentBinding.bind((target as com.syrino.android.features.search.components.SearchResultCommentComponent).rootView)
            4 -> com.syrino.android.databinding.ComponentSearchResultEventBinding.bind((target as com.syrino.android.features.search.components.SearchResultEventComponent).rootView)
            // Selectors 5 and 12 bind the article layout's binding, the same one selector 2 uses,
            // to event-page and space-page components.
            5 -> com.syrino.android.databinding.ComponentSearchResultArticleBinding.bind((target as com.syrino.android.features.search.components.SearchResultEventPageComponent).rootView)
            6 -> com.syrino.android.databinding.ComponentSearchResultFlexSpaceBinding.bind((target as com.syrino.android.features.search.components.SearchResultFlexSpaceComponent).rootView)
            7 -> com.syrino.android.databinding.ComponentSearchResultMemberBinding.bind((target as com.syrino.android.features.search.components.SearchResultMemberComponent).rootView)
            8 -> com.syrino.android.databinding.ComponentSearchResultPollBinding.bind((target as com.syrino.android.features.search.components.SearchResultPollComponent).rootView)
            9 -> com.syrino.android.databinding.ComposeViewLayoutBinding.bind((target as com.syrino.android.features.search.components.SearchResultSegmentComponent).rootView)
            10 -> {
                // This opens the members screen for the current network and the given segment. The
                // explicit Unit below makes the branch yield Unit instead of whatever show()
                // returns.
                com.syrino.android.features.members.screens.SpaceMembersFragment.create(com.syrino.android.app.models.spaces.api.Network.current(), target as com.syrino.android.app.models.spaces.api.Segment).show()
                Unit
            }
            11 -> com.syrino.android.databinding.ComponentSearchResultSimplePostBinding.bind((target as com.syrino.android.features.search.components.SearchResultSimplePostComponent).rootView)
            12 -> com.syrino.android.databinding.ComponentSearchResultArticleBinding.bind((target as com.syrino.android.features.search.components.SearchResultSpacePageComponent).rootView)
            // The "space" argument falls back to FlexSpace.EMPTY when absent, and the result is
            // wrapped in a FlexSpaceAboutSpace.
            13 -> com.syrino.android.app.models.spaces.about.FlexSpaceAboutSpace((target as com.syrino.android.features.about.screens.AboutFlexSpaceFragment).getArgumentSafe<com.syrino.android.app.models.spaces.api.FlexSpace>("space", com.syrino.android.app.models.spaces.api.FlexSpace.EMPTY))
            14 -> (target as com.syrino.android.features.about.screens.FullTableOfContentsPopup).getArgumentSafe<com.syrino.android.app.models.spaces.features.api.Course<*>>("course", com.syrino.android.app.models.spaces.features.api.Course.EMPTY)
            // The drilldown model factory is built from the "custom_field" argument, or from
            // CustomField.EMPTY when that argument is missing.
            15 -> com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel.Factory((target as com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment).getArgumentSafe<com.syrino.android.features.customfields.models.CustomField>("custom_field", com.syrino.android.features.customfields.models.CustomField.EMPTY))
            16 -> {
                val source = target as VideoThumbnailCapturedData
                val externalAssetId = source.externalAssetId
                // This scans every feed card rather than looking one up, because several post
                // cards can show the same video. If two PostCards both have main video asset id
                // "a1", a thumbnail event for "a1" updates both. forEach returns Unit, so this
                // branch yields Unit.
                val matchingCards = Feed.cards.values.filterIsInstance<PostCard>().filter {
                    it.mainVideoExternalAssetId == externalAssetId
                }
                matchingCards.forEach { it.updateFromRealtime(source) }
            }
            17 -> {
                val source = target as VideoTranscodingFinishedData
                val postId = source.postId
                // When no post card matches postId, nothing is updated and no toast appears.
                Feed.findPostCard(postId)?.apply {
                    updateFromRealtime(source)
                    // The toast needs both conditions. An event whose status is "processing" still
                    // updates the card but shows nothing, and a finished video posted by another
                    // user shows nothing either.
                    if (source.creatorId == User.current().id && source.assetStatus == "complete") {
                        ToastUtil.showSuccess(R.string.video_ready)
                    }
                }
                Unit
            }
            // Computing the value is handed entirely to FeedInstance.computeLazyValue; this branch
            // only casts the target.
            18 -> com.syrino.android.features.feed.models.FeedInstance.computeLazyValue(target as com.syrino.android.features.feed.models.FeedInstance)
            19 -> com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding.bind((target as com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent).rootView)
            20 -> com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding.bind((target as com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent).rootView)
            21 -> com.syrino.android.databinding.ComponentSignedInAsBinding.bind((target as com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent).rootView)
            22 -> com.syrino.android.databinding.ComponentSocialSigninButtonBinding.bind((target as com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent).rootView)
            // The fallback is a fresh AboutMeQuestions instance on each invoke, so no default is
            // shared between calls.
            23 -> (target as com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment).getArgumentSafe<com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions>("questions", com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions())
            24 -> com.syrino.android.databinding.ComponentSettingsEditBinding.bind((target as com.syrino.android.features.settings.components.SettingsEditComponent).rootView)
            25 -> com.syrino.android.databinding.ComponentSettingsLabelBinding.bind((target as com.syrino.android.features.settings.components.SettingsLabelComponent).rootView)
            26 -> com.syrino.android.databinding.ComponentSettingsSwitchCardBinding.bind((target as com.syrino.android.features.settings.components.SettingsSwitchCardComponent).rootView)
            27 -> com.syrino.android.databinding.ComponentSettingsSwitchBinding.bind((target as com.syrino.android.features.settings.components.SettingsSwitchComponent).rootView)
            28 -> {
                val fragment = target as ExternalNetworkSearchFragment
                run {
                    // The adapter lists the view model's networksLoader, and search results are
                    // drawn by the registered binder. apply returns the adapter, so the adapter is
                    // this branch's result.
                    LegacyComponentAdapter.create(fragment, fragment.viewModel.networksLoader, fragment.viewContext).apply {
                        registerComponentBinder(ExternalNetworkSearchResultsBinder())
                    }
                }
            }
            else -> {
                val fragment = target as ExternalSplashComposeFragment
                run {
                    // goForward runs only for the multi-tenant launch strategy, and only while the
                    // strategy's current screen equals the view model's screen. This keeps a late
                    // call from advancing a flow that has already moved to another screen. The
                    // branch yields Unit.
                    if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                        && fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
                    ) {
                        Timber.d("Continuing Onboarding after some delay...")
                        fragment.viewModel.strategy.goForward()
                    }
                }
            }
        }
    }
}
