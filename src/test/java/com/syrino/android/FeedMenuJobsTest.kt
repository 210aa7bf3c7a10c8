/*
 * Drives MainActivity under Robolectric against BackendServer, whose shared `state` each test
 * reads and changes only inside `synchronized(state)`. A test seeds that state, then moves through
 * the app by tab, deep link or FragmentNavigator, and waits on visible text through TestSession's
 * `await`, `windows` and `texts`. It puts every change back in a `finally` block, and `close` ends
 * the session after each test. Races with late responses are built with `TestSession.slow`, whose
 * predicate picks a request path. A `first` flag makes that predicate match once, and `slow {
 * false }` clears it. Deletes made as the host go through `CommandExecutor`, using a token from
 * `state.newToken(1)`.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import com.syrino.android.TestSession.texts
import com.syrino.android.data.models.User
import com.syrino.android.TestSession.windows
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.JsonObject
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.events.screens.GlobalEventsFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import com.syrino.android.app.managers.AppConfig
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Menus of lists and posts, reached from MainActivity the way a member reaches them. */
@RunWith(RobolectricTestRunner::class)
class FeedMenuJobsTest {

    /**
     * Set by `start`, or replaced by the recreated instance when a test rotates the activity
     * through its controller.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, not a stored value, so each use reads the state of whichever BackendServer is
     * current at that moment.
     */
    private val state get() = BackendServer.current().state

    /**
     * Runs after every test, whether it passed or failed, so no test leaves a session behind for
     * the next one.
     */
    @After
    fun close() = TestSession.close()

    /**
     * A null `userId` starts as the default member, which these tests treat as member 2 (Mia);
     * `start(1)` starts as the host and `start(3)` as Mo. The popup is forgotten before
     * MainActivity starts.
     */
    private fun start(userId: Long? = null) {
        TestSession.forgetPopup()
        activity = TestSession.startMain(userId)
    }

    /** Waits for [text] in the topmost window that shows it and taps it. */
    private fun tap(text: String) {
        // Holds the tap action found inside `await`, so the search is retried until some window
        // offers a view with that text.
        var target: (() -> Unit)? = null
        // The window list is reversed so the topmost window is searched first; a dialog's button
        // wins over the same text on the screen beneath it.
        TestSession.await { target = windows().asReversed().firstNotNullOfOrNull { TestSession.findTap(it, text) }; target != null }
        target!!()
        TestSession.await { true }
    }

    /**
     * `text in texts(it)` needs one shown text to equal `text` exactly, not just contain it.
     */
    private fun shows(text: String) = windows().any { text in texts(it) }

    @Test
    fun backClosesAPostPageAfterThePhoneTurns() {
        TestSession.signIn()
        // Builds MainActivity directly rather than through `start`, so that `controller` can
        // recreate it later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        FragmentNavigator.showFragment(PostDetailFragment.create(903))
        TestSession.await { shows("Vote for the day that works for you. #community") }
        // Recreating the activity is how a rotation is played here; `activity` must point at the
        // new instance for the back press below.
        activity = controller.recreate().get()
        TestSession.await { shows("Vote for the day that works for you. #community") }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must pop only the post page and return to the screen showing the poll question.
        // `isFinishing` staying false shows the back press did not close the activity.
        TestSession.await { !shows("Vote for the day that works for you. #community") && shows("Which day suits the Welcome Coffee?") }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun chatTabStaysAfterThePhoneTurns() {
        TestSession.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A lambda, so that after `recreate` it looks up the new main fragment instead of keeping
        // the old one.
        val chat = { FragmentNavigator.mainFragment!!.selectedContainer?.currentChildFragment as? ConversationListFragment }
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer != null }
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { chat() != null }
        // After the rotation, the chat list must still be the selected tab's current child for
        // `chat()` to find the row below.
        activity = controller.recreate().get()
        var row: (() -> Unit)? = null
        // The tap target is looked for only inside the recreated chat fragment's view.
        TestSession.await { row = chat()?.view?.let { TestSession.findTap(it, "Hana Host") }; row != null }
        row!!()
        // `endsWith` accepts the message whatever comes before its colon, so the sender label in
        // front of it does not matter.
        TestSession.await { windows().any { w -> texts(w).any { it.endsWith(": Great. Will I see you at the Community Town Hall?") } } }
    }

