package com.syrino.android

import com.syrino.android.TestSession.all
import android.os.Looper
import android.view.View
import android.widget.Button
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.OffsetDateTime
import androidx.recyclerview.widget.RecyclerView

/** A space's feature tabs, feed cards, posts and realtime updates, reached through MainActivity. */
class SpaceJobsTest : MainTest() {

    /** The bio editor's popup would otherwise stay open for the tests after this one. */
    @After
    fun closePopup() {
        TestSession.awaitServerCalls()
        FullScreenContainerDialog.forceDismissIfShowing()
        TestSession.await { !FullScreenContainerDialog.isShowing() }
        // the cheers and the vote a test that failed midway left, on the server and on the post's card
        Feed.clear()
        synchronized(BackendServer.current().state) {
            feedStore<MutableMap<Long, MutableSet<Long>>>("cheers").run { put(901, mutableSetOf(2, 3)); remove(903) }
            feedStore<MutableMap<Long, MutableMap<Long, Long>>>("votes")[903]?.remove(2)
        }
    }

    private fun shows(text: String) = all(activity.window.decorView).any { it is TextView && it.isShown && text in it.text }

    private fun showsText(text: String) = TestSession.await { shows(text) }

    @Test
    fun featureTabsShowTheirScreens() {
        FragmentNavigator.launchSpace(FlexSpace.get(101), "chat")
        showsText("Welcome to the Welcome Lounge chat!")
        val tabs = all((FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).requireView()).filterIsInstance<TabLayout>().first()
        listOf("House rules", "Welcome Coffee", "Mo Moderator").forEachIndexed { i, text ->
            tabs.getTabAt(i)!!.view.performClick()
            showsText(text)
        }
        // a host turns Events off: the Members tab stays shown
        val state = BackendServer.current().state
        val features = synchronized(state) { state.spaces.getValue(101L)["features"].asJsonArray }
        TestSession.awaitRealtime()
        try {
            synchronized(state) { state.spaces.getValue(101L).add("features", features.deepCopy().apply { remove(1) }) }
            rename("Welcome Lounge")
            TestSession.await { tabs.tabCount == 3 }
            assertEquals("Members", (FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).fragmentPager.shown?.name)
        } finally {
            synchronized(state) { state.spaces.getValue(101L).add("features", features) }
            rename("Welcome Lounge")
            TestSession.await { tabs.tabCount == 4 }
        }
    }

    /** The feed tab tapped while the chat tab's chat is on its way: the feed stays, the chat's late answer doesn't take its place. */
    @Test
    fun feedTappedWhileTheChatLoadsStaysOnTheFeed() {
        FragmentNavigator.launchSpace(FlexSpace.get(101))
        showsText("House rules")
        val tabs = all((FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).requireView()).filterIsInstance<TabLayout>().first()
        synchronized(BackendServer.current().state) {
            tabs.getTabAt(3)!!.view.performClick()
            tabs.getTabAt(0)!!.view.performClick()
        }
        TestSession.awaitServerCalls()
        assertEquals(listOf(true, false), listOf(shows("House rules"), shows("Welcome to the Welcome Lounge chat!")))
    }

    /** Taken out of the Welcome Lounge while in it, the member taps its Chat tab: the server's refusal shows. */
    @Test
    fun chatTabOfASpaceLeftSaysWhy() {
        val state = BackendServer.current().state
        FragmentNavigator.launchSpace(FlexSpace.get(101))
        showsText("House rules")
        synchronized(state) { state.spaceMembers.getValue(101L) -= User.current().id }
        try {
            all((FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).requireView()).filterIsInstance<TabLayout>().first().getTabAt(3)!!.view.performClick()
            TestSession.await { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "You are not in this conversation" }
        } finally {
            synchronized(state) { state.spaceMembers.getValue(101L) += User.current().id }
        }
    }

