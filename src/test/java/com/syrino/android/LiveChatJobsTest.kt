package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.dialogs.SmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Muting a conversation and the image viewer, reached from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LiveChatJobsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSession.signIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer != null }
    }

    @Test
    fun muteConversationReadsBack() {
        val tabs = all(FragmentNavigator.mainFragment!!.requireView()).filterIsInstance<TabLayout>().first()
        tabs.getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { Conversations.all.value.isNotEmpty() && clickNode(activity.getString(R.string.chat_mute), dryRun = true) }
        clickNode(activity.getString(R.string.chat_mute))
        val conversation = Conversations.all.value.first { it.isMuted }
        TestSession.await { serverMuted(conversation.id) }

        clickNode(conversation.lastMessage.text)
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? BaseConversationDetailFragment)?.isResumed == true }
        val detail = FragmentNavigator.getCurrentFragment() as BaseConversationDetailFragment
        all(detail.titleComponent.rootView).last { it.isClickable }.performClick()
        val menu = await<SmallDialog> { activity.supportFragmentManager.fragments }
        tap(menu.requireView(), activity.getString(R.string.chat_unmute))
        TestSession.await { !serverMuted(conversation.id) }
        assertFalse(conversation.isMuted)
    }

    @Test
    fun avatarTapOpensImageViewer() {
        val profile = LegacyProfileFragment.create(1)
        FragmentNavigator.showFragment(profile)
        TestSession.await { profile.isResumed && all(profile.requireView()).any { it is StackedAvatarView && it.hasOnClickListeners() } }
        all(profile.requireView()).first { it is StackedAvatarView }.performClick()
        val viewer = await<ViewImageDialog> { activity.supportFragmentManager.fragments }
        assertEquals(profile.person.avatarUrl, viewer.requireArguments().getString("image_url"))
        assertTrue(viewer.requireView().findViewById<View>(R.id.full_image_view)!!.isShown)
    }

    private fun serverMuted(id: Long) = (CommandExecutor.execute(Command("GET", "conversations/$id", ConversationData::class.java)) as ConversationData).isMuted

    /** Runs the click of the Compose node showing [text]; with [dryRun], only tells whether there is one. */
    private fun clickNode(text: String, dryRun: Boolean = false): Boolean {
        val node = all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        if (!dryRun) node!!.config[SemanticsActions.OnClick].action!!.invoke()
        return node != null
    }

    private inline fun <reified T : Fragment> await(crossinline fragments: () -> List<Fragment>): T {
        TestSession.await { fragments().any { it is T && it.isResumed } }
        return fragments().filterIsInstance<T>().first()
    }

    private fun tap(root: View, text: String, last: Boolean = false) {
        val views = all(root).filter { it is TextView && it.text.toString() == text && it.isShown }
        assertTrue("No \"$text\" on screen", views.isNotEmpty())
        var view: View = if (last) views.last() else views.first()
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        TestSession.await { true }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
