/*
 * Waits for the spinner placeholder's view to be destroyed in the main container's child fragment
 * manager. It then starts deferred intent or deep link handling and forwards the result to the
 * container.
 */
package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.ui.screens.PlaceholderFragment

class PlaceholderLifecycleListener(
	private val placeholder: PlaceholderFragment,
	private val container: MainContainerFragment,
) : FragmentManager.FragmentLifecycleCallbacks() {
	override fun onFragmentViewDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
		if (fragment == placeholder) {
			// Unregistering first makes this fire only once. View destruction of any other
			// fragment is ignored.
			container.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
			LaunchManager.handleDeferredIntentOrDeepLink(
				{ result -> container.handlePostInitialDestinationFlows(result) },
				false, true
			)
		}
	}
}
