/*
 * Drives MainActivity through feed, chat, member-list and camera screens against the stub backend,
 * tapping real views or Compose semantics nodes and polling with TestSession.await until the
 * screen or the app's models reach the expected state. Server pushes are imitated by triggering
 * events on the stub server's realtime channel or on its state. The test that edits seeded users
 * restores them in a finally block; the others that need special data create new users instead.
 * The private helpers at the end gather views from the activity's windows and semantics nodes from
 * every shown Compose root.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import com.syrino.android.TestSession.windows
import com.syrino.android.TestSession.texts
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import org.robolectric.Robolectric
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.stubs.server.ChatStore
import com.google.gson.JsonParser
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Taps on feed, chat and component views that the app's dispatchers handle, reached through MainActivity. */
class ChatComponentJobsTest : MainTest() {

    @Test
    fun feedPostAuthorOpensProfile() {
        // The author's name is read from the stub server's user 1, so the test follows the seeded
        // data instead of a fixed string.
        val author = BackendServer.current().state.users.getValue(1).get("name").asString
        FragmentNavigator.launchSpace(Network.current())
        // The await comes first because first below would throw while the feed has not yet shown
        // the author's name.
        TestSession.await { views().any { it is TextView && it.isShown && it.text == author } }
        views().first { it is TextView && it.isShown && it.text == author }.performClick()
        // Opening the profile is confirmed by the fragment's personId, not by its text, so a
        // different member's profile cannot pass.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? ProfileFragment)?.personId == 1L }
        TestSession.await { "Runs the community" in texts(activity.window.decorView) }
        // The profile opened here must show no "Follow" text.
        assertFalse("Follow" in texts(activity.window.decorView))
    }

    @Test
    fun ownPostVideoTranscodedShowsReadyToast() {
        // Space 101 holds a post of the current user, which the transcoding event below refers to
        // as post 904.
        FragmentNavigator.launchSpace(FlexSpace.get(101))
        TestSession.await { shows("Hi all, I'm Mia") }
        TestSession.awaitRealtime()
        // The event names the current user as creator and status "complete"; the app's answer is
        // read from ToastUtil's popup, not a system toast.
        transcoded("complete")
        TestSession.await { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "Your video is ready" }
        // Dismissing the popup keeps it from staying open after the test.
        ToastUtil.popupWindow?.dismiss()
    }

    @Test
    fun chatMessageArrivesAndGoesInRealtime() {
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        // The conversation is picked by its last message text because its id is not known to the
        // test.
        TestSession.await { Conversations.all.value.any { it.lastMessage.text == "Will do, thanks Mo!" } }
        val conversation = Conversations.all.value.first { it.lastMessage.text == "Will do, thanks Mo!" }
        FragmentNavigator.showFragment(BaseConversationDetailFragment.create(conversation))
        // Messages show with a sender prefix, so the match includes the ": " before the text.
        TestSession.await { shows(": Will do, thanks Mo!") }
        TestSession.awaitRealtime()
        val message = JsonObject().apply {
            addProperty("id", 99901); addProperty("conversation_id", conversation.id); addProperty("text", "Coffee on Tuesday?")
            add("user", JsonObject().apply { addProperty("id", 3); addProperty("name", "Mo Moderator") })
        }
        // The new message id 99901 is reused below so the removal event targets exactly this
        // message.
        chat("chat_message", JsonObject().apply { addProperty("conversation_id", conversation.id); add("message", message) })
        TestSession.await { shows("Mo Moderator: Coffee on Tuesday?") }
        chat("chat_removed", JsonObject().apply { addProperty("conversation_id", conversation.id); addProperty("id", 99901) })
        // After the removal the text must vanish and the conversation's last message must fall
        // back to the earlier one.
        TestSession.await { !shows("Coffee on Tuesday?") && conversation.lastMessage.text == "Will do, thanks Mo!" }
    }

    @Test
    fun spaceChatStaysOutOfTheChatTabsList() {
        // The "chat" argument opens the space on its chat, whose welcome line proves the space
        // chat was loaded before the tab switch.
        FragmentNavigator.launchSpace(FlexSpace.get(101), "chat")
        TestSession.await { shows("Welcome to the Welcome Lounge chat!") }
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { "Will do, thanks Mo!" in texts(activity.window.decorView) }
        assertFalse("Welcome to the Welcome Lounge chat!" in texts(activity.window.decorView))
        // Of the two matching lines, the one starting "Great. Will" must come first in screen
        // order, so that conversation is listed above the other.
        assertEquals("Great. Will I see you at the Community Town Hall?", texts(activity.window.decorView).first { it.startsWith("Great. Will") || it == "Will do, thanks Mo!" })
    }

