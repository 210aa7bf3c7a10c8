package com.syrino.android.app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.callbacks3.SwitchConsumer
import app.feed.menu.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Drives the fragment stack of MainActivity: [MainFragment] (the bottom tabs) sits at the bottom of
 * R.id.main_container, and every fragment shown through [showFragment] is pushed above it.
 */
object FragmentNavigator {

    private class Entry(val fragment: MBFragment, val onDismiss: ((Intent?) -> Unit)?, val pushed: MBFragment = fragment) {
        var returnIntent: Intent? = null
    }

    private const val MAIN_TAG = "main_fragment"
    const val KEY_REQUEST_ID = "Key::request_id"

    private val stack = ArrayList<Entry>()
    private val requesters = HashMap<String, MBFragment>()

    private val fragmentManager: FragmentManager
        get() = MBApplication.mainActivity.supportFragmentManager

    val mainFragment: MainFragment?
        get() = fragmentManager.findFragmentByTag(MAIN_TAG) as? MainFragment

    /** The long-lived handler (the activity) for requests that must outlive the current screen. */
    val subscriptionHandler: SubscriptionHandler
        @JvmName("currentSubscriptionHandler") get() = MBApplication.mainActivity

    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    /**
     * Puts the bottom tabs into the activity's main container ([withTabs]), then executes the navigation
     * commands sent on the application's navigation bus while the activity lives.
     */
    @JvmStatic
    fun start(withTabs: Boolean = true) {
        val activity = MBApplication.mainActivity
        val before = stack.toList()
        stack.clear()
        // after a configuration change the screens pushed before it come back with the activity, made again in the same order
        fragmentManager.fragments.filterIsInstance<MBFragment>().filter { it.id == R.id.main_container && it.tag != MAIN_TAG }
            .mapIndexedTo(stack) { i, it -> before.getOrNull(i).let { entry -> Entry(it, entry?.onDismiss, entry?.pushed ?: it) } }
        if (withTabs && mainFragment == null && stack.isEmpty()) {
            fragmentManager.beginTransaction()
                .replace(R.id.main_container, MainFragment(), MAIN_TAG)
                .commitNow()
        }
        activity.lifecycleScope.launch {
            MBApplication.navigationBus.subscribe().collect { execute(it) }
        }
    }

    fun execute(command: NavigationCommand) {
        Timber.d("Executing navigation command: %s", command)
        if (command.shouldShowLoadingOnBegin) {
            LoadingDialog.showDark()
        }
        command.execute()
    }

    /** The fragment on top: the last pushed one, else the current tab's child, else the tabs. */
    fun getCurrentFragment(): MBFragment =
        stack.lastOrNull()?.fragment
            ?: mainFragment?.selectedContainer?.currentChildFragment
            ?: mainFragment
            ?: error("No fragment is showing")

    /** Like [getCurrentFragment], passing over popups. */
    fun getCurrentFragmentNonDialog(): MBFragment? =
        stack.lastOrNull { !it.fragment.isPopupNavigation() }?.fragment
            ?: mainFragment?.selectedContainer?.currentChildFragment

    /** The screens under [fragment], nearest first, ending with the current tab's screen. */
    fun screensBelow(fragment: MBFragment): List<MBFragment> {
        val index = stack.indexOfFirst { it.fragment === fragment }
        val pushed = if (index < 0) emptyList() else stack.subList(0, index).map { it.fragment }.asReversed()
        return pushed + listOfNotNull(mainFragment?.selectedContainer?.currentChildFragment)
    }

    fun isMainFragmentShowing(): Boolean = stack.isEmpty() && mainFragment != null

    fun isShowingFragment(fragmentClass: Class<out Fragment>): Boolean =
        stack.any { fragmentClass.isInstance(it.fragment) }

