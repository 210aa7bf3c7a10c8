/*
 * Hosts the feed tab's stack of child screens and decides which screen it lands on: a sticky
 * destination saved for notification launches, the user's custom landing space, or the first
 * joined or visible flex space collection. Screens are swapped through showFragment, and most
 * navigation paths finish by running the caller's MNAction, either directly or through an error
 * consumer that runs it. A spinner placeholder is shown first. When its view goes away,
 * PlaceholderLifecycleListener hands the deferred deep link result to
 * handlePostInitialDestinationFlows, which may show a migration popup before the greeting popup.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch3.DeferredFragmentAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.FlexSpaceNavigationCommand
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.events.screens.GlobalEventsFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@NavigationType(FeedNavigation::class)
class MainContainerFragment : ContainerFragment()
{
	/**
	 * Collector of FlexSpaceNavigationCommand events from the navigation bus; it is set in
	 * onViewCreated and cancelled in onDestroyView.
	 */
	private var collectionJob: Job? = null

	/**
	 * The spinner placeholder is the first child. The listener it registers is non-recursive, so
	 * only fragments directly in this container's child manager are reported to it.
	 */
	override val initialFragment = InitialFragment(
		PlaceholderFragment.createWithSpinner { placeholder ->
			childFragmentManager.registerFragmentLifecycleCallbacks(
				PlaceholderLifecycleListener(placeholder, this@MainContainerFragment),
				false
			)
		},
		addToBackStack = true
	)

	/**
	 * Declared after initialFragment because its initializer reads it. A single instance is kept
	 * so that navigateToFeature can recognise the feed by reference when choosing between showing
	 * it and scrolling it to the top.
	 */
	val globalFeed: GlobalFeedFragment = (initialFragment.fragment as? GlobalFeedFragment) ?: GlobalFeedFragment.create()

	/**
	 * Called with the deferred deep link result once the placeholder leaves. The greeting refresh
	 * runs either directly or as the migration popup's callback, so the popup comes first when
	 * both apply.
	 */
	internal fun handlePostInitialDestinationFlows(result: DeepLinkResult)
	{
		// a result with error code 110 is treated like a success
		val canShowGreeting = result.isSuccess || result.errorCode == 110

		// All three must hold: the flag is on, imported subscriptions are pending, and the popup
		// is not already on screen, so a second copy is never stacked.
		if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_ACKNOWLEDGMENT)
			&& User.current().hasPendingImportedSubscriptions
			&& !FragmentNavigator.isShowingFragment(MigrationAuthorizationPopup::class.java)
		) {
			FragmentNavigator.showFragment(MigrationAuthorizationPopup.create()) {
				refreshUserForGreeting(canShowGreeting)
			}
		} else {
			refreshUserForGreeting(canShowGreeting)
		}
	}

	/**
	 * Flex space conversations open the space on its chat origin, and launchSpace reports fetch
	 * errors to consumer. Types other than flex space and private are rejected with a generic
	 * error.
	 */
	private fun launchConversation(conversation: Conversation, fromChat: Boolean, action: MNAction, consumer: MNConsumer<CommandError>)
	{
		when (conversation.type) {
			ConversationType.FLEX_SPACE -> {
				launchSpace(this, conversation.id, "chat", action = action, consumer = consumer)
			}

			ConversationType.PRIVATE -> Unit

			else -> {
				Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
				consumer.accept(CommandError.genericError())
			}
		}
	}

	/**
	 * Shared by navigateToFeature. If the network lacks the feature, nothing is shown and no
	 * callback runs. Otherwise show() switches screens, or, when shouldShow says the screen is
	 * already current, alreadyShowing gets the current child to refresh it in place. With no
	 * current child, neither callback runs.
	 */
	private fun launchNetworkFeature(network: Network, feature: String, shouldShow: () -> Boolean, show: () -> Unit, alreadyShowing: (MBFragment) -> Unit)
	{
		if (!network.isFeatureEnabled(feature)) {
			Timber.w("Can't show feature '${feature}', it's not enabled in the Space '${network.name}'! Enabled features: ${network.features.joinToString { it.name }}")
			return
		}

		if (shouldShow()) {
			Timber.d("Showing $feature for Current Network")
			show()
		} else {
			Timber.d("Not launching $feature for Space '${network.name}', it's the current Fragment")

			currentChildFragment?.let { fragment ->
				alreadyShowing(fragment)
			}
		}
	}

	/**
	 * Picks a landing screen in three passes: the first member space in a collection the user has
	 * joined, then the first collection visible to members, then a placeholder. Each return leaves
	 * the whole function, not just the lambda, because forEach is inline, so the first match wins.
	 */
	fun openDefaultFlexSpace(action: MNAction)
	{
		for (collection in Network.current().flexSpaceCollections) {
			when {
				collection.userHasJoinedAnySpace -> {
					collection.mideTec.forEach {
						if (it.isMember) {
							// A failed space fetch still runs action, so the caller is released
							// even on error.
							launchSpace(this@MainContainerFragment, it.id, action = action, consumer = { action.run() })
							return
						}
					}
				}
			}
		}

		Network.current().flexSpaceCollections.forEach { collection ->
			when {
				collection.isVisibleToMembers() -> {
					openFlexSpaceCollection(collection.id, action)
					return
				}
			}
		}

		// Reached only when nothing matched above, including when the collection list is empty.
		showFragment(PlaceholderFragment.createWithLabel(getString(R.string.empty_invitation_message)))
		action.run()
	}

	private fun openFlexSpaceCollection(collectionId: Long, action: MNAction)
	{
		showFragment(FlexSpaceCollectionFragment.createForCollection(collectionId))
		action.run()
	}

	/**
	 * Priority: a valid sticky destination, used only when launched from a notification and the
	 * saved key exists; then the custom landing space, if the flag is on and the user has one;
	 * otherwise the default flex space once collections are loaded. For example, a notification
	 * launch whose saved destination fails isValid falls through to the custom landing check.
	 */
	fun restoreLandingDestination(handler: SubscriptionHandler, launchingFromNotification: Boolean, action: MNAction)
	{
		val network = Network.current()
		val onError = MNConsumer<CommandError> { action.run() }
		val lastViewedStickyDestination = SharedPrefsConfig.getStickyNavigationDestinationKey()
		val hasStickyDestination = launchingFromNotification && SharedPrefUtil.contains(lastViewedStickyDestination)
		val stickyDestination = if (launchingFromNotification) {
			JsonConverter.deserializeStickyNavigationDestination(SharedPrefUtil.getString(lastViewedStickyDestination))
				?.takeIf { it.isValid }
		} else null

		val landingSpaceId = User.current().customLandingSpaceId
		val customLandingLocationsEnabled = network.isFeatureFlagEnabled(FeatureFlag.CUSTOM_LANDING_LOCATIONS)

		when {
			hasStickyDestination && stickyDestination != null -> {
				Timber.d("Restoring Sticky Destination: $stickyDestination")
				val errors = MNConsumer<CommandError> { error ->
					Timber.w("Couldn't restore Sticky Destination: %s", error)
					action.run()
				}

				when (stickyDestination.type) {
					StickyNavigationDestination.Type.COLLECTION -> {
						// Collections are fetched first if none are cached. Load or launch errors
						// are logged and still run action.
						ensureFlexSpaceCollections(
							handler,
							{ openFlexSpaceCollection(stickyDestination.collectionId, action) },
							errors
						)
					}

					StickyNavigationDestination.Type.FLEX_SPACE -> {
						ensureFlexSpaceCollections(
							handler,
							{ launchSpace(this, stickyDestination.spaceId, action = action, consumer = errors) },
							errors
						)
					}

					StickyNavigationDestination.Type.GLOBAL_FEATURE -> {
						// When the saved feature is not enabled on the network, the default flex
						// space is opened instead.
						val feature = stickyDestination.selectedFeature.orEmpty()
						if (Network.current().isFeatureEnabled(feature)) {
							navigateToFeature(this, feature, action = action)
						} else {
							openDefaultFlexSpace(action)
						}
					}
				}
			}

			// custom landing location enabled and set
			customLandingLocationsEnabled && landingSpaceId != null -> {
				// If the custom landing space fails to load, action still runs, and there is no
				// fallback to the default space.
				launchSpace(this, landingSpaceId, action = action, consumer = { action.run() })
			}
			// if none of the above
			else -> {
				ensureFlexSpaceCollections(
					handler,
					{ openDefaultFlexSpace(action) },
					onError
				)
			}
		}
	}

	override fun onDestroyView()
	{
		// lifecycleScope follows the fragment, not its view, so without this cancel each recreated
		// view would add another collector.
		collectionJob?.cancel()
		collectionJob = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// the drawer's button, above the tab's screens
		(view as ViewGroup).addView(TextView(view.context).apply {
			text = "\u2630"
			textSize = 24f
			translationZ = 100f
			setPadding(32, 16, 32, 16)
			setOnClickListener { DeferredFragmentAction(14).invoke() }
		}, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))

		// Each FlexSpaceNavigationCommand from this fragment's bus is only logged, and other
		// command types are filtered out.
		collectionJob = getNavigationBus(this@MainContainerFragment).subscribe()
			.filterIsInstance<FlexSpaceNavigationCommand>()
			.onEach { command -> Timber.d("Received navigation command: %s", command) }
			.launchIn(this@MainContainerFragment.lifecycleScope)
	}

	/**
	 * Does nothing unless force is true and the main fragment exists. After the main fragment has
	 * resumed once, the user is refreshed before the greeting check. A failed refresh reports
	 * false without trying the popup.
	 */
	fun refreshUserForGreeting(force: Boolean)
	{
		if (FragmentNavigator.mainFragment != null && force) {
			val consumer = MNConsumer<Boolean> { greetingShown ->
				Timber.d("Greeting popup shown: %s", greetingShown)
			}
			val user = User.current()
			if (FragmentNavigator.mainFragment?.hasResumedOnce == true) {
				user.refresh(
					MBApplication.mainActivity,
					{ consumer.accept(showGreetingPopup()) },
					{ consumer.accept(false) })
			} else {
				consumer.accept(showGreetingPopup())
			}
		}
	}

	companion object
	{
		// A space other than the current network is looked up or fetched by id, with title and
		// slug passed along. In that case action runs only after a successful launch, and errors
		// go to consumer alone. The current network is launched at once, without a fetch.
		fun launchSpace(
			fragment: MainContainerFragment,
			spaceId: Long,
			origin: String = "",
			subject: String? = null,
			detail: String? = null,
			memberListType: SpaceMembersFragment.MemberListType? = null,
			fromId: Long? = null,
			toId: Long? = null,
			slug: String? = null,
			title: String? = null,
			action: MNAction,
			consumer: MNConsumer<CommandError>
		) {
			Timber.d("Launching Space %s...", spaceId)

			if (spaceId != Network.current().id) {
				Space.getOrFetch(
					fragment,
					spaceId,
					title,
					slug,
					{ space ->
						FragmentNavigator.launchSpace(space, origin, subject, detail, memberListType, fromId, toId)
						action.run()
					},
					{ error -> consumer.accept(error) })
			} else {
				// The current network is shown through its feature, as FragmentNavigator shows it.
				FragmentNavigator.launchSpace(Network.current(), origin, subject, detail, memberListType, fromId, toId)
				action.run()
			}
		}

		// Collections are fetched only while the cached list is empty, and action runs after that.
		// A network that truly has none fetches again on every call. Errors go to consumer, which
		// may be null.
		private fun ensureFlexSpaceCollections(handler: SubscriptionHandler, action: MNAction, consumer: MNConsumer<CommandError>?)
		{
			if (Network.current().flexSpaceCollections.isEmpty()) {
				Network.current().fetchFlexSpaceCollections(
					handler,
					{ action.run() },
					consumer)
			} else {
				action.run()
			}
		}

		// The known features are member_list, discovery and events. Anything else, including feed,
		// shows the global feed filtered by subject. action runs right after each attempt, even
		// when the feature is disabled and nothing changed.
		fun navigateToFeature(fragment: MainContainerFragment, feature: String, subject: String? = null, detail: String? = null, memberListType: SpaceMembersFragment.MemberListType? = null, action: MNAction)
		{
			when (feature) {
				"member_list" -> {
					fragment.launchNetworkFeature(
						Network.current(),
						feature,
						{ fragment.currentChildFragment !is SpaceMembersFragment },
						{ fragment.showFragment(SpaceMembersFragment.createForGlobalMemberList(memberListType)) },
						{ (it as? SpaceMembersFragment)?.setMemberListType(memberListType) })
					action.run()
				}
				"discovery" -> {
					fragment.launchNetworkFeature(Network.current(), feature, { fragment.currentChildFragment !is DiscoveryFragment }, { fragment.showFragment(DiscoveryFragment.create()) }, { (it as? DiscoveryFragment)?.scrollToTop() })
					action.run()
				}
				"events" -> {
					fragment.launchNetworkFeature(
						Network.current(),
						feature,
						{ fragment.currentChildFragment !is GlobalEventsFragment },
						{ fragment.showFragment(GlobalEventsFragment.create(detail)) },
						{ (it as? GlobalEventsFragment)?.selectTab(detail) })
					action.run()
				}
				else -> {
					// Only unknown names are logged; feed itself reaches here without a log.
					if (feature != "feed") {
						Timber.e("Can't navigate to Network's feature '$feature'")
					}
					// The filter is reset before the visibility check, so it changes even when the
					// feed is already current, in which case the feed only scrolls to the top.
					configureSpaceFeed(Network.current(), subject)
					fragment.launchNetworkFeature(
						Network.current(),
						"feed",
						{ fragment.currentChildFragment != fragment.globalFeed },
						{ fragment.showFragment(fragment.globalFeed) },
						{ it.scrollToTop() })
					action.run()
				}
			}
		}

		// Requires the space's feed query to be a SpaceFeedQuery, or the cast throws. Earlier
		// filters and the custom sort are cleared, so only contentType, when given, applies.
		private fun configureSpaceFeed(space: OwnableSpace, contentType: String?)
		{
			val feedInstance = Feed.getOrCreateFeedInstanceForSpace(space)
			val filter = (feedInstance.query as SpaceFeedQuery).filter
			filter.clearFilters()
			filter.clearCustomSort()

			if (contentType != null) {
				filter.addFilterFromContentType(space, contentType)
			}

			feedInstance.signalCollectionStale()
		}

		/**
		 * @return whether a popup was shown
		 */
		fun showGreetingPopup(): Boolean
		{
			// Checks run in order. A new user with a referrer gets the welcome screen before any
			// blocker is checked. Otherwise, a full-screen dialog, active onboarding, a blocked or
			// cooling-down deep link manager, or no pending greeting each return false.
			if (!User.hasCurrent()) {
				Timber.d("Can't open greeting popup without the current user.")
				return false
			}

			val currentUser = User.current()
			when {
				currentUser.isNewUser && currentUser.referredBy.isNotEmpty() -> {
					WelcomeFragment.create().show()
					return true
				}

				FullScreenContainerDialog.isShowing() -> {
					Timber.d("Can't open greeting popup while the fullscreen dialog is showing.")
					return false
				}

				ExternalOnboarding.isActive() -> {
					Timber.d("Can't open greeting popup while onboarding is active.")
					return false
				}

				DeepLinkManager.isBlocked() -> {
					Timber.d("DeepLink manager is blocked. Cannot schedule another deeplink.")
					return false
				}

				DeepLinkManager.isCoolDownActive() -> {
					Timber.d("Can't open greeting popup because deeplink was executed very recently.")
					return false
				}

				!currentUser.hasPendingGreeting() -> {
					return false
				}
			}

			// A return of true means the greeting is scheduled after greetingPopupDelay, not that
			// it is already on screen.
			AppUtil.runAfterDelay(currentUser.greetingPopupDelay) { currentUser.showPendingGreeting() }
			return true
		}
	}
}
