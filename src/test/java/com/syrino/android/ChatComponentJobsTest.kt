package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.stubs.server.BackendServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Taps on feed, chat and component views that first-commit dispatchers handle, reached through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatComponentJobsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = TestSession.startMain()
    }

    @Test
    fun feedPostAuthorOpensProfile() {
        val author = BackendServer.current().state.users.getValue(1).get("name").asString
        FragmentNavigator.launchSpace(Network.current())
        TestSession.await { views().any { it is TextView && it.isShown && it.text == author } }
        views().first { it is TextView && it.isShown && it.text == author }.performClick()
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? ProfileFragment)?.personId == 1L }
        TestSession.await { texts(activity.window.decorView).any { author in it } }
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
