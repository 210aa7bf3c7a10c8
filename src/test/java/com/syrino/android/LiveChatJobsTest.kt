/*
 * Tests flows that leave MainActivity or sit over it. These cover starting a live broadcast from
 * Discovery into LiveBroadcastActivity, and opening a live space from a notification or a deep
 * link. They also cover muting conversations in the chat list and in a conversation, and opening
 * the avatar image viewer. Activities are built with Robolectric from the intent the app started,
 * and fragments are found with the private await, which polls a fragment manager until one of the
 * wanted type is resumed. Races with the server are staged by holding the lock on the backend
 * state while tapping, so requests queue until the block exits. The @After step clears mutes and
 * removes the test broadcast's space, so a failed test does not leak them into the next.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.ui.LiveVideoView
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.SmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import android.os.Bundle
import android.content.Intent
import com.syrino.android.contexts.MBApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import com.google.gson.JsonPrimitive

/** Going live, muting a conversation and the image viewer, reached from MainActivity. */
class LiveChatJobsTest : MainTest() {

    /** Puts back the mutes and the broadcast a test that failed midway left. */
    @After
    fun restore() {
        // Sends an unmute for every known conversation whatever its state, so any mute a failed
        // test left is cleared.
        Conversations.all.value.forEach { CommandExecutor.execute(Command("DELETE", "conversations/${it.id}/mute")) }
        // Removes the test's live space under the state's lock, the same lock the tests take
        // around every read of spaces.
        synchronized(BackendServer.current().state) { BackendServer.current().state.spaces.values.removeIf { it["title"]?.asString == "Friday build night" } }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+night")
    fun goLiveCreatesAndEndsLiveSpace() {
        // Starts from Discovery and gets back the intent for the broadcast activity.
        val intent = goLive()
        // the phone turns on the setup
        val turn = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().recreate()
        var live = turn.get()
        val setup = await<ReadyToGoCreatorFragment> { live.supportFragmentManager.fragments }
        val title = all(setup.requireView()).filterIsInstance<EditText>().first()
        // drawn light in dark mode, its data note's close button shown on a small phone
        assertEquals(-1, (setup.requireView().background as android.graphics.drawable.ColorDrawable).color)
        // Finds the warning text and climbs two parents to its container. It then waits until that
        // container's third child, the close button, has been laid out with a width above zero.
        TestSession.await { (all(setup.requireView()).first { it is TextView && it.text == live.getString(R.string.broadcast_usage_warning) }.parent.parent as android.view.ViewGroup).getChildAt(2).width > 0 }
        val spaces = BackendServer.current().state.spaces
        val before = spaces.size

        // A title of a single space must be rejected: the field shows the required-title error and
        // the backend gains no space.
        title.setText(" ")
        // With last = true the tap takes the last visible view with that label when several match.
        tap(setup.requireView(), live.getString(R.string.action_go_live), last = true)
        assertEquals(live.getString(R.string.broadcast_title_required), title.error)
        assertEquals(before, spaces.size)

        title.setText("Friday build night")
        // tapped twice before the server answers: one live space
        synchronized(BackendServer.current().state) { tap(setup.requireView(), live.getString(R.string.action_go_live), last = true).performClick() }
        TestSession.await { synchronized(BackendServer.current().state) { spaces.values.any { it["title"]?.asString == "Friday build night" } } }
        // Reads the created space under the lock, then checks its type and the recording and
        // notify flags it was created with.
        val space = synchronized(BackendServer.current().state) { spaces.values.first { it["title"]?.asString == "Friday build night" } }
        assertEquals("live_space", space["type"].asString)
        assertTrue(space["is_recording"].asBoolean && space["notify_members"].asBoolean)
        // The broadcast counts as started only when the fragment reports it active and the backend
        // space is transmitting.
        TestSession.await { await<LiveBroadcastFragment> { live.supportFragmentManager.fragments }.broadcastActive && space["is_transmitting"].asBoolean }
        // a phone held sideways turns as the broadcast locks it upright
        live = turn.recreate().get()
        val broadcast = await<LiveBroadcastFragment> { live.supportFragmentManager.fragments }

        // The close control is the first image view with a click listener in the title bar.
        val close = all(broadcast.titleComponent.rootView).first { it is ImageView && it.hasOnClickListeners() }
        close.performClick()
        val dialog = await<SmallDialog> { broadcast.childFragmentManager.fragments }
        tap(dialog.requireView(), live.getString(R.string.yes))
        // Passes once no space with the title is still transmitting and the activity is finishing;
        // a removed space also satisfies none().
        TestSession.await { synchronized(BackendServer.current().state) { spaces.values.none { it["title"]?.asString == "Friday build night" && it["is_transmitting"].asBoolean } } && live.isFinishing }
    }

    /** The server is out of reach as the creator ends her broadcast, the app stopped behind it: the error shows over the broadcast, whose OK closes it. */
    @Test
    fun broadcastThatFailsToEndSaysWhy() {
        val intent = goLive()
        // Pauses, stops and saves MainActivity by hand, as the system does when the broadcast
        // covers it, so the error must show with the app stopped behind it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnSaveInstanceState(activity, Bundle()) }
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
        val setup = await<ReadyToGoCreatorFragment> { live.supportFragmentManager.fragments }
        all(setup.requireView()).filterIsInstance<EditText>().first().setText("Friday build night")
        tap(setup.requireView(), live.getString(R.string.action_go_live), last = true)
        val broadcast = await<LiveBroadcastFragment> { live.supportFragmentManager.fragments }
        TestSession.await { broadcast.broadcastActive }
        // Keeps the current server URL so the finally block can put it back for later tests.
        val server = com.syrino.android.app.managers.AppConfig.serverUrl
        try {
            // Points requests at a local port that answers nothing, so ending the broadcast fails
            // with a connection error whose text holds "refused".
            com.syrino.android.app.managers.AppConfig.serverUrl = "http://127.0.0.1:9/"
            all(broadcast.titleComponent.rootView).first { it is ImageView && it.hasOnClickListeners() }.performClick()
            tap(await<SmallDialog> { broadcast.childFragmentManager.fragments }.requireView(), live.getString(R.string.yes))
            // Waits for the failing end request to finish before looking for its error dialog.
            TestSession.awaitServerCalls()
            // The error dialog is found in the activity's own fragment manager, not in the
            // broadcast's child manager where the confirm dialog was.
            val error = await<SmallDialog> { live.supportFragmentManager.fragments }
            assertTrue(TestSession.texts(error.requireView()).any { "refused" in it })
            // OK on the error must finish the broadcast activity.
            tap(error.requireView(), live.getString(R.string.ok))
            TestSession.await { live.isFinishing }
        } finally {
            com.syrino.android.app.managers.AppConfig.serverUrl = server
        }
    }

    /** A host deletes the landing space while the broadcast is in front, the app stopped behind it: the home gives way to the next space. */
    @Test
    fun landingSpaceDeletedBehindTheBroadcast() {
        val intent = goLive()
        // Same stopped-app setup as the previous test; the broadcast activity is built, but no
        // reference to it is kept.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnSaveInstanceState(activity, Bundle()) }
        Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup()
        // Passes TestSession.landingSpaceDeleted a check that waits until the current non-dialog
        // fragment is a FlexSpaceFragment showing space 102.
        TestSession.landingSpaceDeleted { TestSession.await { (FragmentNavigator.getCurrentFragmentNonDialog() as? com.syrino.android.features.midetec.fragments.FlexSpaceFragment)?.space?.id == 102L } }
    }

    /** Taps Go live in Discovery and gives the broadcast's intent that it started. */
    private fun goLive(): Intent {
        val discovery = DiscoveryFragment.create()
        FragmentNavigator.showFragment(discovery)
        TestSession.await { discovery.isResumed }
        // Taps the visible "Go live" label, or its nearest clickable parent.
        tap(discovery.requireView(), "Go live")
        // Robolectric only records the started intent; callers build the activity from it
        // themselves.
        return TestSession.startedActivity()
    }

    /** Android ends the app with a broadcast's setup showing, then makes it again: the new process holds no member to go live as, so the setup closes. */
    @Test
    fun newProcessClosesTheBroadcast() {
        val intent = goLive()
        val saved = Bundle()
        // Takes the broadcast activity through pause, stop, save and destroy, keeping the bundle
        // it saved as the system does before ending the process.
        Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().pause().stop().saveInstanceState(saved).destroy()
        // Reads the application's static mainActivity field by reflection so it can be cleared,
        // leaving the recreated activity with no main activity, as in a new process.
        val main = MBApplication::class.java.getDeclaredField("mainActivity").apply { isAccessible = true }
        val activity = main.get(null)
        main.set(null, null)
        // Recreates from the saved bundle with only create(). It puts the field back inside also
        // before the assertion, and expects the activity to have finished itself.
        assertTrue(Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).create(saved).get().also { main.set(null, activity) }.isFinishing)
    }

