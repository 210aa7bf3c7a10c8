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
import androidx.compose.ui.text.AnnotatedString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import com.google.gson.JsonObject
import org.junit.After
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
        saved = synchronized(server) { server.users[User.current().id]!!.deepCopy() }
    }

    /** The member's profile as it was before the test, for the tests after it. */
    private lateinit var saved: JsonObject

    @After
    fun restore() {
        synchronized(server) { server.users[saved["id"].asLong] = saved }
    }

    private val server get() = BackendServer.current().state

    @Test
    fun otherMemberShowsBadgesTagsAndMiniBio() {
        val space = server.spaces.values.first { 1L in server.spaceMembers[it["id"].asLong].orEmpty() }["name"].asString
        FragmentNavigator.showFragment(ProfileFragment.create(1))
        TestSession.await { texts().containsAll(listOf("Runs the community", activity.getString(R.string.interests), space)) }
    }

    @Test
    fun composeEditorSavesNameAndMiniBio() {
        FragmentNavigator.showFragment(ProfileFragment.create(User.current().id))
        TestSession.await { "Edit profile" in texts() }
        tap("Edit profile")
        TestSession.await { nodes().count { SemanticsActions.SetText in it.config } >= 3 }
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Mira"))
        fields[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Loves knitting"))
        tap(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["mini_bio"]?.asString == "Loves knitting" }
        assertEquals("Mira", server.users[User.current().id]!!["first_name"].asString)
        TestSession.await { texts().containsAll(listOf("Loves knitting", User.current().fullName)) && "Mira" in User.current().fullName }
    }

    private fun nodes(): List<SemanticsNode> = windows().flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /** The root views of every window: the activity's and the dialogs'. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        windows().flatMap(::views).filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Taps the Compose node whose text is [text]. */
    private fun tap(text: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
