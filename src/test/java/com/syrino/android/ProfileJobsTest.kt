package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.stubs.server.BackendServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile as a member meets it: viewing, both editors, avatar, links, location, badges and events. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSession.signIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer != null }
    }

    private val server get() = BackendServer.current().state

    @Test
    fun otherMemberShowsBadgesTagsAndMiniBio() {
        val space = server.spaces.values.first { 1L in server.spaceMembers[it["id"].asLong].orEmpty() }["name"].asString
        FragmentNavigator.showFragment(ProfileFragment.create(1))
        TestSession.await { texts().containsAll(listOf("Runs the community", activity.getString(R.string.interests), space)) }
    }

    private fun nodes(): List<SemanticsNode> = roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Taps the Compose node whose text is [text]. */
    private fun tap(text: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