    /** On a device with only a back camera, a mirror turned on stays on when the app is started again and the setup opened anew. */
    @Test
    fun backCameraMirrorChoiceStays() {
        // The backend network's feature flags; the speaker configuration flag is added for this
        // test and removed in finally.
        val flags = BackendServer.current().state.networks.getValue(BackendState.NETWORK_ID).getAsJsonArray("feature_flags")
        val revamp = JsonPrimitive("livestream_speaker_configuration_revamp_android")
        // Registers a single camera facing back, so the device has no front camera.
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics()
            .also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK) })
        synchronized(BackendServer.current().state) { flags.add(revamp) }
        try {
            // Two rounds. In round 0 the test starts MainActivity, opens the setup and turns the
            // mirror on. In round 1 it starts everything again and checks that the switch is still
            // on, which holds only if the choice was stored.
            repeat(2) { turnOn ->
                activity = TestSession.startMain()
                val discovery = DiscoveryFragment.create()
                FragmentNavigator.showFragment(discovery)
                TestSession.await { discovery.isResumed }
                tap(discovery.requireView(), "Go live")
                val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java, TestSession.startedActivity()).setup().get()
                // Lambdas rather than values, so each call finds the current setup fragment and
                // its mirror row again.
                val row = { all(await<ReadyToGoCreatorFragment> { live.supportFragmentManager.fragments }.requireView()).first { it is TextView && it.text == "Mirror camera" }.parent as View }
                val mirrored = { all(row()).filterIsInstance<CompoundButton>().first().isChecked }
                if (turnOn == 0) row().performClick()
                assertTrue(mirrored())
                live.finish()
            }
        } finally {
            synchronized(BackendServer.current().state) { flags.remove(revamp) }
        }
    }

    @Test
    fun linkToAnotherMembersLiveSpaceOpensItsBroadcast() {
        val state = BackendServer.current().state
        // Creates a second member on the backend and starts a notifying live space with that
        // member's token.
        val host = synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Lia Live", "lia.live@syrino.example") }
        val meeting = CommandExecutor.execute(Command("POST", "networks/${BackendState.NETWORK_ID}/live_spaces", ChimeMeetingData::class.java,
            body = mapOf("title" to "Lia on air", "notify_members" to true), token = host)) as ChimeMeetingData
        // a member who opens the app then finds it in the notifications, whose tap opens it
        activity = TestSession.startMain()
        tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
        var open: (() -> Unit)? = null
        // Draws the current screen into a 1x1 bitmap on each poll, then searches it for a tappable
        // item with the notification text. The poll ends once one is found.
        TestSession.await { FragmentNavigator.getCurrentFragment().view?.let { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); open = TestSession.findTap(it, "Lia Live is live: Lia on air") }; open != null }
        open!!()
        TestSession.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java, TestSession.startedActivity()).setup().get()
        val broadcast = await<LiveBroadcastFragment> { live.supportFragmentManager.fragments }
        // The opened broadcast must be the created live space, joined as a viewer rather than a
        // speaker, with a video view shown.
        assertEquals(meeting.liveSpaceId, broadcast.clientSession.liveSpace.id)
        assertFalse(broadcast.clientSession.isSpeaker)
        assertTrue(all(broadcast.requireView()).any { it is LiveVideoView })
        live.finish()
    }

    /** A live space in a space the member hasn't joined asks them to join it first: Join joins the space, then the broadcast opens. */
    @Test
    fun linkToALiveSpaceInASpaceNotJoinedJoinsItFirst() {
        // Drops space 103 from the app's local spaces, then creates a live space inside 103 with
        // user 1's token.
        Spaces.remove(103)
        val state = BackendServer.current().state
        val meeting = CommandExecutor.execute(Command("POST", "networks/${BackendState.NETWORK_ID}/live_spaces", ChimeMeetingData::class.java,
            body = mapOf("title" to "Makers on air", "parent_id" to 103), token = state.newToken(1))) as ChimeMeetingData
        try {
            // Opens the live space as a deep link built from the backend's base URL.
            DeepLinkManager.handleLink(BackendServer.current().baseUrl + "spaces/${meeting.liveSpaceId}")
            var join: (() -> Unit)? = null
            // Searches the windows last to first for a tappable "Join", so a window added on top
            // is checked before the main one.
            TestSession.await { join = TestSession.windows().asReversed().firstNotNullOfOrNull { TestSession.findTap(it, "Join") }; join != null }
            join!!()
            // Done when user 2 is a member of space 103 on the backend and the next started
            // activity is the broadcast.
            TestSession.await { synchronized(state) { 2L in state.spaceMembers[103L].orEmpty() } && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == LiveBroadcastActivity::class.java.name }
        } finally {
            // Takes user 2 back out of space 103 so later tests see the original membership.
            synchronized(state) { state.spaceMembers[103L]?.remove(2L) }
        }
    }

    @Test
    fun muteConversationReadsBack() {
        // Opens the chat tab.
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        // Waits until conversations are loaded and a Mute action is on screen; dryRun only checks
        // for it.
        TestSession.await { Conversations.all.value.isNotEmpty() && clickNode(activity.getString(R.string.chat_mute), dryRun = true) }
        // Eight rounds of Mute then Unmute under the lock. After each round, neither the local
        // list nor the server may show any conversation muted.
        repeat(8) {
            // Unmute tapped before the server took Mute: the server takes neither until both are sent
            synchronized(BackendServer.current().state) {
                clickNode(activity.getString(R.string.chat_mute))
                TestSession.await { clickNode(activity.getString(R.string.chat_unmute), dryRun = true) }
                clickNode(activity.getString(R.string.chat_unmute))
                // The 100 ms sleep inside the lock gives both requests time to be sent before the
                // backend can take either.
                Thread.sleep(100)
            }
            // the mute requests run on their own thread, not the server calls' pool
            TestSession.await { Conversations.all.value.none { it.isMuted || serverMuted(it.id) } }
        }
        clickNode(activity.getString(R.string.chat_mute))
        // Keeps the conversation muted by the tap for the detail screen, and waits until the
        // server reports it muted.
        val conversation = Conversations.all.value.first { it.isMuted }
        TestSession.await { serverMuted(conversation.id) }

        // Opens the conversation by clicking the node showing its last message text.
        clickNode(conversation.lastMessage.text)
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? BaseConversationDetailFragment)?.isResumed == true }
        val detail = FragmentNavigator.getCurrentFragment() as BaseConversationDetailFragment
        // Opens the detail menu through the last clickable view in the title bar and picks the
        // entry with the given title. It then waits until no SmallDialog is left, so each call
        // starts with no dialog open.
        fun menu(title: Int) {
            all(detail.titleComponent.rootView).last { it.isClickable }.performClick()
            tap(await<SmallDialog> { activity.supportFragmentManager.fragments }.requireView(), activity.getString(title))
            TestSession.await { activity.supportFragmentManager.fragments.none { it is SmallDialog } }
        }
        // Four rounds of Unmute then Mute; each must end with the conversation muted both locally
        // and on the server.
        repeat(4) {
            // here too, Mute tapped before the server took Unmute leaves it muted
            synchronized(BackendServer.current().state) { menu(R.string.chat_unmute); menu(R.string.chat_mute); Thread.sleep(100) }
            TestSession.await { conversation.isMuted && serverMuted(conversation.id) }
        }
        // Finally, a single unmute must clear the mute on the server and locally.
        menu(R.string.chat_unmute)
        TestSession.await { !serverMuted(conversation.id) }
        assertFalse(conversation.isMuted)
    }

    @Test
    fun avatarTapOpensImageViewer() {
        // Profile of user 1; the wait holds until a StackedAvatarView with a click listener is
        // there.
        val profile = LegacyProfileFragment.create(1)
        FragmentNavigator.showFragment(profile)
        TestSession.await { profile.isResumed && all(profile.requireView()).any { it is StackedAvatarView && it.hasOnClickListeners() } }
        // Mia follows Hana, whose avatar is ringed
        assertTrue(shadowOf(all(profile.requireView()).first { it.parent is StackedAvatarView }.background as GradientDrawable).strokeWidth > 0)
        all(profile.requireView()).first { it is StackedAvatarView }.performClick()
        val viewer = await<ViewImageDialog> { activity.supportFragmentManager.fragments }
        // The viewer must receive the profile's avatar URL under image_url and show the full image
        // view.
        assertEquals(profile.person.avatarUrl, viewer.requireArguments().getString("image_url"))
        assertTrue(viewer.requireView().findViewById<View>(R.id.full_image_view)!!.isShown)
    }

    /**
     * Asks the backend for the conversation's mute flag directly, not the app's local list, so
     * checks can compare the two.
     */
    private fun serverMuted(id: Long) = (CommandExecutor.execute(Command("GET", "conversations/$id", ConversationData::class.java)) as ConversationData).isMuted

    /** Runs the click of the Compose node showing [text]; with [dryRun], only tells whether there is one. */
    private fun clickNode(text: String, dryRun: Boolean = false): Boolean {
        // Collects every node of the merged semantics tree of every Compose root in the window. It
        // keeps the first node that has a click action and a Text entry equal to text. Without a
        // match and with dryRun false, the !! below throws.
        val node = all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        if (!dryRun) node!!.config[SemanticsActions.OnClick].action!!.invoke()
        return node != null
    }

    /**
     * Polls until a resumed fragment of type T is in the list, then returns the first T in the
     * list.
     */
    private inline fun <reified T : Fragment> await(crossinline fragments: () -> List<Fragment>): T {
        TestSession.await { fragments().any { it is T && it.isResumed } }
        return fragments().filterIsInstance<T>().first()
    }

    /**
     * Finds the visible TextViews whose text equals text exactly and fails with a message if there
     * are none. It takes the first match, or the last one with last set, then climbs parents to
     * the first clickable view and clicks it. The clicked view is returned so a caller can click
     * it again.
     */
    private fun tap(root: View, text: String, last: Boolean = false): View {
        val views = all(root).filter { it is TextView && it.text.toString() == text && it.isShown }
        assertTrue("No \"$text\" on screen", views.isNotEmpty())
        var view: View = if (last) views.last() else views.first()
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        TestSession.await { true }
        return view
    }
}