    @Test
    fun conversationListLoadsItsNextPageAtItsEnd() {
        val state = BackendServer.current().state
        // A new user with fresh conversations keeps the seeded data untouched for the other tests.
        val me = synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Pia Pages", "pages@syrino.example") }
        val others = (1..5).map { n -> synchronized(state) { state.tokens.getValue(state.createUser(BackendState.NETWORK_ID, "Pager $n", "pager$n@syrino.example")) } }
        // Each mask from 1 to 31 picks the others whose bit is set, giving 31 distinct member
        // sets; for example mask 5 is binary 00101 and picks others 0 and 2. Infix shr and and
        // bind before ==.
        for (mask in 1 until 32) CommandExecutor.execute(Command("POST", "conversations", body = mapOf("member_ids" to others.filterIndexed { i, _ -> mask shr i and 1 == 1 }), token = me))
        AppSession.storeToken(me)
        var done = false
        // Synchronizing under the new token loads that user's session; the flag is set only in the
        // callback so the test waits for it.
        AppSession.synchronize(null, MNConsumer { done = true })
        TestSession.await { done }
        // Clearing the cached conversations makes the list below come only from the new activity's
        // own loads.
        Conversations.clear()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer != null }
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        // 20 is the size the first page reaches before scrolling, and the chat tab's current child
        // must already be the conversation list.
        TestSession.await { Conversations.all.value.size == 20 && FragmentNavigator.mainFragment!!.selectedContainer!!.currentChildFragment is ConversationListFragment }
        (FragmentNavigator.mainFragment!!.selectedContainer!!.currentChildFragment as ConversationListFragment).bodyScrollView!!.fullScroll(View.FOCUS_DOWN)
        // Scrolling to the end must load the rest, reaching all 31; the one-member chat with the
        // first pager names that pager.
        TestSession.await { Conversations.all.value.size == 31 && texts(activity.window.decorView).contains("Pager 1") }
    }

    @Test
    fun groupChatOffersNoStartersToOneOfItsMembers() {
        val state = BackendServer.current().state
        // Each name builds a new user, so the three are free of seeded conversations.
        val (me, ida, ivo) = listOf("Gia", "Ida", "Ivo").map { synchronized(state) { state.createUser(BackendState.NETWORK_ID, "$it Group", "$it@syrino.example") } }
        // member_ids are looked up in state.tokens from what createUser returned, as in the paging
        // test above.
        CommandExecutor.execute(Command("POST", "conversations", body = mapOf("member_ids" to listOf(ida, ivo).map(state.tokens::getValue)), token = me))
        activity = TestSession.startMain(state.tokens.getValue(me))
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { Conversations.all.value.isNotEmpty() }
        FragmentNavigator.showFragment(BaseConversationDetailFragment.create(Conversations.all.value.first()))
        // The detail screen is ready once it shows both other members' names.
        TestSession.await { shows("Ida Group, Ivo Group") }
        // starters are for a chat with one member: "Hi Ida, I'm Gia..." would leave Ivo out
        val end = System.currentTimeMillis() + 2000
        // Waiting on the clock for two seconds, through await rather than a sleep, gives late
        // starters a chance to show before their absence is checked.
        TestSession.await { System.currentTimeMillis() > end }
        assertFalse(texts(activity.window.decorView).any { it.startsWith("Hi Ida") })
    }

    @Test
    fun chatListOfAMemberWithNoConversationsSaysSo() {
        val state = BackendServer.current().state
        // A user created just now has no conversations, so the chat tab must show its empty state.
        activity = TestSession.startMain(synchronized(state) { state.tokens.getValue(state.createUser(BackendState.NETWORK_ID, "Cai Calm", "calm@syrino.example")) })
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { "No conversations yet" in texts(activity.window.decorView) }
    }

    @Test
    fun membersListInviteButtonOpensInvite() {
        FragmentNavigator.showFragment(SpaceMembersFragment.create(Network.current(), null))
        // The button is looked up again on every call, since the views are rebuilt while the list
        // loads; it is the shown ImageView with a GradientDrawable background.
        val button = { views(FragmentNavigator.getCurrentFragment().requireView()).firstOrNull { it is ImageView && it.isShown && it.background is GradientDrawable } }
        TestSession.await { FragmentNavigator.getCurrentFragment() is SpaceMembersFragment && button() != null }
        button()!!.performClick()
        // The invite screen opens inside the full-screen dialog, so it is read from the dialog's
        // current fragment.
        val invite = { FullScreenContainerDialog.getInstance()?.currentFragment as? InviteFragment }
        // The invite must be for the current network's space, matched by id.
        TestSession.await { invite()?.spaceId == Network.current().id }
        TestSession.await { views(invite()!!.requireView()).any { it is TextView && it.text == activity.getString(R.string.invite_via_contacts) } }
    }

    @Test
    fun cameraBackArrowReturnsToTheEditor() {
        FragmentNavigator.showFragment(ProfileFragment.create(User.current().id))
        TestSession.await { "Edit profile" in texts(activity.window.decorView) }
        // The match walks the node's Text values because a Compose node may hold several text
        // parts.
        click { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Edit profile" } }
        TestSession.await { nodes().any { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Change profile photo" } }
        click { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Change profile photo" }
        // The photo change asks for permissions, which must be granted before the camera can open.
        TestSession.allowPermissions(activity)
        // Each poll idles the main looper 50 ms, so delayed work runs before the dialog's fragment
        // is read.
        val popup = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); FullScreenContainerDialog.getInstance()?.currentFragment }
        TestSession.await { popup() is CameraFragment }
        // The first ImageView with a click listener on the camera screen is its back arrow.
        views(popup()!!.requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()
        TestSession.await { popup() is ProfileEditFragment }
    }

    /** An empty chat with a member who picked the badge the member picked offers a starter about it. */
    @Test
    fun newChatStarterNamesTheBadgeBothPicked() {
        val state = BackendServer.current().state
        // A deep copy of user 2 is kept so the finally block can put back the user before the
        // selected_segments change.
        val mia = synchronized(state) { state.users.getValue(2L).deepCopy() }
        val ada = synchronized(state) {
            state.createUser(BackendState.NETWORK_ID, "Ada Artist", "ada@syrino.example")
            // The new user's id is found by email, then she and user 2 get the same
            // selected_segments value, so both share one pick.
            state.users.values.first { it["email"].asString == "ada@syrino.example" }["id"].asLong
                .also { id -> listOf(id, 2L).forEach { state.users.getValue(it).add("selected_segments", JsonParser.parseString("{\"21\":[704]}")) } }
        }
        try {
            LegacyProfileFragment.create(ada).show()
            var tap: (() -> Unit)? = null
            // findTap is retried on the last window until the message invite button is found, then
            // run once outside the await.
            TestSession.await { tap = TestSession.findTap(windows().last(), activity.getString(R.string.mn_message_invite_user_txt)); tap != null }
            tap!!()
            // Polls idle the looper 50 ms and search all windows, since the chat may open above
            // the profile window.
            TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); windows().flatMap(::texts).any { it.startsWith("Fellow Mentor here!") } }
            val conversation = (FragmentNavigator.getCurrentFragment() as BaseConversationDetailFragment).conversation
            TestSession.awaitRealtime()
            // A message from the new user on the current user's private channel turns the empty
            // chat into a real one.
            chat("chat_message", JsonObject().apply { addProperty("conversation_id", conversation.id); add("message", JsonObject().apply { addProperty("id", 99902); addProperty("conversation_id", conversation.id); addProperty("text", "Hi Mia!"); add("user", JsonObject().apply { addProperty("id", ada); addProperty("name", "Ada Artist") }) }) })
            // Once the chat has a message, the starter must no longer show while the message does.
            TestSession.await { windows().flatMap(::texts).let { t -> "Ada Artist: Hi Mia!" in t && t.none { it.startsWith("Fellow Mentor here!") } } }
        } finally {
            synchronized(state) {
                // User 2 is restored and the new user is removed from the users map and the
                // network's members.
                state.users[2L] = mia; state.users.remove(ada); state.spaceMembers.getValue(BackendState.NETWORK_ID).remove(ada)
                // The ChatStore is found among the state's private stores by reflection, then
                // every chat whose private memberIds include the new user is removed, so no later
                // test sees it.
                val store = (state.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(state) as List<*>).first { it is ChatStore }!!
                (store.javaClass.getDeclaredField("chats").apply { isAccessible = true }.get(store) as MutableMap<*, *>).values
                    .removeIf { ada in it!!.javaClass.getDeclaredField("memberIds").apply { isAccessible = true }.get(it) as Set<*> }
            }
        }
    }

    /**
     * Events go to the current user's private realtime channel, named with their id.
     */
    private fun chat(event: String, data: JsonObject) = BackendServer.current().realtime.trigger("private-user-${User.current().id}", event, data)

    /**
     * The transcoding event is triggered on the network's state for post 904, with the current
     * user as creator and the given asset status.
     */
    private fun transcoded(status: String) = BackendServer.current().state.trigger(BackendState.NETWORK_ID, "video_transcoding_finished", JsonObject().apply {
        addProperty("post_id", 904); addProperty("creator_id", User.current().id); addProperty("external_asset_id", "asset-904"); addProperty("asset_status", status)
    })

    /**
     * Matches any shown TextView whose text contains the given text, not only an exact match.
     */
    private fun shows(text: String) = views().any { it is TextView && it.isShown && text in it.text }

    /**
     * Defaults to the activity's decor view; all walks that view's tree.
     */
    private fun views(view: View = activity.window.decorView) = all(view)

    /** Taps the first Compose node (of any window) that [match]es, or its nearest clickable parent. */
    private fun click(match: (SemanticsNode) -> Boolean) = generateSequence(nodes().first(match)) { it.parent }
        .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Only shown Compose roots count; getAllSemanticsNodes(true) returns the merged tree, so a
     * button's text and click action sit on one node.
     */
    private fun nodes(): List<SemanticsNode> = windows().flatMap(::views).filter { it is ViewRootForTest && it.isShown }.flatMap { (it as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true) }
}