    @Test
    fun blockedMemberUnblockedFromSettings() {
        start()
        try {
            openBlockedUsers()
            tap("Bo Blocked")
            tap("Unblock")
            // Waits on both sides: the row leaves the screen, and member 4 leaves member 2's
            // blacklist on the server.
            TestSession.await { !shows("Bo Blocked") && synchronized(state) { 4L !in state.blacklist.getValue(2L) } }
        } finally {
            // Puts member 4 back even if a step above failed, so other tests still see Bo as
            // blocked.
            synchronized(state) { state.blacklist.getValue(2L) += 4L }
        }
    }

    /** Two blocked members unblocked one after the other stay gone when the list loaded after the first comes back last. */
    @Test
    fun twoMembersUnblockedInARowStayUnblocked() {
        start()
        // Member 3 (Mo Moderator) is blocked as well, so the list has two rows to unblock in turn.
        synchronized(state) { state.blacklist.getValue(2L) += 3L }
        try {
            openBlockedUsers()
            tap("Bo Blocked")
            // `first.also { first = false }` returns true and then clears the flag, so only the
            // first `/blacklist?` request after this point matches.
            var first = true
            TestSession.slow { it.contains("/blacklist?") && first.also { first = false } }
            tap("Unblock")
            TestSession.await { synchronized(state) { 4L !in state.blacklist.getValue(2L) } }
            tap("Mo Moderator")
            tap("Unblock")
            TestSession.await { synchronized(state) { 3L !in state.blacklist.getValue(2L) } }
            // Lets every call still in flight, including the held-back list, finish before
            // checking that neither name has come back.
            TestSession.awaitServerCalls()
            assertFalse(shows("Mo Moderator") || shows("Bo Blocked"))
        } finally {
            TestSession.slow { false }
            // Leaves the blacklist as the other tests expect it: member 3 removed and member 4
            // present.
            synchronized(state) { state.blacklist.getValue(2L).run { remove(3L); add(4L) } }
        }
    }

    /** Bo is blocked by Mia only: Mo's Blocked Users is empty. */
    @Test
    fun blockedUsersAreTheMembersOwn() {
        start(3)
        openBlockedUsers()
        // Waits for the list's calls to finish, so the missing name means an empty list and not
        // one still loading.
        TestSession.awaitServerCalls()
        assertFalse(shows("Bo Blocked"))
    }

    private fun openBlockedUsers() {
        val main = FragmentNavigator.mainFragment!!
        // Tab index 4 is the one whose selected child turns out to be a ProfileFragment, as the
        // next line waits for.
        tabs().getTabAt(4)!!.select()
        TestSession.await { main.selectedContainer?.currentChildFragment is ProfileFragment }
        tap(ProfileFragment.MY_POSTS)
        tap(activity.getString(R.string.settings_title))
        tap(activity.getString(R.string.settings_blocked_users_title))
    }

    /** The replacement server's posts (FeedStore keeps them to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun serverPosts(): MutableMap<Long, Any> {
        // `stores` and `posts` are read by reflection because the store keeps them private; the
        // FeedStore is picked by its class's simple name.
        val stores = state.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(state) as List<Any>
        val feed = stores.first { it.javaClass.simpleName == "FeedStore" }
        return feed.javaClass.getDeclaredField("posts").apply { isAccessible = true }.get(feed) as MutableMap<Long, Any>
    }

    /** Runs [block] with the server's posts, and puts the member's own post 904 back afterwards. */
    private fun restoringOwnPost(block: (MutableMap<Long, Any>) -> Unit) {
        val posts = serverPosts()
        // Keeps the post object itself, so the `finally` block can put back exactly what was
        // there. Removing 7200 there also drops the extra post that the hashtag test adds.
        val saved = synchronized(state) { posts.getValue(904L) }
        try {
            block(posts)
        } finally {
            synchronized(state) { posts[904L] = saved; posts.remove(7200L) }
        }
    }