    /** Opened, left and opened again before its feed came back, the Welcome Lounge still pages its feed, and a post made before its second page brings back no card of the first. */
    @Test
    fun spaceReopenedBeforeItsFeedCameBackShowsItsSecondPage() {
        val state = BackendServer.current().state
        val posts = feedStore<MutableMap<Long, Any>>("posts")
        val post = posts.getValue(904L).javaClass.declaredConstructors.first { it.parameterCount == 10 }.apply { isAccessible = true }
        val new = { id: Long, text: String, at: OffsetDateTime -> post.newInstance(id, "quick_post", 1L, listOf(101L), "", text, at, "", emptyMap<Long, String>(), null) }
        synchronized(state) { (1..20L).forEach { posts[7000 + it] = new(7000 + it, "Filler $it", OffsetDateTime.now().minusDays(9).minusHours(it)) } }
        TestSession.slow { if (it.startsWith("/spaces/101/feed?") && Regex("[?&]page=2(&|$)") in it) synchronized(state) { posts[7100L] = new(7100L, "Fresh news", OffsetDateTime.now()) }; false }
        try {
            synchronized(state) {
                FragmentNavigator.launchSpace(FlexSpace.get(101))
                TestSession.await { true }
                FragmentNavigator.handleBackPressed()
                TestSession.await { true }
                FragmentNavigator.launchSpace(FlexSpace.get(101))
                TestSession.await { true }
            }
            showsText("Filler 1")
            val list = all((FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).requireView()).filterIsInstance<RecyclerView>().first()
            TestSession.await { list.scrollToPosition(list.adapter!!.itemCount - 1); shows("Filler 20") }
            TestSession.awaitServerCalls()
            val shown = (0 until list.adapter!!.itemCount).flatMap { i -> list.scrollToPosition(i); TestSession.await { true }; list.findViewHolderForAdapterPosition(i)?.itemView?.let(TestSession::texts).orEmpty() }
            assertEquals((1..20).map { "Filler $it" }, shown.filter { it.startsWith("Filler") })
        } finally {
            TestSession.slow { false }
            synchronized(state) { (1..20L).forEach { posts.remove(7000 + it) }; posts.remove(7100L) }
        }
    }

    /** The Welcome Lounge's members tab lists each of its members once, in the server's order, past its first page. */
    @Test
    fun membersTabListsEveryMember() {
        val state = BackendServer.current().state
        val ids = synchronized(state) { (1..55).map { state.tokens.getValue(state.createUser(BackendState.NETWORK_ID, "Zed Member $it", "zed$it@syrino.example")) } }
        synchronized(state) { state.spaceMembers.getValue(101L) += ids }
        try {
            FragmentNavigator.launchSpace(FlexSpace.get(101))
            showsText("House rules")
            all((FragmentNavigator.getCurrentFragment() as FlexSpaceFragment).requireView()).filterIsInstance<TabLayout>().first().getTabAt(2)!!.view.performClick()
            showsText("Mo Moderator")
            TestSession.awaitServerCalls()
            assertEquals((1..55).map { "Zed Member $it" }, all(activity.window.decorView).filter { it is TextView && it.isShown && it.text.startsWith("Zed Member") }.map { (it as TextView).text })
        } finally {
            synchronized(state) { ids.forEach { id -> state.users.remove(id); state.spaceMembers.values.forEach { it.remove(id) } } }
        }
    }

    @Test
    fun courseTabOpensCoursework() {
        val state = BackendServer.current().state
        synchronized(state) { state.courseCompleted[102L to User.current().id]?.remove(203L) }
        // the host has reached the lesson, which is their progress, not the member's
        CommandExecutor.execute(Command("POST", "spaces/102/course/coursework/203", token = state.newToken(1)))
        FragmentNavigator.execute(NavigateToSpace(102))
        click("Join a space")
        TestSession.await { 203L in state.courseCompleted[102L to User.current().id].orEmpty() }
        TestSession.await { fragments(activity.supportFragmentManager).any { it is PostDetailFragment && it.isResumed } }
        showsText("Lesson 3 of Getting started.")
        // back on the course tab, the lesson is ticked
        FragmentNavigator.handleBackPressed()
        showsText("✓ Join a space")
    }

