/*
 * Runs the network layer against the stub backend server, with a session signed in through
 * TestSession before each test. One test loads a feed page and waits until the server records the
 * page's newest post as seen. Another resets a chat's read marker through reflection, so its
 * unread count and last message come out known. A third removes a fragment before its command's
 * answer arrives and checks that neither callback runs.
 */
package com.syrino.android

import com.syrino.android.app.models.spaces.api.Network
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.ChatStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.launch
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The network layer against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Before
    fun setUp() = TestSession.signIn()

    @Test
    fun feedPageLoadsPostsAndMarksThemSeen() {
        // Searches every collection's mideTec list for space 101; first throws if no space has
        // that id.
        val space = Network.current().flexSpaceCollections.flatMap { it.mideTec }.first { it.id == 101L }
        val page = FeedInstance(space).loadNextPage()
        TestSession.await { page.isCompleted }
        val cards = page.getCompleted().filterIsInstance<PostCard>()
        assertEquals(3, cards.filterIsInstance<PollCard>().single().choices.rawDataList.size)
        // Polled rather than asserted, so the server's last-seen update may land after the page
        // completes; the expected value is the highest postId on the page.
        TestSession.await { BackendServer.current().state.feedLastSeen[101L] == cards.maxOf { it.postId } }
    }

    @Test
    fun conversationsLoadWithTheirMessages() {
        // Hana's last message is unread again, as the server's seed has it, though an earlier test read it
        fun <T> field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T
        // The server's stores, chats and fields are private, so they are read by reflection; the
        // chat whose members are exactly users 1 and 2 is the one with Hana.
        val store = field<List<Any>>(BackendServer.current().state, "stores").first { it is ChatStore }
        val hana = field<Map<Long, Any>>(store, "chats").values.first { field<Set<Long>>(it, "memberIds") == setOf(1L, 2L) }
        val messages = field<List<Any>>(hana, "messages")
        // Marking the second-to-last message as read by user 2 leaves only the last one unread,
        // which the unreadCount of 1 below relies on.
        synchronized(BackendServer.current().state) { field<MutableMap<Pair<Long, Long>, Long>>(store, "lastRead")[field<Long>(hana, "id") to 2L] = field(messages[messages.size - 2], "id") }
        var loaded: PageLoadResult? = null
        MBApplication.scope.launch { loaded = Conversations.fetchNext() }
        TestSession.await { loaded != null }
        val conversation = Conversations.all.value.single { it.title.contains("Hana") }
        assertEquals(1, conversation.unreadCount)
        var fetched = false
        // fetched turns true only after fetchMessageData returns, so messages is filled when the
        // await ends.
        MBApplication.scope.launch { conversation.fetchMessageData(); fetched = true }
        TestSession.await { fetched }
        assertEquals("Great. Will I see you at the Community Town Hall?", conversation.messages.last().text)
    }

    /** An answer that comes once its screen has closed runs neither callback. */
    @Test
    fun answerToAClosedScreenIsDropped() {
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        // commitNow attaches the fragment at once, so it is added when the command is enqueued.
        val screen = Fragment().also { fragments.beginTransaction().add(it, null).commitNow() }
        var answered = false
        CommandExecutor.enqueue<Any?>(Command("GET", "networks/${Network.current().id}/me"), screen, { answered = true }, { answered = true })
        // Both callbacks set answered, so the assertion covers a success and a failure answer
        // alike; awaitServerCalls lets that answer arrive first.
        fragments.beginTransaction().remove(screen).commitNow()
        TestSession.awaitServerCalls()
        assertFalse(answered)
    }
}