    /** Opens the member's own post and, once it has loaded, its menu. */
    private fun openOwnPostMenu() {
        start()
        FragmentNavigator.showFragment(PostDetailFragment.create(904))
        // Waits until the page, the post's text and its card are all present, so the page menu's
        // icon exists when `pageMenu` looks for it.
        TestSession.await { FragmentNavigator.getCurrentFragment() is PostDetailFragment && shows(OWN_POST) && Feed.findPostCard(904) != null }
        pageMenu()
    }

    /** A feed link marks the home feed stale: shown again, it is loaded again, not kept as first loaded. */
    @Test
    fun feedLinkReloadsTheHomeFeed() {
        start()
        // Builds deep links such as `spaces/1/feed` or `spaces/1/members` on the server's base
        // URL.
        val link = { feature: String -> DeepLinkManager.handleLink(BackendServer.current().baseUrl + "spaces/1/$feature") }
        // True only while a GlobalFeedFragment is the selected tab's child and resumed, so it
        // tells the feed being shown apart from the feed merely kept in the back stack.
        val feed = { FragmentNavigator.mainFragment?.selectedContainer?.currentChildFragment.let { it is GlobalFeedFragment && it.isResumed } }
        restoringOwnPost { posts ->
            synchronized(state) { link("feed"); TestSession.await { feed() }; assertFalse(shows("No posts yet")) }
            TestSession.await { feed() && shows(OWN_POST) }
            link("members")
            TestSession.await { !feed() }
            // Post 904 is removed while another screen shows, so only a fresh load of the feed can
            // drop its card.
            synchronized(state) { posts.remove(904L) }
            link("feed")
            // The feed must still hold other posts and not claim to be empty; that separates a
            // reload from a feed that was emptied.
            TestSession.await { feed() && !shows(OWN_POST) && !shows("No posts yet") && Feed.getOrCreateFeedInstanceForSpace(Network.current()).items.isNotEmpty() }
        }
    }

    /** The home feed, loaded again once the server holds nothing for it, says "No posts yet", and shows the posts made after when shown again. */
    @Test
    fun homeFeedLoadedAgainEmptySaysSo() {
        start()
        val link = { feature: String -> DeepLinkManager.handleLink(BackendServer.current().baseUrl + "spaces/1/$feature") }
        val feed = { FragmentNavigator.mainFragment?.selectedContainer?.currentChildFragment.let { it is GlobalFeedFragment && it.isResumed } }
        val posts = serverPosts()
        // A shallow copy of every post is enough here; the post objects are only removed and put
        // back, never changed.
        val saved = synchronized(state) { HashMap(posts) }
        val me = synchronized(state) { state.users.getValue(User.current().id) }
        // Profile fields that the member's server record gets filled with "Hi" while the feed is
        // empty; `before` keeps their old values for the `finally` block.
        val gaps = listOf("mini_bio", "introduction", "location")
        val before = synchronized(state) { me.deepCopy() }
        try {
            link("feed")
            TestSession.await { feed() && shows(OWN_POST) }
            link("members")
            TestSession.await { !feed() }
            // Under one lock, the posts are emptied, the three fields are set, and the member is
            // added to space 103's members.
            synchronized(state) { posts.clear(); gaps.forEach { me.addProperty(it, "Hi") }; state.spaceMembers.getValue(103L) += User.current().id }
            link("feed")
            TestSession.await { feed() && Feed.getOrCreateFeedInstanceForSpace(Network.current()).items.isEmpty() && shows("No posts yet") }
            link("members")
            TestSession.await { !feed() }
            synchronized(state) { posts.putAll(saved) }
            link("feed")
            TestSession.await { feed() && shows(OWN_POST) }
        } finally {
            // A field is put back with its old value if it had one, and is removed otherwise; the
            // member leaves space 103 again.
            synchronized(state) { posts.putAll(saved); gaps.forEach { k -> before[k]?.let { me.add(k, it) } ?: me.remove(k) }; state.spaceMembers.getValue(103L) -= User.current().id }
        }
    }