    @Test
    fun courseQuizIsAnsweredAndSent() {
        FragmentNavigator.execute(NavigateToSpace(102))
        click("Quiz: Getting started")
        // the quiz opens over the screen
        fun quiz() = FullScreenContainerDialog.getInstance()?.view?.takeIf { FullScreenContainerDialog.isShowing() }
        fun tapInQuiz(text: String) = TestSession.await { quiz()?.let { TestSession.findTap(it, text) }?.invoke() != null }
        listOf("In the Welcome Lounge", "Next", "In the settings", "Submit").forEach(::tapInQuiz)
        // the server took the answers (it refuses a quiz with a question unanswered), and the results show
        tapInQuiz("See results")
        TestSession.await { all(quiz()!!).any { it is TextView && it.isShown && it.text == "Where are upcoming events listed?\nIn the settings" } }
    }

    @Test
    fun bioPromptOpensEditor() {
        savesBioFromPrompt(Network.current())
    }

    @Test
    fun smallBioPromptOpensEditor() {
        savesBioFromPrompt(FlexSpace.get(101))
    }

    /** Opens [space], taps its open bio card, saves a bio in the editor, and sees the card dropped and the bio on the server. */
    private fun savesBioFromPrompt(space: OwnableSpace) {
        val member = BackendServer.current().state.users.getValue(User.current().id)
        try {
            member.addProperty("mini_bio", "")
            // The feed loads afresh before the tap: a card tapped while a reload is on the way would be brought back by it, answered or not.
            val feed = Feed.getOrCreateFeedInstanceForSpace(space)
            val cached = feed.items.toList()
            feed.signalCollectionStale()
            FragmentNavigator.launchSpace(space)
            TestSession.await { !feed.isStale && feed.items.filterIsInstance<ProfilePromptSetCard>().let { sets -> sets.isNotEmpty() && sets.none { set -> cached.any { it === set } } } }
            showsText("Add a short bio")
            val title = all(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "Add a short bio" }
            (title.parent as View).performClick()
            TestSession.await { fragments(activity.supportFragmentManager).any { it is AddMiniBioFragment && it.isResumed } }
            val editor = all(fragments(activity.supportFragmentManager).first { it is AddMiniBioFragment }.requireView())
            editor.filterIsInstance<EditText>().first().setText("Loves tea")
            editor.first { it is TextView && it.text == "Done" }.performClick()
            TestSession.await({ "server ${member.get("mini_bio")}, shown ${shows("Add a short bio")}, editor ${fragments(activity.supportFragmentManager).filterIsInstance<AddMiniBioFragment>().map { it.isResumed }}" }) { member.get("mini_bio").asString == "Loves tea" && all(activity.window.decorView).none { it is TextView && it.isShown && it.text.toString() == "Add a short bio" } }
        } finally {
            member.addProperty("mini_bio", "")
        }
    }

    /** A member who turned email notifications off is asked in the feed to turn them on, which the server then holds. */
    @Test
    fun emailNotificationPromptTurnsThemOn() {
        val state = BackendServer.current().state
        val member = state.users.getValue(User.current().id)
        synchronized(state) { member.add("notification_delivery", JsonObject().apply { addProperty("email", false) }) }
        try {
            Feed.getOrCreateFeedInstanceForSpace(FlexSpace.get(101)).signalCollectionStale()
            FragmentNavigator.launchSpace(FlexSpace.get(101))
            click("Turn on email notifications")
            TestSession.await { synchronized(state) { member.getAsJsonObject("notification_delivery")["email"].asBoolean } }
        } finally {
            synchronized(state) { member.remove("notification_delivery") }
        }
    }

    @Test
    fun locationPromptPickIsSavedAndDropsTheCard() = picksLocation(FlexSpace.get(101), "Add your location")

    @Test
    fun largeLocationPromptPickIsSavedAndDropsTheCard() = picksLocation(Network.current(), "Add location")

