/*
 * Drives a signed-in start of MainActivity under Robolectric against the stub BackendServer and
 * checks what a member sees: the landing space in the home container, links handed in at start or
 * while running, the greeting, search, the navigation drawer, process restarts and the
 * shake-to-report flow. Most tests go through start() and then wait through TestSession.await
 * until FragmentNavigator reports the expected fragment. Several tests change the stub server's
 * shared state, mostly under a lock on it, and put it back in a finally block so later tests see
 * the seeded data.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.screens.ExternalChooserFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.google.gson.JsonArray
import com.syrino.android.app.network.Command
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** What a member meets at start: the landing space under the tabs, start links, the greeting, search. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * JUnit calls this after every test, passing or failing, so TestSession's teardown also runs
     * when an assertion throws.
     */
    @After
    fun close() = TestSession.close()

    /**
     * Signs in first, so MainActivity starts with a session. With a link, the intent's data is the
     * stub server's base URL plus the given path, so "spaces/1/members" becomes baseUrl +
     * "spaces/1/members". Without one, the Uri is null and the intent carries ACTION_VIEW with no
     * data. setup() takes the activity through create, start and resume before it is returned.
     */
    private fun start(link: String? = null): MainActivity {
        TestSession.signIn()
        val intent = Intent(Intent.ACTION_VIEW, link?.let { Uri.parse(BackendServer.current().baseUrl + it) })
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Null when no main fragment exists yet, or when the selected bottom container is not the home
     * MainContainerFragment, for example after another tab is picked. Callers inside await can
     * therefore just keep waiting.
     */
    private fun home() = FragmentNavigator.mainFragment?.selectedContainer as? MainContainerFragment

    @Test
    fun landingSpaceShowsAboveTheTabs() {
        start()
        // The landing space is the home container's current child, and it must be resumed before
        // the tabs are walked.
        TestSession.await { home()?.currentChildFragment.let { it is FlexSpaceFragment && it.isResumed } }
        val main = FragmentNavigator.mainFragment!!
        val tabs = tabs()
        assertTrue(tabs.isShown)
        // Skips index 0, which is home. For each other tab it waits for a container other than
        // home with a resumed child, then checks that the child is a real screen and not a
        // PlaceholderFragment.
        for (i in 1 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            TestSession.await { main.selectedContainer !is MainContainerFragment && main.selectedContainer?.currentChildFragment?.isResumed == true }
            assertTrue(main.selectedContainer!!.currentChildFragment !is PlaceholderFragment)
        }
        // Going back to tab 0 must bring the landing space back before its header text is
        // inspected.
        tabs.getTabAt(0)!!.select()
        TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
        // the space's name is white on its header's colour
        assertTrue(all(home()!!.requireView()).any { it is TextView && it.text == "Welcome Lounge" && it.currentTextColor == Color.WHITE })
    }

    /** A member whose landing space is the network itself lands on its feed, and the start completes. */
    @Test
    fun networkAsLandingSpaceOpensItsFeed() {
        // Started here, before start(), so the user record can be edited before the app loads it.
        BackendServer.start()
        val me = BackendServer.current().state.users[2L]!!
        // Points the user's custom landing space at the network's own id, under the same lock the
        // tests take elsewhere on the state.
        synchronized(BackendServer.current().state) { me.addProperty("custom_landing_space_id", BackendState.NETWORK_ID) }
        try {
            start()
            // Both conditions are needed. The feed must be the resumed home child, and
            // LaunchManager must have reached READY, so the start sequence finished and did not
            // stop at the feed.
            TestSession.await { home()?.let { it.currentChildFragment is GlobalFeedFragment && it.currentChildFragment!!.isResumed } == true && LaunchManager.currentState == LaunchManager.State.READY }
        } finally {
            // Removed in finally so later tests get the default landing space even if the wait
            // above fails.
            synchronized(BackendServer.current().state) { me.remove("custom_landing_space_id") }
        }
    }

    /** No Branch service answers here: the Branch session ends in its failure path, which leaves the start link to the app. */
    @Test
    fun startLinkLeftByBranchOpensOnceLandingShows() {
        // The link points to space 1's members, so the members list should replace the landing
        // space as the home child.
        val activity = start("spaces/1/members")
        TestSession.await { home()?.currentChildFragment.let { it is SpaceMembersFragment && it.isResumed } }
        // READY once the members screen shows means the link was handled within the start
        // sequence.
        assertEquals(LaunchManager.State.READY, LaunchManager.currentState)
        // The activity's intent no longer carries the link once it has been handled.
        assertEquals(null, activity.intent.data)
        // Selecting the third tab (index 2) afterwards must still bring up a resumed screen, so
        // handling the link did not leave navigation stuck.
        tabs().getTabAt(2)!!.select()
        TestSession.await { FragmentNavigator.mainFragment!!.selectedContainer?.currentChildFragment?.isResumed == true }
    }

    /** A link handed to the app while it runs opens as well. */
    @Test
    fun linkToTheRunningAppOpens() {
        TestSession.signIn()
        // Built with no intent data, so the app lands normally before links arrive through
        // newIntent, as they would for a running app.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(BackendServer.current().baseUrl + "spaces/103")))
        // The first link must replace the home child with the FlexSpaceFragment for space 103.
        TestSession.await { (home()?.currentChildFragment as? FlexSpaceFragment)?.space?.id == 103L }
        // one to a space's members opens the space on its members, whom the server lists
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(BackendServer.current().baseUrl + "spaces/103/members")))
        // The space stays 103, and among its child fragments there must be a resumed
        // SpaceMembersFragment whose texts include a member the stub server returns.
        TestSession.await { (home()?.currentChildFragment as? FlexSpaceFragment)?.let { it.space.id == 103L && it.childFragmentManager.fragments.any { f -> f is SpaceMembersFragment && f.isResumed && "Hana Host" in texts(f.requireView()) } } == true }
        // one the server refuses says why
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(BackendServer.current().baseUrl + "spaces/99999")))
        // The refusal is looked for in the topmost window, a dialog that quotes the missing id.
        TestSession.await { "Space 99999 not found" in texts(TestSession.windows().last()) }
        // Tapping OK dismisses the dialog before the test waits on the server calls it set off.
        TestSession.findTap(TestSession.windows().last(), "OK")!!()
        TestSession.awaitServerCalls()
    }

    @Test
    fun networkFeedTitleAtTopOpensAbout() {
        // Opens straight onto the network feed through a link to space 1's feed. Tapping the
        // network's current name in that view must then open AboutNetworkFragment in the
        // full-screen dialog.
        start("spaces/1/feed")
        TestSession.await { home()?.currentChildFragment.let { it is GlobalFeedFragment && it.isResumed } }
        TestSession.findTap(home()!!.requireView(), Network.current().name)!!()
        TestSession.await { FullScreenContainerDialog.getInstance()?.currentFragment is AboutNetworkFragment }
        TestSession.forgetPopup()
    }

    @Test
    fun greetingShowsAtStart() {
        BackendServer.start()
        val me = BackendServer.current().state.users[2L]!!
        // The app is expected to open this URL from the signed-in user's record in an external
        // activity at start.
        me.addProperty("greeting_popup_url", "https://syrino.example/welcome")
        try {
            // past the cool-down of links followed before
            TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !DeepLinkManager.isCoolDownActive() && !DeepLinkManager.isBlocked() }
            val activity = start()
            // peek leaves the started intent in place. The next line takes it with
            // nextStartedActivity and compares its data.
            TestSession.await { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals("https://syrino.example/welcome", shadowOf(activity).nextStartedActivity.dataString)
            // greeting_opened on the server record shows that the app also reported the greeting
            // as opened.
            TestSession.await { synchronized(BackendServer.current().state) { me["greeting_opened"]?.asBoolean == true } }
        } finally {
            // Both properties are removed so later starts show no greeting.
            synchronized(BackendServer.current().state) { me.remove("greeting_popup_url"); me.remove("greeting_opened") }
        }
    }

    @Test
    fun searchShowsResultsWhileTypingAndOpensOne() {
        val activity = start()
        search("makers")
        // Results must appear from setText alone. search() sends no submit action.
        TestSession.await { all(activity.window.decorView).any { it is TextView && it.text.toString() == "Makers Circle" } }
        (all(activity.window.decorView).first { it is TextView && it.text.toString() == "Makers Circle" }.parent as View).performClick()
        // The click goes to the parent of the result's TextView. The result must open space 103 as
        // a resumed FlexSpaceFragment somewhere among the activity's fragments.
        TestSession.await { activity.supportFragmentManager.fragments.any { (it as? FlexSpaceFragment)?.space?.id == 103L && it.isResumed } }
    }

    /** Types [term] in the search tab's bar; the search screen's view. */
    private fun search(term: String): View {
        val main = FragmentNavigator.mainFragment!!
        tabs().getTabAt(2)!!.select()
        // Waits until the search tab's current screen has an EditText in its view tree, because
        // the bar may be built after the tab is selected.
        TestSession.await { main.selectedContainer?.currentChildFragment?.view?.let { v -> all(v).any { it is EditText } } == true }
        // The first EditText found is taken as the search bar. The whole screen view is returned
        // so callers can scan its texts for results.
        return main.selectedContainer!!.currentChildFragment!!.requireView().also { all(it).filterIsInstance<EditText>().first().setText(term) }
    }

    /** New, picked while the Relevant search still loads, keeps its order when that answer lands late. */
    @Test
    fun searchSortPickedWhileLoadingStays() {
        val activity = start()
        // Slows server calls whose text contains both "#" and "relevant", the hashtag search in
        // Relevant order, so its answer lands after the sort has been switched.
        TestSession.slow { "#" in it && "relevant" in it }
        try {
            val screen = search("#introductions")
            // Opens the sort menu by its current label. findTap gives null until that text exists,
            // which keeps await retrying.
            TestSession.await { TestSession.findTap(activity.window.decorView, "Relevant")?.invoke() != null }
            // Picks New in the newest window, which is the sort menu.
            TestSession.await { TestSession.windows().last().let { w -> TestSession.findTap(w, "New") }?.invoke() != null }
            TestSession.awaitServerCalls()
            // Of the two known posts, the one listed first must start with "Hi all", the New
            // order, even though the slowed Relevant answer came back later.
            assertTrue(texts(screen).first { it.startsWith("Hi all, I'm Mia") || it.startsWith("Welcome to Syrino") }.startsWith("Hi all"))
        } finally {
            // Resets the slowing rule so no later call is delayed.
            TestSession.slow { false }
        }
    }

    /** A member type found opens the list of the members of that type only. */
    @Test
    fun searchMemberTypeListsItsMembers() {
        start()
        val screen = search("engineer")
        // Retries until the Engineer result, a member type, exists and has been tapped.
        TestSession.await { TestSession.findTap(screen, "Engineer")?.invoke() != null }
        // The current fragment must become a members list that includes the expected member.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? SpaceMembersFragment)?.view?.let(::texts)?.contains("Mia Member") == true }
        // A member outside that type must not be listed. The message carries the whole text list.
        assertTrue(texts(FragmentNavigator.getCurrentFragment().requireView()).toString(), "Hana Host" !in texts(FragmentNavigator.getCurrentFragment().requireView()))
    }

    /** A member type found counts the members it lists, not one who left the community. */
    @Test
    fun searchMemberTypeCountsOnlyTheMembersItLists() {
        start()
        val state = BackendServer.current().state
        // Creates an extra user in the network and gets back a token. The tokens map turns that
        // token into the user's id.
        val token = synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Lee Leaver", "lee@syrino.example") }
        val lee = state.tokens.getValue(token)
        try {
            // Puts the new user in segment 702 before they leave.
            synchronized(state) { state.memberSegments[lee] = mutableListOf(702L) }
            // The user leaves the network through the app's own command path, with their own
            // token.
            CommandExecutor.execute(Command("DELETE", "networks/${BackendState.NETWORK_ID}/membership", token = token))
            val screen = search("engineer")
            // The type's result must read "1 member", so the user who left is not counted.
            TestSession.await({ texts(screen).toString() }) { "1 member" in texts(screen) }
        } finally {
            synchronized(state) { state.users.remove(lee); state.memberSegments.remove(lee) }
        }
    }

    /** Mia's comment on the Welcome Coffee is found, as one on a post is. */
    @Test
    fun searchFindsACommentOnAnEvent() {
        start()
        // Posts 21 comments on post 302. For it from 0 to 19 the text is the number itself, "0" to
        // "19", and for it = 20 it is "Bring oat milk", so the searched comment comes after twenty
        // others.
        val comments = (0..20).map { CommandExecutor.execute(Command("POST", "posts/302/comments", CommentData::class.java, body = mapOf("text" to if (it < 20) "$it" else "Bring oat milk"))) as CommentData }
        try {
            val screen = search("oat milk")
            TestSession.await { TestSession.findTap(screen, "Bring oat milk")?.invoke() != null }
            // Searches every window for a TextView whose text ends in ": Bring oat milk", so
            // something comes before the colon. getGlobalVisibleRect must also return true,
            // meaning some part of it is on screen.
            TestSession.await { TestSession.windows().flatMap(::all).any { it is TextView && it.text.endsWith(": Bring oat milk") && it.getGlobalVisibleRect(android.graphics.Rect()) } }
        } finally {
            // Deletes every comment made here, by its id.
            comments.forEach { CommandExecutor.execute(Command("DELETE", "comments/${it.id}")) }
        }
    }

    @Test
    fun searchHighlightedHashtagSearchesIt() {
        val activity = start()
        tabs().getTabAt(2)!!.select()
        // Only views that are shown count, so views of screens not on display are ignored.
        fun shown() = all(activity.window.decorView).filter { it.isShown }
        TestSession.await { shown().any { it is TextView && it.text.startsWith("#introductions ·") } }
        // Taps the sort label "from", then the option "to" in the newest window. The await retries
        // until that option exists.
        fun sort(from: String, to: String) {
            TestSession.findTap(activity.window.decorView, from)!!()
            TestSession.await { TestSession.windows().last().let { w -> TestSession.findTap(w, to) }?.invoke() != null }
        }
        // New, picked with nothing typed, shows on its badge; the newer of the two posts (Mia's) comes first
        sort("Relevant", "New")
        // This call can only find its label if the first one changed the badge to New. It then
        // picks New again.
        sort("New", "New")
        (shown().first { it is TextView && it.text.startsWith("#introductions ·") }.parent as View).performClick()
        // Tapping the hashtag row must fill the search bar with the tag and list the posts.
        TestSession.await { shown().any { it is EditText && it.text.toString() == "#introductions" } && shown().any { it is TextView && it.text.startsWith("Hi all, I'm Mia") } }
        // Keeps only the texts of the two known posts, in the order the current screen's views
        // give them.
        fun order() = all(FragmentNavigator.mainFragment!!.selectedContainer!!.currentChildFragment!!.requireView()).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.startsWith("Hi all, I'm Mia") || it.startsWith("Welcome to Syrino") }
        TestSession.await { order().size == 2 }
        // take(15) compares only the first 15 characters of the first post's text.
        assertEquals("Hi all, I'm Mia", order().first().take(15))
        sort("New", "Relevant")
        // Switching back to Relevant must put the other post first.
        TestSession.await { order().first().startsWith("Welcome to Syrino") }
        // Opens the sort menu once more and recreates the activity with it open. Afterwards every
        // window must still show some text.
        TestSession.findTap(activity.window.decorView, "Relevant")!!()
        activity.recreate()
        TestSession.await { TestSession.windows().all { texts(it).isNotEmpty() } }
    }

    /** Android ends the app while it is away, then makes it again from its saved screens: the new process holds no session, so the app starts as when opened. */
    @Test
    fun newProcessStartsAfresh() {
        TestSession.signIn()
        // Filled by saveInstanceState below and then passed to the next activity as its saved
        // state.
        val saved = Bundle()
        Robolectric.buildActivity(MainActivity::class.java).setup().apply { TestSession.await { home()?.currentChildFragment is FlexSpaceFragment } }
            .pause().stop().saveInstanceState(saved).destroy()
        // Clearing the user, and setting the private static mainActivity field to null by
        // reflection, leaves the app as a new process would find it.
        AppSession.clearCurrentUser()
        MBApplication::class.java.getDeclaredField("mainActivity").apply { isAccessible = true }.set(null, null)
        Robolectric.buildActivity(MainActivity::class.java).setup(saved)
        // With no session, the restored activity must show ExternalChooserFragment instead of the
        // saved screens.
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalChooserFragment }
    }

    /** A member opens the app again in a new process: the session recorded at sign-in is taken up, and the main screen starts. */
    @Test
    fun newProcessTakesUpTheSession() {
        TestSession.signIn()
        // Records the signed-in session before the user is cleared, so the next start has only
        // that record to go on.
        AppSession.updateSession()
        AppSession.clearCurrentUser()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the application has started an activity, which must be MainActivity again.
        TestSession.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, TestSession.startedActivity().component!!.className)
    }

    /**
     * Clicks the home view's TextView that carries the drawer's trigger symbol. It then waits
     * until the full-screen dialog holds a resumed NavigationDrawerFragment and returns the
     * dialog's view for tap().
     */
    private fun openDrawer(): View {
        all(home()!!.requireView()).first { it is TextView && it.text == "\u2630" }.performClick()
        TestSession.await { FullScreenContainerDialog.getInstance()?.currentFragment.let { it is NavigationDrawerFragment && it.isResumed } }
        return FullScreenContainerDialog.getInstance()!!.requireView()
    }

    /**
     * The drawer's rows are Compose content, so they are reached through the semantics tree of the
     * ViewRootForTest found among the drawer's views, not through views.
     */
    private fun tap(drawer: View, text: String) {
        // Reads the merged semantics nodes afresh on each call, since scrolling changes them.
        fun nodes() = (all(drawer).firstOrNull { it is ViewRootForTest } as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty()
        // a row below the drawer's fold shows once the list is scrolled down to it
        TestSession.await { text in texts(drawer) || nodes().firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) }?.action?.invoke(0f, 100f).let { false } }
        // Clicks the first node whose texts include the exact text, through its OnClick action. A
        // missing node or action throws.
        nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun drawerOpensAndSwipeDownClosesIt() {
        val activity = start()
        TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
        openDrawer()
        // Recreating with the drawer open must bring it back, so the dialog and its view are
        // looked up again.
        activity.recreate()
        TestSession.await { FullScreenContainerDialog.getInstance()?.currentFragment is NavigationDrawerFragment }
        val drawer = FullScreenContainerDialog.getInstance()!!.requireView()
        // Waits for four known rows before tapping one.
        TestSession.await { texts(drawer).containsAll(listOf("Members", "Events", "Start Here", "Groups")) }
        tap(drawer, "Members")
        // Choosing Members must close the dialog and also show the members list in home.
        TestSession.await { !FullScreenContainerDialog.isShowing() && home()?.currentChildFragment is SpaceMembersFragment }

        val swiped = openDrawer()
        // A downward drag at x = 50 from y = 10 to y = 600, sent as four events that all use time
        // 0.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> swiped.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0)) }
        TestSession.await { !FullScreenContainerDialog.isShowing() }
    }

    /** Shown again while its next page loads, the members list shows each member once when that page lands late. */
    @Test
    fun membersShownAgainWhileTheirNextPageLoads() {
        start()
        val state = BackendServer.current().state
        // Adds 50 users to space 1 so the list runs to a second page, which the slowing below
        // targets. Their ids are kept for cleanup.
        val ids = synchronized(state) { (1..50).map { state.tokens.getValue(state.createUser(1, "Nia $it", "n$it@x")) } }
        var first = true
        try {
            // first.also returns the old value and then sets it false. So only the first matching
            // page-2 request is slowed, and the flag also tells the test that the request was
            // sent.
            TestSession.slow { "members?" in it && "page=2" in it && first.also { first = false } }
            val members = SpaceMembersFragment.createForGlobalMemberList(null)
            home()!!.showFragment(members)
            // Once first is false, the page-2 request is in flight and delayed.
            TestSession.await { !first }
            // Showing another members list on top destroys the first list's view, which the next
            // await confirms.
            home()!!.showFragment(SpaceMembersFragment.createForGlobalMemberList(null))
            TestSession.await { members.view == null }
            // Popping back shows the original list again while its late page is still pending.
            home()!!.popChild()
            TestSession.awaitServerCalls()
            // The fiftieth added user must appear once, not twice, after the late page lands on
            // the rebuilt list.
            assertEquals(1, texts(members.requireView()).count { it == "Nia 50" })
        } finally {
            TestSession.slow { false }
            // Removes the added users from the users map and from space 1's member list.
            synchronized(state) { ids.forEach { state.users.remove(it); state.spaceMembers.getValue(1).remove(it) } }
        }
    }

    /** In Discovery a member opens their profile, and See all the whole list. */
    @Test
    fun discoverySeeAllOpensTheMembers() {
        val activity = start()
        TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
        // Opens Discovery from the drawer, then retries until a member's name is there to tap.
        tap(openDrawer(), "Discovery")
        TestSession.await { home()?.currentChildFragment?.view?.let { TestSession.findTap(it, "Mo Moderator") }?.invoke() != null }
        // Person id 3 is the profile that tap must open.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? ProfileFragment)?.personId == 3L }
        // Back returns to Discovery, where "See all" must lead to the members list.
        activity.onBackPressedDispatcher.onBackPressed()
        fun seeAll() = home()?.currentChildFragment?.view?.let(::all)?.firstOrNull { it is TextView && it.text == "See all" }
        TestSession.await { seeAll() != null }
        seeAll()!!.performClick()
        TestSession.await { home()?.currentChildFragment is SpaceMembersFragment }
    }

    @Test
    fun drawerCustomLinkOpensInBrowser() {
        val activity = start()
        TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
        val drawer = openDrawer()
        // Taken before the tap, because the dialog closes afterwards.
        val model = (FullScreenContainerDialog.getInstance()!!.currentFragment as NavigationDrawerFragment).viewModel
        tap(drawer, "Community Guidelines")
        TestSession.await { !FullScreenContainerDialog.isShowing() && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://syrino.example/guidelines", shadowOf(activity).nextStartedActivity.dataString)
        // No side effect is left pending in the view model after the link has opened.
        assertEquals(null, model.sideEffects.value)
    }

    @Test
    fun drawerSpaceAndSeeMoreOpen() {
        BackendServer.start()
        // The network's second collection (index 1) gets a space_count of 2, and the drawer is
        // expected to offer See More for it.
        val groups = BackendServer.current().state.networks.getValue(BackendState.NETWORK_ID).getAsJsonArray("flex_space_collections")[1].asJsonObject
        groups.addProperty("space_count", 2)
        try {
            start()
            TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
            tap(openDrawer(), "Makers Circle")
            TestSession.await { !FullScreenContainerDialog.isShowing() && (home()?.currentChildFragment as? FlexSpaceFragment)?.space?.id == 103L }
            // Lets the server calls made by opening space 103 finish before the drawer is opened
            // again.
            TestSession.awaitServerCalls()
            tap(openDrawer(), "See More")
            TestSession.await { !FullScreenContainerDialog.isShowing() && home()?.currentChildFragment is FlexSpaceCollectionFragment }
        } finally {
            // Removes the count so the collection reads as it was seeded.
            groups.remove("space_count")
        }
    }

    /** A deleted space's collection holds one space fewer: the drawer offers no See More for it. Space 103 is put back afterwards. */
    @Test
    fun deletedSpaceLeavesNoSeeMoreInTheDrawer() {
        BackendServer.start()
        val state = BackendServer.current().state
        val network = state.networks.getValue(BackendState.NETWORK_ID)
        // savedSpaces returns a function that puts the spaces back. It runs in finally.
        val restore = TestSession.savedSpaces()
        network.getAsJsonArray("flex_space_collections")[1].asJsonObject.addProperty("space_count", 1)
        try {
            start()
            TestSession.await { home()?.currentChildFragment is FlexSpaceFragment }
            // The deletion is made only after awaitRealtime returns, and the app has to learn of
            // it while it runs.
            TestSession.awaitRealtime()
            // Deletes space 103 with a fresh token for user 1.
            CommandExecutor.execute(Command("DELETE", "spaces/103", token = state.newToken(1)))
            // Network.current() must drop 103 from its collections before the drawer is opened.
            TestSession.await { !Network.current().hasFlexSpaceInCollections(103) }
            val drawer = openDrawer()
            TestSession.await { "Groups" in texts(drawer) }
            assertTrue(texts(drawer).toString(), "See More" !in texts(drawer))
        } finally {
            restore()
            TestSession.forgetPopup() // the drawer stays open
        }
    }

    /** Space 101 and its events are put back on the server afterwards. */
    @Test
    fun deletedLandingSpaceGivesWayToTheNext() {
        start()
        // The landing space at start is 101.
        TestSession.await { (home()?.currentChildFragment as? FlexSpaceFragment)?.space?.id == 101L }
        TestSession.landingSpaceDeleted {
            // Inside landingSpaceDeleted's block the landing space is gone, and the app must move
            // on to 102.
            TestSession.await { (home()?.currentChildFragment as? FlexSpaceFragment)?.space?.id == 102L }
            // nor do its events stay in the search
            assertEquals("[]", CommandExecutor.execute(Command("GET", "spaces/${BackendState.NETWORK_ID}/search", JsonArray::class.java, mapOf("search" to "Coffee"))).toString())
        }
    }

    @Test
    fun shakeOpensBugReporterThatFilesReport() {
        TestSession.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val sensors = controller.get().getSystemService(SensorManager::class.java)!!
        // Adds an accelerometer to the shadow SensorManager. The pause and resume after it let the
        // activity pick up that sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        controller.pause().resume()
        // Four readings of 40 on the x axis, each sent after 600 ms of main-looper time.
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(40f, 0f, 0f)).build())
        }
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is BugReporterFragment && it.isResumed } }
        val reporter = FragmentNavigator.getCurrentFragment() as BugReporterFragment
        // Projects and users must be loaded before either button can offer choices.
        TestSession.await { reporter.projectsData.projects.isNotEmpty() && reporter.users.isNotEmpty() }
        // Each button opens a popup, and the first item of its ListView is chosen. The assertion
        // below checks the labels this gives.
        listOf(reporter.binding.squadButton, reporter.binding.userButton).forEach { button ->
            button.performClick()
            all(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 0, 0)
        }
        assertEquals(listOf("Mobile Squad", "Hana Host"), listOf(reporter.binding.squadButton.text, reporter.binding.userButton.text).map { it.toString() })
        reporter.binding.summary.setText("Feed freezes")
        reporter.binding.fileButton.performClick()
        val state = BackendServer.current().state
        // Filing is checked on the stub server: its issue list must hold one whose summary is the
        // typed text.
        TestSession.await { synchronized(state) { state.jiraIssues.any { it["fields"].asJsonObject["summary"].asString == "Feed freezes" } } }
        // Once the report is filed, the reporter screen must close.
        TestSession.await { !FragmentNavigator.isShowingFragment(BugReporterFragment::class.java) }
    }

    /**
     * Collects every text in the view tree. Compose roots give the Text values of all their
     * semantics nodes, plain TextViews give their text, and other views give nothing, so one
     * Compose root can yield several strings.
     */
    private fun texts(view: View): List<String> = all(view).flatMap { v ->
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        else listOfNotNull((v as? TextView)?.text?.toString())
    }
}