    @Test
    fun ownPostDeletedFromItsMenuLeavesMyPosts() {
        start()
        restoringOwnPost { posts ->
            val main = FragmentNavigator.mainFragment!!
            tabs().getTabAt(4)!!.select()
            TestSession.await { main.selectedContainer?.currentChildFragment is ProfileFragment }
            tap(ProfileFragment.MY_POSTS)
            tap(OWN_POST)
            // The card for 904 must exist before `pageMenu` runs, or the first clickable ImageView
            // could be a different one.
            TestSession.await { FragmentNavigator.getCurrentFragment() is PostDetailFragment && Feed.findPostCard(904) != null }
            pageMenu()
            tap("Delete post")
            tap("Delete")
            TestSession.await { synchronized(state) { 904L !in posts } }
            // After the delete, the screen goes back to the member's own feed, which now shows its
            // empty message.
            TestSession.await { FragmentNavigator.getCurrentFragment() is MemberFeedFragment && !shows(OWN_POST) && shows("You haven't posted yet") }
        }
    }

    /** A host deletes the member's post while the member sees it: the home feed drops its card at once. */
    @Test
    fun postDeletedByAHostLeavesTheShownFeed() {
        start()
        restoringOwnPost { posts ->
            DeepLinkManager.handleLink(BackendServer.current().baseUrl + "spaces/1/feed")
            TestSession.await { shows(OWN_POST) }
            // Waits on TestSession's realtime step before the host deletes, so that the card can
            // leave the shown feed without the feed being reloaded.
            TestSession.awaitRealtime()
            // The delete is sent with member 1's token, as the host, and not through the member's
            // own screens.
            CommandExecutor.execute(Command("DELETE", "posts/904", token = state.newToken(1)))
            TestSession.await { synchronized(state) { 904L !in posts } && !shows(OWN_POST) }
        }
    }

    /** A host deletes the post while its space's feed still loads: the late feed doesn't bring its card back. */
    @Test
    fun postDeletedWhileTheFeedLoadsStaysGone() {
        start()
        TestSession.awaitRealtime()
        var first = true
        // Holds back the first request for space 101's feed, so the delete below lands while that
        // feed is still on its way.
        TestSession.slow { it.startsWith("/spaces/101/feed?") && first.also { first = false } }
        restoringOwnPost {
            try {
                FragmentNavigator.launchSpace(FlexSpace.get(101))
                // `first` turning false shows the feed request has been made and matched, so the
                // delete comes after it.
                TestSession.await { !first }
                CommandExecutor.execute(Command("DELETE", "posts/904", token = state.newToken(1)))
                // "House rules" appearing shows that space 101's content has loaded despite the
                // held-back feed.
                TestSession.await { shows("House rules") }
                TestSession.awaitServerCalls()
                assertFalse(shows(OWN_POST))
            } finally {
                TestSession.slow { false }
            }
        }
    }

    @Test
    fun ownPostEditOpensComposer() {
        openOwnPostMenu()
        tap("Edit post")
        TestSession.await { FragmentNavigator.getCurrentFragment() is PostFragment }
    }

