/*
 * Hosts the bottom navigation: a ViewPager2 whose pages are TabAdapter's five tab containers,
 * above a TabLayout tied to it by TabLayoutMediator. The view is built in code, and the adapter
 * and mediator are set up in onViewCreated, so pager and tabLayout exist only while a view does. A
 * lifecycle listener on the child manager watches the containers as the pager creates them. Other
 * code moves between tabs through selectMainTab and currentContainer, and shows or hides the chat
 * tab through refreshPrivateChat.
 */
package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * The bottom tabs: a pager of tab containers above a tab bar. When the main container's view is
 * created, its landing destination is restored.
 */
class MainFragment : MBFragment() {

    private lateinit var pager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: TabAdapter

    /**
     * Turns true at the first onResume and is never reset here; only this class can set it.
     */
    var hasResumedOnce = false
        private set

    /**
     * Registered non-recursively, so it sees only direct children of childFragmentManager, the tab
     * containers. A null savedInstanceState means the container was newly created rather than
     * restored, so the landing destination is not shown again after recreation.
     */
    private val containerListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f is MainContainerFragment && savedInstanceState == null) {
                f.restoreLandingDestination(f, false) { Timber.d("Landing destination shown") }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the pager creates any container, so the main container's
        // first view creation is not missed.
        childFragmentManager.registerFragmentLifecycleCallbacks(containerListener, false)
        TogglePrivateChatHandler().subscribeToEvent(this) { DispatchingLambda(this, 12).invoke(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        pager = ViewPager2(context).apply {
            id = R.id.main_pager
            // Swiping is off; pages change only through the tab bar or setCurrentItem.
            isUserInputEnabled = false
            // With 5 tabs this keeps 4 pages beside the current one, so every container stays
            // created and keeps its own stack while the user switches tabs.
            offscreenPageLimit = TabAdapter.TAB_COUNT - 1
        }
        tabLayout = TabLayout(context).apply { tabGravity = TabLayout.GRAVITY_FILL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the pager fill whatever space the wrap-content tab bar
            // leaves.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(tabLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TabAdapter(this)
        pager.adapter = adapter
        // Must follow setting the pager's adapter, since attach throws without one; it makes one
        // tab per adapter item, so a tab's index equals its pager position.
        TabLayoutMediator(tabLayout, pager, CompositeCallback(adapter, 0)).attach()
        // Runs once the tabs exist, so the chat tab can be hidden from the start.
        refreshPrivateChat(false)
    }

    override fun onResume() {
        super.onResume()
        hasResumedOnce = true
    }

    /** The container of the selected tab, once created. */
    val selectedContainer: ContainerFragment?
        get() = if (view == null) null else childFragmentManager.findFragmentByTag("f${adapter.getItemId(pager.currentItem)}") as? ContainerFragment

    /**
     * Throws IllegalStateException when there is no view yet or the pager hasn't added the
     * container. selectedContainer finds it by the tag FragmentStateAdapter gives each page: "f"
     * plus its item id, which by default is the position.
     */
    fun currentContainer(): ContainerFragment = checkNotNull(selectedContainer) { "The selected tab has no container yet" }

    /** Selects the main tab and returns its container. */
    fun selectMainTab(): MainContainerFragment {
        // Jumps without animation; the cast holds because TabAdapter creates a
        // MainContainerFragment at position MAIN.
        pager.setCurrentItem(TabAdapter.MAIN, false)
        return currentContainer() as MainContainerFragment
    }

    /**
     * Shows the chat tab only while the network and the user have private chat; leaves the tab if it is hidden
     * while selected. Every caller passes false for [reload].
     */
    fun refreshPrivateChat(reload: Boolean) {
        // pager and tabLayout are lateinit and set only along with a view; without one there is
        // nothing to change.
        if (view == null) return
        val enabled = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) && User.current().isPrivateChatEnabled
        // CHAT (1) is the chat container's pager position, so it is also its tab index. Example:
        // flag on but the user's private chat off gives enabled false, and the tab's view becomes
        // GONE.
        tabLayout.getTabAt(TabContainerFragment.CHAT)?.view?.visibility = if (enabled) View.VISIBLE else View.GONE
        // A hidden tab can't stay selected: from position 1 the pager jumps to MAIN (0).
        if (!enabled && pager.currentItem == TabContainerFragment.CHAT) {
            pager.setCurrentItem(TabAdapter.MAIN, false)
        }
    }
}