    /**
     * Pushes [fragment], hiding the screen below (which would take the taps that a popup leaves); [onDismiss] gets the
     * fragment's return intent when it is popped.
     */
    @JvmStatic
    @JvmOverloads
    fun showFragment(fragment: MBFragment, onDismiss: ((Intent?) -> Unit)? = null) {
        // A popup screen opened from the popup shows in it, above the screen that opened it.
        if (onDismiss == null && fragment.isPopupNavigation() && FullScreenContainerDialog.isShowing()) return FullScreenContainerDialog.show(fragment)
        // Any other screen shows in the activity, so the popup closes to leave it in sight (as for a space).
        if (!fragment.isPopupNavigation()) NavigationAction(27).run()
        val below: Fragment? = stack.lastOrNull()?.fragment ?: mainFragment
        stack.add(Entry(fragment, onDismiss))
        val transaction = fragmentManager.beginTransaction()
        if (below != null) transaction.hide(below)
        transaction.add(R.id.main_container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Pushes [fragment] (into the popup when one shows or [fragment] is a popup) and returns the id
     * under which its result comes back to the fragment that is current now (the popup's when one
     * shows), through [MBFragment.onFragmentResult].
     */
    fun showFragmentForResult(fragment: MBFragment): String {
        val requestId = UUID.randomUUID().toString()
        val popup = FullScreenContainerDialog.getInstance()
        requesters[requestId] = popup?.currentFragment ?: getCurrentFragment()
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putString(KEY_REQUEST_ID, requestId) }
        if (popup != null || fragment.isPopupNavigation()) FullScreenContainerDialog.show(fragment) else showFragment(fragment)
        return requestId
    }

    /** Hands [result] to the fragment that asked for [requestId]; false when none waits for it. */
    fun deliverResult(requestId: String, result: Serializable?): Boolean {
        val requester = requesters.remove(requestId) ?: return false
        requester.onFragmentResult(requestId, result)
        return true
    }

    fun showDialog(dialog: DialogFragment) {
        dialog.show(fragmentManager.takeUnless { it.isStateSaved } ?: com.syrino.android.features.live.context.LiveBroadcastActivity.current.get()!!.supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** Sets the intent that the top fragment's dismiss listener receives when it is popped. */
    fun setReturnIntent(intent: Intent?) {
        stack.lastOrNull()?.returnIntent = intent
    }

    private var backPending = false

    /**
     * Goes back in the popup when one shows. Else asks the screen on top to go back
     * ([MBFragment.onBack]); when it lets the navigation go on,
     * the top pushed fragment is popped (with the screens above that skip back), else the current
     * tab goes back, else the app is left.
     */
    @JvmStatic
    fun handleBackPressed() {
        FullScreenContainerDialog.getInstance()?.let { return it.onBackPressed() }
        val top = stack.lastOrNull()?.fragment ?: mainFragment?.selectedContainer?.currentChildFragment
        backPending = true
        if (top == null) continueNavigation() else top.onBack(NavigationAction(28))
    }

    /** Goes on with a back navigation that the screen on top held up. */
    fun continueNavigation() {
        if (!backPending) return
        backPending = false
        // with no tabs below (the onboarding), the last pushed screen goes back as a tab's root does
        if (stack.isEmpty() || stack.size == 1 && mainFragment == null) {
            if (mainFragment?.selectedContainer?.popChild() != true) MBApplication.mainActivity.finish()
            return
        }
        do popTop() while (stack.lastOrNull()?.fragment?.isSkipOnBack == true)
    }

    /** Pops every pushed fragment, back to the bottom tabs. */
    fun popToMain() {
        while (stack.isNotEmpty()) popTop()
    }

    /** Pops the pushed fragments on top that are among [fragments] (as they were pushed, before a turn made them again). */
    fun popScreens(fragments: Collection<MBFragment>) {
        while (stack.isNotEmpty() && stack.last().pushed in fragments) popTop()
    }

    private fun popTop() {
        val entry = stack.removeAt(stack.lastIndex)
        fragmentManager.popBackStack()
        entry.onDismiss?.invoke(entry.returnIntent)
    }

    /**
     * Shows [space]: the current network opens its feature [origin] in the main tab; any other space
     * is shown in the main tab's container when nothing is pushed (so the tabs stay), else pushed.
     */
    fun launchSpace(
        space: Space,
        origin: String = "",
        subject: String? = null,
        detail: String? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
        fromId: Long? = null,
        toId: Long? = null,
    ) {
        Timber.d("Showing Space %s (origin: '%s')", space.id, origin)
        // A live space opens its broadcast once its own space is known: to its creator, a member, or after the join dialog.
        if (space is LiveSpace) return Space.getOrFetch(subscriptionHandler, space.parentId, null, null, { SwitchConsumer(space, 3).accept(it) }, null)
        NavigationAction(27).run()
        val main = mainFragment
        if (space.id == Network.current().id && main != null) {
            popToMain()
            val container = main.selectMainTab()
            MainContainerFragment.navigateToFeature(container, origin.ifEmpty { "feed" }, subject, detail, memberListType) {}
        } else {
            val fragment = FlexSpaceFragment.create(space, origin, subject, detail, memberListType, fromId, toId)
            val home = main?.selectedContainer as? MainContainerFragment
            if (stack.isEmpty() && home != null) home.showFragment(fragment) else showFragment(fragment)
        }
    }
}
