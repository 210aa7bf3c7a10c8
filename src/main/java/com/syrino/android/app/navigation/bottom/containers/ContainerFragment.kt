package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.actions5.SwitchAction
import app.callbacks5.BooleanConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

/** One bottom tab's own stack of child fragments, starting with [initialFragment]. */
abstract class ContainerFragment : MBFragment() {

    abstract val initialFragment: InitialFragment

    val currentChildFragment: MBFragment?
        get() = childFragmentManager.findFragmentById(R.id.main_container) as? MBFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.main_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null && currentChildFragment == null) {
            val transaction = childFragmentManager.beginTransaction()
                .replace(R.id.main_container, initialFragment.fragment)
            if (initialFragment.addToBackStack) transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /** Shows [fragment] in this tab, above the current child. */
    fun showFragment(fragment: MBFragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Pops this tab's top child; false when there was nothing to pop. An initial fragment kept on the
     * back stack (the main tab's spinner) is never shown again: the screen that replaced it stays.
     */
    fun popChild(): Boolean {
        val kept = if (initialFragment.addToBackStack) 2 else 0
        if (childFragmentManager.backStackEntryCount <= kept) return false
        childFragmentManager.popBackStack()
        return true
    }

    /** Shows the current child again, e.g. after the tab's data changed. */
    fun rerenderView() {
        currentChildFragment?.updateView()
    }

    /** Shows the current user's pending greeting popup; whether one was shown (see [MainContainerFragment.showGreetingPopup]). */
    fun showGreetingPopup(): Boolean = MainContainerFragment.showGreetingPopup()

    /**
     * Refreshes the user through [handler], then shows a pending greeting (SwitchAction 1). With [force] the greeting
     * is also checked when the refresh fails. [action] runs either way.
     */
    fun checkGreeting(handler: SubscriptionHandler, force: Boolean, action: MNAction) {
        User.current().refresh(
            handler,
            SwitchAction(this, BooleanConsumer { action.run() }, 1),
            {
                if (force) showGreetingPopup()
                action.run()
            })
    }
}
