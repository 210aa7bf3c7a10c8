/*
 * Checks navigation that FragmentNavigator drives over MainActivity. One test opens a collection
 * from a post detail and goes back; the other checks that a collection screen lists each space
 * once while the host renames them. Each test issues a navigation command, then polls the current
 * fragment until it has the expected type and its view is shown.
 */
package com.syrino.android

import com.syrino.android.TestSession.all
import android.view.View
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** MainActivity's bottom tabs and the fragment stack that FragmentNavigator drives. */
class NavigationTest : MainTest() {

    @Test
    fun collectionLinkInAPostShowsTheCollection() {
        // Opens post 903 first so back has a post detail to return to.
        FragmentNavigator.showFragment(PostDetailFragment.create(903))
        TestSession.await { FragmentNavigator.getCurrentFragment().isResumed }

        FragmentNavigator.execute(NavigateToFlexSpaceCollection(Network.current().flexSpaceCollections.first().id))
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is FlexSpaceCollectionFragment && it.requireView().isShown } }
        // Back through the dispatcher must pop the collection and show the post detail again.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is PostDetailFragment && it.requireView().isShown } }
    }

    /** A host renames both spaces of Start Here while the member sees it: each shows once, renamed. */
    @Test
    fun collectionShownWhileItsSpacesAreRenamedListsEachOnce() {
        // Renames a space through the backend API with user 1's token, acting as the host rather
        // than the member signed in.
        val rename = { id: Long, name: String -> CommandExecutor.execute(Command("PUT", "spaces/$id", body = mapOf("name" to name), token = BackendServer.current().state.newToken(1))) }
        // Texts on the current screen that start with "Renamed", in view order.
        val rows = { texts(FragmentNavigator.getCurrentFragment().requireView()).filter { it.startsWith("Renamed") } }
        FragmentNavigator.execute(NavigateToFlexSpaceCollection(11))
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is FlexSpaceCollectionFragment && "Welcome Lounge" in texts(it.requireView()) } }
        // Renames are sent only after TestSession.awaitRealtime returns.
        TestSession.awaitRealtime()
        try {
            rename(101, "Renamed Lounge")
            rename(102, "Renamed Course")
            // Waits at least 1.5 s and until two renamed rows show, so late duplicate updates have
            // time to appear before counting.
            val end = System.currentTimeMillis() + 1500
            TestSession.await { System.currentTimeMillis() > end && rows().size >= 2 }
            TestSession.awaitServerCalls()
            // Exactly these two rows, in this order; a duplicate would make the list longer.
            assertEquals(listOf("Renamed Lounge", "Renamed Course"), rows())
        } finally {
            // Restores the original names even when the check fails.
            rename(101, "Welcome Lounge")
            rename(102, "Getting Started Course")
            TestSession.awaitServerCalls()
        }
    }

    /**
     * Texts of all TextViews under the view.
     */
    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }
}