    @Test
    fun eventRowMenuAddsItsOwnOccurrenceToTheCalendar() {
        start()
        // Nanoseconds are dropped, so the time written as `starts_at` and the calendar's begin
        // time in milliseconds compare equal.
        val at = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).plusDays(12)
        // the Welcome Coffee again a week later
        val later = synchronized(state) { state.eventInstances[101L]!!.first().deepCopy().apply { addProperty("index", "000302-1"); addProperty("starts_at", at.toString()) } }
        // The copy gets its own `index`, so the list shows two occurrences of the same event.
        synchronized(state) { state.eventInstances[101L]!! += later }
        try {
            FragmentNavigator.launchSpace(FlexSpace.get(101), Event.KEY)
            // Exactly two row menus show, one for each occurrence, before the last one is tapped.
            TestSession.await { windows().flatMap(::texts).count { it == "⋯" } == 2 }
            // Takes the last visible "⋯", which the begin time checked in `added` must match to
            // the added occurrence.
            windows().flatMap(::all).last { it is TextView && it.isShown && it.text == "⋯" }.performClick()
            // Taps "Add to calendar" and waits for a started activity whose begin time equals `at`
            // in epoch milliseconds, not the first occurrence's time.
            val added = { tap("Add to calendar"); TestSession.await { shadowOf(activity.application).nextStartedActivity?.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) == at.toInstant().toEpochMilli() } }
            added()
            (windows().flatMap(::all).last { it is TextView && it.isShown && "Coffee" in it.text }.parent as View).performClick()
            TestSession.await { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            TestSession.awaitServerCalls()
            pageMenu()
            added()
        } finally {
            synchronized(state) { state.eventInstances[101L]!!.remove(later) }
        }
    }

    /** As the host, [openMenu] opens the Welcome Coffee's menu, whose Delete takes its row from the events list; the server drops it, and its attendee hears of it, but the host who goes too doesn't. */
    private fun hostDeletesWelcomeCoffee(openMenu: () -> Unit) {
        start(1)
        // Saves event 302 together with deep copies of space 101's instances, then adds host 1 to
        // the first instance's attendees. The host is then an attendee who should not be told of
        // the cancellation.
        val saved = synchronized(state) { state.events.getValue(302) to state.eventInstances.getValue(101).map { it.deepCopy() }.also { state.eventInstances.getValue(101)[0].getAsJsonArray("attendee_ids").add(1) } }
        try {
            openMenu()
            tap("Delete post")
            tap("Delete")
            // Waits for three things: no window mentions the event, event 302 is gone on the
            // server, and member 2's newest notification is the cancellation.
            TestSession.await { windows().flatMap(::texts).none { "Welcome Coffee" in it } && synchronized(state) { 302L !in state.events && state.notifications[2L]!!.first()["text"].asString == "Welcome Coffee was cancelled" } }
            TestSession.awaitServerCalls()
            // `orEmpty` covers a host with no notifications at all, which also passes.
            assertTrue(synchronized(state) { state.notifications[1L].orEmpty().none { "cancelled" in it["text"].asString } })
        } finally {
            synchronized(state) {
                state.events[302] = saved.first
                state.eventInstances.getValue(101).apply { clear(); addAll(saved.second) }
                // Cancellation notices are removed from every member's list, not only from members
                // 1 and 2.
                state.notifications.values.forEach { it.removeAll { "cancelled" in it["text"].asString } }
            }
        }
    }

    @Test
    fun hostDeletesAnEventFromTheEventsList() = hostDeletesWelcomeCoffee {
        FragmentNavigator.launchSpace(FlexSpace.get(101), Event.KEY)
        tap("⋯")
    }

    /** Deleted on its own page, the event also leaves the events list the page was opened from. */
    @Test
    fun hostDeletesAnEventOnItsPage() = hostDeletesWelcomeCoffee {
        openWelcomeCoffeeFromTheEventsList()
        // Waits for the page of event 302 before opening its menu, since `pageMenu` uses whatever
        // fragment is current.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? PostDetailFragment)?.postId == 302L }
        pageMenu()
    }

    @Test
    fun eventsListLoadsItsNextPageAtItsEnd() {
        start()
        val added = gathers()
        // Keeps the working server URL, so that it can be put back both in the middle of the test
        // and in `finally`.
        val online = AppConfig.serverUrl
        try {
            FragmentNavigator.launchSpace(FlexSpace.get(101), Event.KEY)
            val shown = { n: Int -> windows().flatMap(::texts).any { "Gather $n" in it } }
            // Scrolls every NestedScrollView in every window to its top or bottom, with
            // `View.FOCUS_UP` or `View.FOCUS_DOWN`.
            val scroll = { to: Int -> windows().flatMap(::all).filterIsInstance<NestedScrollView>().forEach { it.fullScroll(to) } }
            // With 20 added events, "Gather 19" is shown and "Gather 20" is not, so the first page
            // ends before the 20th.
            TestSession.await { shown(19) }
            assertFalse(shown(20))
            // a next page that failed while the server was out of reach loads at the list's end once it is back
            AppConfig.serverUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
            scroll(View.FOCUS_DOWN)
            val end = System.currentTimeMillis() + 1000
            // Waits one second of wall-clock time, giving the failed next-page request time to
            // end.
            TestSession.await { System.currentTimeMillis() > end }
            AppConfig.serverUrl = online
            scroll(View.FOCUS_UP)
            // Scrolling up and down again brings the list's end back into view, which is what must
            // load the failed page once the URL works.
            scroll(View.FOCUS_DOWN)
            TestSession.await { shown(20) }
        } finally {
            AppConfig.serverUrl = online
            synchronized(state) { state.eventInstances[101L]!!.removeAll(added) }
        }
    }

    /** Adds 20 events to space 101, after the Welcome Coffee: the 20th is on the second page of its list. */
    private fun gathers(): List<JsonObject> {
        // All 20 events share one start time, nine days ahead; the comparisons elsewhere look only
        // at titles, never at this time.
        val at = OffsetDateTime.now(ZoneOffset.UTC).plusDays(9).toString()
        return (1..20).map { i -> JsonObject().apply {
            // Ids run 8001 to 8020, and the index is the id padded to six digits, for example 8005
            // becomes "008005".
            addProperty("event_id", 8000 + i); addProperty("index", "%06d".format(8000 + i)); addProperty("starts_at", at); addProperty("ends_at", at)
            add("event", JsonObject().apply { addProperty("id", 8000 + i); addProperty("title", "Gather $i"); addProperty("starts_at", at) })
        } }.also { synchronized(state) { state.eventInstances[101L]!! += it } }
    }

    /** Deleted while the list's next page is on its way, the event leaves a list that shows each event once when that page lands late. */
    @Test
    fun hostDeletesAnEventWhileTheNextPageLoads() {
        var first = true
        try {
            hostDeletesWelcomeCoffee {
                gathers()
                FragmentNavigator.launchSpace(FlexSpace.get(101), Event.KEY)
                TestSession.await { windows().flatMap(::texts).any { "Gather 19" in it } }
                // Holds back the first request containing `after=`, the list's next page, so the
                // delete happens while that page is pending.
                TestSession.slow { "after=" in it && first.also { first = false } }
                all(activity.window.decorView).filterIsInstance<NestedScrollView>().forEach { it.fullScroll(View.FOCUS_DOWN) }
                // The next-page request has been made once the flag has been cleared.
                TestSession.await { !first }
                tap("⋯")
            }
            // After the late page lands, "Gather 20" appears once, neither missing nor doubled.
            assertTrue(texts(activity.window.decorView).count { "Gather 20" in it } == 1)
        } finally {
            TestSession.slow { false }
        }
    }

    /** The network's events list, left while it loads for the page of an event its host then deletes, doesn't show that event when shown again. */
    @Test
    fun eventDeletedWhileTheEventsListLoadsStaysGone() {
        start(1)
        // Saves event 301 and deep copies of space 1's instances, to be put back in `finally`.
        val saved = synchronized(state) { state.events.getValue(301) to state.eventInstances.getValue(1).map { it.deepCopy() } }
        var first = true
        // Holds back the first request for space 1's events list, so the list is still loading
        // when the event page opens on top of it.
        TestSession.slow { it.startsWith("/spaces/1/event_instances?") && first.also { first = false } }
        try {
            val home = FragmentNavigator.mainFragment!!.selectedContainer as MainContainerFragment
            home.showFragment(GlobalEventsFragment.create(null))
            TestSession.await { !first }
            home.showFragment(PostDetailFragment.create(301))
            TestSession.await { home.currentChildFragment.let { it is PostDetailFragment && it.view?.let(::texts)?.any { t -> "Community Town Hall" in t } == true } }
            // Opens the page's menu as `pageMenu` does, but inside `home`'s current child, not the
            // navigator's current fragment.
            all(home.currentChildFragment!!.requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()
            tap("Delete post")
            tap("Delete")
            // Deleting on the page returns to the events list, which must then leave out the
            // deleted event.
            TestSession.await { home.currentChildFragment is GlobalEventsFragment }
            TestSession.awaitServerCalls()
            assertFalse(texts(home.currentChildFragment!!.requireView()).any { "Community Town Hall" in it })
        } finally {
            TestSession.slow { false }
            synchronized(state) {
                state.events[301] = saved.first
                state.eventInstances.getValue(1).apply { clear(); addAll(saved.second) }
            }
        }
    }

    /** The Search tab's highlighted hashtags load their next page at the list's end, with none twice when a tag is made meanwhile. */
    @Test @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    fun searchHashtagsLoadTheirNextPageAtTheEnd() {
        // The server must be running before `restoringOwnPost` reads its posts, since `start`
        // comes later here.
        BackendServer.start()
        restoringOwnPost { posts ->
            // Mia's 22 hashtags make 25 in all; the first page of 10 fits: #t18 to #t22 are on the third
            val post = posts.getValue(904L).javaClass.declaredConstructors.first { it.parameterCount == 10 }.apply { isAccessible = true }
            val tagged = { id: Long, text: String -> post.newInstance(id, "quick_post", 2L, listOf(101L), "", text, OffsetDateTime.now(ZoneOffset.UTC), "", emptyMap<Long, String>(), null) }
            // Post 904 is replaced by one carrying `#t01` to `#t22`; `%02d` gives the two-digit
            // names, for example 7 becomes `t07`.
            synchronized(state) { posts[904L] = tagged(904L, (1..22).joinToString(" ") { "#t%02d".format(it) }) }
            start()
            tabs().getTabAt(2)!!.select()
            // `#t17 · 1` shows and `#t18 · 1` does not, which pins where the loaded pages end.
            TestSession.await { shows("#t17 · 1") }
            assertFalse(shows("#t18 · 1"))
            // a tag made meanwhile sorts first, so the third page starts at #t17 again
            TestSession.awaitServerCalls()
            // The new tag is added after all calls finish, so it lands between loading pages;
            // `restoringOwnPost` removes post 7200 afterwards.
            synchronized(state) { posts[7200L] = tagged(7200L, "#aaa") }
            windows().flatMap(::all).filterIsInstance<NestedScrollView>().forEach { it.fullScroll(View.FOCUS_DOWN) }
            TestSession.await { shows("#t22 · 1") }
            TestSession.awaitServerCalls()
            // The scroll must not show `#t17` twice, even though a tag added meanwhile moves it
            // onto the next page.
            assertTrue(texts(activity.window.decorView).count { it == "#t17 · 1" } == 1)
        }
    }

    /**
     * Opens the current fragment's menu by clicking the first ImageView in its view that has a
     * click listener.
     */
    private fun pageMenu() = all(FragmentNavigator.getCurrentFragment().requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()

    /** Opens space 101's events list and taps the Welcome Coffee row. */
    private fun openWelcomeCoffeeFromTheEventsList() {
        FragmentNavigator.launchSpace(FlexSpace.get(101), Event.KEY)
        var row: View? = null
        // Waits until the row's title text is shown. The click then goes to its parent, the view
        // that opens the event.
        TestSession.await { row = windows().flatMap(::all).firstOrNull { it is TextView && it.isShown && "Welcome Coffee" in it.text }; row != null }
        (row!!.parent as View).performClick()
    }

    @Test
    fun eventRowOpensTheEventAtItsOccurrenceWhoseMenuAddsItToTheCalendar() {
        start()
        openWelcomeCoffeeFromTheEventsList()
        // The event opens at an occurrence: the `instance_index` argument must be set and not
        // empty.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? PostDetailFragment)?.let { it.postId == 302L && !it.requireArguments().getString("instance_index").isNullOrEmpty() } == true && shows("Welcome Coffee") && shows("Online") }
        // twice: the second menu comes from the event as its page loaded it again
        repeat(2) {
            pageMenu()
            tap("Add to calendar")
            // Each pass waits for an insert intent whose title is the event's, so the second menu
            // must also fill in the event's details.
            TestSession.await { shadowOf(activity.application).nextStartedActivity?.let { it.action == Intent.ACTION_INSERT && it.getStringExtra("title") == "Welcome Coffee" } == true }
        }
    }

    @Test
    fun eventPageLinkOpensTheMembersEventPass() {
        start()
        openWelcomeCoffeeFromTheEventsList()
        tap("Join")
        // The Join link opens the member's pass for event 302 through a view intent to a URL
        // starting with that path.
        TestSession.await { shadowOf(activity.application).nextStartedActivity?.let { it.action == Intent.ACTION_VIEW && it.dataString!!.startsWith("https://syrino.example/events/302/pass/") } == true }
    }

    /** The store named [name] of the replacement server. */
    @Suppress("UNCHECKED_CAST")
    private fun store(name: String): Any =
        (state.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(state) as List<Any>).first { it.javaClass.simpleName == name }

    @Test
    fun newBroadcastStartsInTheMeetingItsCreationJoined() {
        start()
        FragmentNavigator.showFragment(DiscoveryFragment.create())
        tap("Go live")
        // The live screen's activity is built by hand from the intent that tapping "Go live"
        // started.
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java, TestSession.startedActivity()).setup().get()
        try {
            TestSession.await { live.supportFragmentManager.fragments.any { it is ReadyToGoCreatorFragment && it.isResumed } }
            // The setup screen's title field is filled in before going live; its text later picks
            // out the space to remove.
            val setup = live.supportFragmentManager.fragments.first().requireView()
            all(setup).filterIsInstance<EditText>().first().setText("Creation meeting")
            var button = all(setup).last { it is TextView && it.isShown && it.text == live.getString(R.string.action_go_live) }
            // Climbs from the button's label to the first clickable parent, since the label itself
            // may not take the click.
            while (!button.isClickable) button = button.parent as View
            button.performClick()
            TestSession.await { live.supportFragmentManager.fragments.any { it is LiveBroadcastFragment && it.isResumed } }
            val broadcast = live.supportFragmentManager.fragments.first() as LiveBroadcastFragment
            val id = broadcast.clientSession.liveSpace.id
            // Waits until the broadcast is active and shows its meeting attendee id, which proves
            // the meeting it joined is the one created with it.
            TestSession.await { broadcast.broadcastActive && broadcast.clientSession.chimeMeetingData!!.attendeeId in texts(broadcast.requireView()) }
            @Suppress("UNCHECKED_CAST")
            val speakers = store("ChatStore").javaClass.getDeclaredField("speakers").apply { isAccessible = true }.get(store("ChatStore")) as Map<Long, Set<Long>>
            // The server must mark the new space as transmitting and must have no entry for it
            // among ChatStore's speakers.
            assertTrue(synchronized(state) { state.spaces.getValue(id)["is_transmitting"].asBoolean && id !in speakers })
        } finally {
            live.finish()
            // Removes every space titled "Creation meeting", so the next runs start without it.
            synchronized(state) { state.spaces.values.removeIf { it["title"]?.asString == "Creation meeting" } }
        }
    }

    private companion object {
        /**
         * Matched exactly by `shows`, so it must equal the post's whole text as shown.
         */
        const val OWN_POST = "Hi all, I'm Mia, an engineer learning to build communities. #introductions"
    }
}