    /** The location picked from [space]'s location prompt is saved, the picker closes, and the answered card leaves the feed. */
    private fun picksLocation(space: OwnableSpace, label: String) {
        val member = BackendServer.current().state.users.getValue(User.current().id)
        try {
            // a member with a bio and an introduction: the large set shows its location card first
            synchronized(BackendServer.current().state) { member.addProperty("mini_bio", "Loves tea"); member.addProperty("introduction", "Hi") }
            Feed.getOrCreateFeedInstanceForSpace(space).signalCollectionStale()
            FragmentNavigator.launchSpace(space)
            click(label)
            TestSession.await { (FullScreenContainerDialog.getInstance()?.currentFragment as? SearchLocationFragment)?.view?.let(::all)?.filterIsInstance<EditText>()?.firstOrNull()?.apply { setText("Berlin") } != null }
            // the search waits for typing to pause
            fun berlin() = TestSession.windows().firstNotNullOfOrNull { TestSession.findTap(it, "Berlin, Germany") }
            TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); berlin() != null }
            // a pick that fails to save shows the error and keeps the picker and the card
            val online = AppConfig.serverUrl
            AppConfig.serverUrl = "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/"
            try {
                berlin()!!.invoke()
                TestSession.await { TestSession.windows().any { activity.getString(R.string.error_general) in TestSession.texts(it) } }
            } finally {
                AppConfig.serverUrl = online
            }
            TestSession.await { shows(label) && FullScreenContainerDialog.getInstance()?.currentFragment is SearchLocationFragment }
            berlin()!!.invoke()
            TestSession.await({ "server ${member.get("location")}" }) { synchronized(BackendServer.current().state) { member.get("location")?.asString } == "Berlin, Germany" && !shows(label) && FullScreenContainerDialog.getInstance()?.currentFragment !is SearchLocationFragment }
        } finally {
            synchronized(BackendServer.current().state) { member.remove("location"); member.remove("introduction"); member.addProperty("mini_bio", "") }
        }
    }

    @Test
    fun unjoinedSpaceCardShowsNameAndOpens() {
        val state = BackendServer.current().state
        state.spaces[104] = state.spaces.getValue(101).deepCopy().apply {
            addProperty("id", 104); addProperty("name", "Quilters Guild"); addProperty("description", "Quilters meet here."); addProperty("is_member", false)
        }
        try {
            // another member's join leaves it one she hasn't joined
            CommandExecutor.execute(Command("POST", "spaces/104/join", token = state.newToken(3)))
            FragmentNavigator.launchSpace(Network.current())
            showsText("Quilters Guild")
            (all(activity.window.decorView).first { it is TextView && it.text == "Quilters Guild" }.parent as ViewGroup).getChildAt(1).performClick()
            TestSession.await { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.space?.id == 104L }
            showsText("Quilters meet here.")
        } finally {
            state.spaces.remove(104)
            state.spaceMembers.remove(104)
        }
    }

    /** A member who joins Makers Circle from its screen sees its posts there, which the server kept from them until then. */
    @Test
    fun joinedSpaceShowsItsPosts() {
        val state = BackendServer.current().state
        try {
            // as the server has it, not as an earlier join in the session left it
            TestSession.awaitServerCalls()
            Feed.clear()
            FragmentNavigator.execute(NavigateToSpace(103, skipCache = true))
            showsText("No posts yet")
            TestSession.findTap(activity.window.decorView, "Join")!!()
            TestSession.await { synchronized(state) { User.current().id in state.spaceMembers.getValue(103) } }
            showsText("Show us what you're making")
        } finally {
            synchronized(state) { state.spaceMembers.getValue(103).remove(User.current().id) }
        }
    }

    /** Makers Circle joined while its screen's own load is on its way stays joined when that load's answer lands late. */
    @Test
    fun spaceJoinedWhileItLoadsStaysJoined() {
        val state = BackendServer.current().state
        try {
            Feed.clear()
            FragmentNavigator.execute(NavigateToSpace(103, skipCache = true))
            showsText("No posts yet")
            FragmentNavigator.handleBackPressed()
            TestSession.awaitServerCalls()
            var first = true
            TestSession.slow { it.startsWith("/spaces/103?") && first.also { first = false } }
            FragmentNavigator.execute(NavigateToSpace(103))
            TestSession.await { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.let { TestSession.findTap(it.requireView(), "Join") }?.invoke() != null }
            TestSession.await { synchronized(state) { User.current().id in state.spaceMembers.getValue(103) } }
            TestSession.awaitServerCalls()
            showsText("Show us what you're making")
            assertEquals(null, TestSession.findTap(FragmentNavigator.getCurrentFragment()!!.requireView(), "Join"))
        } finally {
            TestSession.slow { false }
            synchronized(state) { state.spaceMembers.getValue(103).remove(User.current().id) }
        }
    }

    /** The Welcome Lounge renamed by a host while its screen loads keeps the new name when that load's answer lands late. */
    @Test
    fun spaceRenamedWhileItLoadsShowsTheNewName() {
        val host = BackendServer.current().state.newToken(1)
        TestSession.awaitRealtime()
        var first = true
        TestSession.slow { it.startsWith("/spaces/101?") && first.also { first = false } }
        try {
            FragmentNavigator.launchSpace(FlexSpace.get(101))
            TestSession.await { !first }
            CommandExecutor.execute(Command("PUT", "spaces/101", body = mapOf("name" to "Hello Lounge"), token = host))
            TestSession.awaitServerCalls()
            TestSession.await { TestSession.texts(FragmentNavigator.getCurrentFragment().requireView()).any { it.startsWith("Hello Lounge\n") } }
        } finally {
            TestSession.slow { false }
            CommandExecutor.execute(Command("PUT", "spaces/101", body = mapOf("name" to "Welcome Lounge"), token = host))
        }
    }

    /** Makers Circle joined on a second screen of it shows its posts on the first one too. */
    @Test
    fun spaceJoinedOnASecondScreenShowsItsPostsOnTheFirst() {
        val state = BackendServer.current().state
        try {
            // as the server has it, not as an earlier join in the session left it
            TestSession.awaitServerCalls()
            Feed.clear()
            FragmentNavigator.execute(NavigateToSpace(103, skipCache = true))
            showsText("No posts yet")
            FragmentNavigator.showFragment(PostDetailFragment.create(901))
            FragmentNavigator.execute(NavigateToSpace(103))
            TestSession.awaitRealtime()
            TestSession.await { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.let { TestSession.findTap(it.requireView(), "Join") }?.invoke() != null }
            showsText("Show us what you're making")
            repeat(2) { FragmentNavigator.handleBackPressed() }
            TestSession.await { FragmentNavigator.getCurrentFragment() is FlexSpaceFragment && shows("Show us what you're making") && !shows("No posts yet") }
        } finally {
            synchronized(state) { state.spaceMembers.getValue(103).remove(User.current().id) }
        }
    }

    @Test
    fun declinedIntroPromptDrops() {
        FragmentNavigator.launchSpace(Network.current())
        // A reload of the feed brings skipped cards back: skip the bio card and decline the intro card until it stays gone.
        var declined = false
        TestSession.await {
            if (shows("Add a short bio")) tap("Skip this") else if (shows("I prefer not to say")) { tap("I prefer not to say"); declined = true }
            declined && !shows("Introduce yourself")
        }
    }

    @Test
    fun postCheerVoteAndCommentReadBack() {
        click("Which day suits")
        click("Cheer (")
        showsText("Cheered (1)")
        click("Tuesday (")
        showsText("Tuesday (1)")
        all(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("See you Tuesday!")
        click("Send")
        showsText("Mia Member: See you Tuesday!")
        FragmentNavigator.handleBackPressed()
        showsText("Tuesday (1)")
    }

    /** The member cheered post 901 before: its page says so, and a tap takes the cheer back. */
    @Test
    fun earlierCheerShowsAndIsTakenBack() {
        FragmentNavigator.showFragment(PostDetailFragment.create(901))
        click("Cheered (2)")
        showsText("Cheer (1)")
        click("Cheer (1)")
        showsText("Cheered (2)")
    }

    /** A cheer taken back while the page's own load is on its way stays taken back when that load's answer lands late. */
    @Test
    fun cheerTakenBackWhileThePageLoadsStaysTakenBack() {
        val cheers = feedStore<MutableMap<Long, MutableSet<Long>>>("cheers")
        FragmentNavigator.showFragment(PostDetailFragment.create(901))
        showsText("Cheered (2)")
        FragmentNavigator.handleBackPressed()
        TestSession.awaitServerCalls()
        var first = true
        TestSession.slow { it.startsWith("/posts/901?") && first.also { first = false } }
        try {
            FragmentNavigator.showFragment(PostDetailFragment.create(901))
            click("Cheered (2)")
            TestSession.awaitServerCalls()
            showsText("Cheer (1)")
        } finally {
            TestSession.slow { false }
            synchronized(BackendServer.current().state) { cheers[901] = mutableSetOf(2, 3) }
        }
    }

    /** A second tap while the cheer's taking back is on its way, as a member's finger would give it: the cheer stays taken back, on screen and on the server. */
    @Test
    fun cheerTakenBackWithADoubleTapStaysTakenBack() {
        val state = BackendServer.current().state
        val cheers = feedStore<MutableMap<Long, MutableSet<Long>>>("cheers")
        try {
            FragmentNavigator.showFragment(PostDetailFragment.create(901))
            showsText("Cheered (2)")
            val cheer = all(activity.window.decorView).first { it is Button && it.isShown && it.text == "Cheered (2)" }
            cheer.performClick()
            if (cheer.isEnabled) cheer.performClick()
            showsText("Cheer (1)")
            TestSession.await { synchronized(state) { cheers.getValue(901) == setOf(3L) } }
            click("Cheer (1)")
            showsText("Cheered (2)")
        } finally {
            synchronized(state) { cheers[901] = mutableSetOf(2, 3) }
        }
    }

    /** A double tap on a choice of the poll's page counts the one vote, with no error. */
    @Test
    fun pollChoiceDoubleTappedVotesOnceWithNoError() {
        val votes = feedStore<MutableMap<Long, MutableMap<Long, Long>>>("votes")
        val clear = { synchronized(BackendServer.current().state) { votes[903L]?.remove(User.current().id) } }
        clear()
        try {
            FragmentNavigator.showFragment(PostDetailFragment.create(903))
            showsText("Thursday (1)")
            ToastUtil.popupWindow = null
            val choice = all(activity.window.decorView).first { it is Button && it.isShown && it.text == "Thursday (1)" }
            choice.performClick()
            if (choice.isEnabled) choice.performClick()
            showsText("Thursday (2)")
            var loops = 0
            TestSession.await { ++loops > 50 }
            assertNotEquals("You already voted in this poll", (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())
        } finally {
            clear()
        }
    }

    @Test
    fun feedPollTakesAVote() {
        val state = BackendServer.current().state
        val store = (state.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(state) as List<*>).first { it!!.javaClass.simpleName == "FeedStore" }!!
        @Suppress("UNCHECKED_CAST")
        val votes = store.javaClass.getDeclaredField("votes").apply { isAccessible = true }.get(store) as MutableMap<Long, MutableMap<Long, Long>>
        val clear = { synchronized(state) { votes[903L]?.remove(User.current().id) } }
        clear()
        try {
            FragmentNavigator.launchSpace(FlexSpace.get(101))
            click("Saturday (0)")
            showsText("Saturday (1)")
            TestSession.await { synchronized(state) { votes[903L]?.get(User.current().id) == 923L } }
            click("Which day suits")
            TestSession.await { (FragmentNavigator.getCurrentFragment() as? PostDetailFragment)?.postId == 903L }
        } finally {
            clear()
        }
    }

    /** A comment sent while the page's comments still load stays shown when their answer lands late. */
    @Test
    fun commentSentWhileTheCommentsLoadStays() {
        var first = true
        TestSession.slow { it.startsWith("/posts/902/comments?") && first.also { first = false } }
        try {
            val post = PostDetailFragment.create(902)
            FragmentNavigator.showFragment(post)
            TestSession.await { post.isResumed }
            all(post.requireView()).filterIsInstance<EditText>().first { it.isShown }.setText("Early word")
            click("Send")
            TestSession.awaitServerCalls()
            showsText("Mia Member: Early word")
        } finally {
            TestSession.slow { false }
            val type = object : TypeToken<ListData<CommentData>>() {}.type
            (CommandExecutor.execute(Command("GET", "posts/902/comments", type, mapOf("per_page" to 100))) as ListData<*>).items
                .forEach { CommandExecutor.execute(Command("DELETE", "comments/${(it as CommentData).id}")) }
        }
    }

    @Test
    fun commentSendHeldUntilTheCommentIsIn() {
        FragmentNavigator.showFragment(PostDetailFragment.create(904))
        showsText("Welcome, Mia!")
        val input = all(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }
        val send = all(activity.window.decorView).first { it is Button && it.isShown && it.text == "Send" }
        val run = System.nanoTime() % 100000
        val comment = "Count me in $run"
        input.setText(comment)
        send.performClick()
        // A second tap while the comment is on its way, as a member's finger would give it: a disabled button takes none.
        if (send.isEnabled) send.performClick()
        showsText("Mia Member: $comment")
        input.setText("Me too $run")
        TestSession.await { send.isEnabled }
        send.performClick()
        showsText("Mia Member: Me too $run")
        assertEquals(1, all(activity.window.decorView).count { it is TextView && it.isShown && it.text == "Mia Member: $comment" })
    }

    @Test
    fun newCommentJoinsTheLoadedComments() = onPostWithTwoPagesOfComments { post ->
        all(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Last word")
        click("Send")
        TestSession.await { post.adapter.itemCount == 22 && !shows("Load more comments") }
    }

    /** A comment sent while only the first page of comments is shown shows once, at its place, when the next page comes. */
    @Test
    fun commentSentBeforeTheNextPageShowsOnce() = onPostWithTwoPagesOfComments({ post ->
        all(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Last word")
        click("Send")
        TestSession.await { post.adapter.itemCount == 21 }
    }) { post ->
        TestSession.awaitServerCalls()
        assertEquals(22, post.adapter.itemCount)
    }

    /** Opens post 902 with 21 comments, runs [before] on their first page, loads their second page from the pager, runs [block], then deletes the post's comments. */
    private fun onPostWithTwoPagesOfComments(before: (PostDetailFragment) -> Unit = {}, block: (PostDetailFragment) -> Unit) {
        repeat(21) { CommandExecutor.execute(Command("POST", "posts/902/comments", body = mapOf("text" to "Filler ${it + 1}"))) }
        try {
            val post = PostDetailFragment.create(902)
            FragmentNavigator.showFragment(post)
            TestSession.await { post.adapter.itemCount == 20 }
            before(post)
            TestSession.findTap(activity.window.decorView, "Load more comments")!!()
            TestSession.await { post.adapter.itemCount >= 21 && !shows("Load more comments") }
            block(post)
        } finally {
            deleteComments()
        }
    }

    private fun deleteComments() {
        val type = object : TypeToken<ListData<CommentData>>() {}.type
        (CommandExecutor.execute(Command("GET", "posts/902/comments", type, mapOf("per_page" to 100))) as ListData<*>).items
            .forEach { CommandExecutor.execute(Command("DELETE", "comments/${(it as CommentData).id}")) }
    }

    /** A comment deleted while the next page of comments loads leaves Load more comments working (it stayed busy). */
    @Test
    fun commentDeletedWhileTheNextPageLoadsLeavesLoadMore() {
        repeat(22) { CommandExecutor.execute(Command("POST", "posts/902/comments", body = mapOf("text" to "Filler $it"))) }
        val tap = { text: String -> TestSession.await { TestSession.windows().firstNotNullOfOrNull { TestSession.findTap(it, text) }?.invoke() != null } }
        try {
            val post = PostDetailFragment.create(902)
            FragmentNavigator.showFragment(post)
            TestSession.await { post.adapter.itemCount == 20 }
            TestSession.slow { it.startsWith("/posts/902/comments?page=2") }
            tap("Load more comments")
            TestSession.await { all(post.requireView()).any { it is TextView && it.isShown && it.text.startsWith("Mia Member: Filler") && it.performLongClick() } }
            tap("Delete")
            tap("Delete")
            TestSession.awaitServerCalls()
            tap("Load more comments")
            TestSession.await { post.adapter.itemCount == 21 }
        } finally {
            TestSession.slow { false }
            deleteComments()
        }
    }

    @Test
    fun spaceFeedHeaderAvatarsOpenTheAbout() {
        FragmentNavigator.launchSpace(FlexSpace.get(101))
        TestSession.await { fragments(activity.supportFragmentManager).any { it is BaseSpaceFeedFragment && it.spaceHeaderComponent.isViewCreated } }
        val header = fragments(activity.supportFragmentManager).filterIsInstance<BaseSpaceFeedFragment>().first().spaceHeaderComponent
        (header.rootView as ViewGroup).getChildAt(0).performClick()
        TestSession.await { (FullScreenContainerDialog.getInstance()?.currentFragment as? AboutFlexSpaceFragment)?.space?.id == 101L }
        showsText("Welcome Lounge is where members meet.")
    }

    @Test
    fun postLinkOpensThePost() {
        DeepLinkManager.handleLink(BackendServer.current().baseUrl + "posts/902")
        TestSession.await { FragmentNavigator.getCurrentFragment() is PostDetailFragment && shows("House rules") }
        DeepLinkManager.handleLink(BackendServer.current().baseUrl + "posts/904")
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is PostDetailFragment && shows("Hi all, I'm Mia, an engineer") } }
        // a quick post has no title: its page leaves the line out, the bar's own aside
        assertEquals(1, all(FragmentNavigator.getCurrentFragment().requireView()).count { it is TextView && it !is EditText && it.isShown && it.text.isEmpty() })
    }

    /** An event's page on the community's site, with a mail's query, opens the event as its plain link does. */
    @Test
    fun siteEventLinkWithAQueryOpensTheEvent() {
        DeepLinkManager.handleLink("https://syrino.example/events/301?utm_source=mail")
        TestSession.await { FragmentNavigator.getCurrentFragment() is PostDetailFragment && shows("Community Town Hall") }
    }

    @Test
    fun renamedSpaceChangesOnScreen() {
        FragmentNavigator.execute(NavigateToSpace(101))
        showsText("Welcome Lounge is where")
        TestSession.awaitRealtime()
        // Renamed again every 3 s: the screen's own first load may answer after the rename's event.
        var waited = 0
        // the feed's title too
        try { TestSession.await { if (waited++ % 300 == 0) rename("Lobby"); shows("Lobby\n") && all(activity.window.decorView).count { it is TextView && it.isShown && it.text.toString() == "Lobby" } == 2 } }
        finally { rename("Welcome Lounge") }
    }

    private fun rename(name: String) =
        CommandExecutor.execute(Command("PUT", "spaces/101", body = mapOf("name" to name), token = BackendServer.current().state.newToken(1)))

    /** The replacement server's FeedStore field [name]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> feedStore(name: String): T = BackendServer.current().state.let { s -> (s.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(s) as List<*>).first { it!!.javaClass.simpleName == "FeedStore" }!! }
        .let { it.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(it) as T }

    private fun click(text: String) {
        showsText(text)
        tap(text)
    }

    private fun tap(text: String) = all(activity.window.decorView).first { it is TextView && it.isShown && it.text.startsWith(text) }.performClick()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
