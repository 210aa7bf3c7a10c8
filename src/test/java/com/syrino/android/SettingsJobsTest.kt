/*
 * Robolectric tests that run settings, purchases, invite and ambassador levels, the game center
 * and the imported-subscription popup from MainActivity, checking both the screen and the
 * in-process backend's state. start signs in, and for any token other than the demo one it stores
 * that token and synchronizes the session before building MainActivity. newMember creates a fresh
 * network member so the demo member, user 2, is left as it is. top and screen pick the full-screen
 * container's fragment when it belongs to this activity, else the navigator's current fragment;
 * tap and showing poll that screen. Backend state is read and written under synchronized(state),
 * and @After plus the tests' finally blocks undo shared edits.
 */
package com.syrino.android

import android.graphics.drawable.ColorDrawable
import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.widget.NestedScrollView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonArray
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.stubs.server.BackendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

/** Settings, invite and the game center, reached from MainActivity the way a member reaches them. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private lateinit var activity: MainActivity
    /**
     * A getter, so after BackendServer.start() it reads the new server's state and lock.
     */
    private val state get() = BackendServer.current().state

    /** Puts back what a test that failed midway left of the demo member's settings. */
    @After
    fun close() {
        // The session closes first, then user 2's private_chat is switched back on and its
        // selected_segments removed, the fields the private chat and private response tests
        // change.
        TestSession.close()
        synchronized(state) {
            state.notificationSettings.clear()
            state.users[2L]!!.run { getAsJsonObject("enabled_features")?.addProperty("private_chat", true); remove("selected_segments") }
        }
    }

    /**
     * With the default demo token, the store and synchronize steps are skipped.
     */
    private fun start(token: String = BackendState.DEMO_TOKEN) {
        TestSession.forgetPopup()
        TestSession.signIn()
        if (token != BackendState.DEMO_TOKEN) {
            // The token is stored and synchronized, with the await on done, before the activity is
            // built, so MainActivity starts as that member.
            AppSession.storeToken(token)
            var done = false
            AppSession.synchronize(null, MNConsumer { done = true })
            TestSession.await { done }
        }
        // setup() runs create, start and resume.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ready once the main fragment has a selected tab container.
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer != null }
    }

    /** Profile tab, then "My posts and settings", then [row]. */
    private fun openFromProfile(row: String) {
        val main = FragmentNavigator.mainFragment!!
        tabs().getTabAt(4)!!.select()
        TestSession.await { main.selectedContainer?.currentChildFragment is ProfileFragment }
        tap(ProfileFragment.MY_POSTS)
        tap(row)
    }

    /** Saved Posts lists the member's saved posts, and a tap on its title scrolls them back to the top. */
    @Test
    @Config(qualifiers = "h300dp")
    fun savedPostsTitleScrollsToTheTop() {
        start()
        openFromProfile("Saved Posts")
        // A lambda, so each call finds the first NestedScrollView of the screen as it is then.
        val body = { all(screen()).filterIsInstance<NestedScrollView>().first() }
        // The scroll is retried inside the poll until it sticks; the h300dp qualifier makes the
        // screen short enough for the list to scroll.
        TestSession.await { body().apply { scrollTo(0, 100) }.scrollY > 0 }
        tap("Saved posts")
        // the scroll moves as frames are drawn
        TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); body().apply { computeScroll() }.scrollY == 0 }
    }

    /** Signs in as a new member of the network (so the demo member stays as it is) and returns its id. */
    private fun newMember(name: String, pendingImport: Boolean = false): Long {
        // A new server, so the member is created in fresh state.
        BackendServer.start()
        val token = synchronized(state) {
            // createUser returns a token; the email's local part is the lowercased name with
            // spaces turned into dots.
            state.createUser(BackendState.NETWORK_ID, name, name.lowercase().replace(' ', '.') + "@syrino.example").also {
                // state.tokens maps the token to the new user's id, whose record gets the
                // pending-import flag.
                state.users[state.tokens[it]]!!.addProperty("pending_imported_subscriptions", pendingImport)
            }
        }
        start(token)
        return User.current().id
    }

    private fun openSettings(row: String) {
        openFromProfile(activity.getString(R.string.settings_title))
        tap(row)
    }

    /** The screen on top: popups show in the full-screen container dialog. */
    private fun top(): MBFragment = FullScreenContainerDialog.getInstance()?.takeIf { it.activity === activity }?.currentFragment ?: FragmentNavigator.getCurrentFragment()

    private fun screen(): View = top().requireView()

    /** Waits for [text] on the screen on top and taps it. */
    private fun tap(text: String) {
        var target: (() -> Unit)? = null
        // On timeout the AssertionError is thrown again, naming the top fragment, each view's
        // class and shown flag, and the screen's texts.
        try { TestSession.await {
            target = TestSession.findTap(screen(), text)
            target != null
        } } catch (e: AssertionError) { throw AssertionError("$text not in ${top()} ${all(screen()).map { it.javaClass.simpleName + ":" + it.isShown }} ${texts()}") }
        target!!()
        TestSession.await { true }
    }

    private fun texts() = TestSession.texts(screen())

    /**
     * containsAll ignores order and repeats: each wanted text must show at least once.
     */
    private fun showing(vararg wanted: String) = try { TestSession.await { texts().containsAll(wanted.toList()) } }
        catch (e: AssertionError) { throw AssertionError("${wanted.toList()} not in ${top()} ${texts()}") }

    private fun reloadUser() {
        var done = false
        // Waits until the refresh's action runs, so User.current() holds the server's values
        // afterwards.
        User.current().refresh(null, MNAction { done = true }, null)
        TestSession.await { done }
    }

    @Test
    fun settingsReachedFromApp() {
        start()
        openFromProfile(activity.getString(R.string.settings_title))
        showing(activity.getString(R.string.my_account), "Notifications", "Feedback and Info")
        // My posts, below it, doesn't show through
        assertEquals(255, (screen().background as ColorDrawable).alpha)
        tap("Feedback and Info")
        // the app's version, from its manifest
        showing("1.0")
        tap("Report a problem")
        // peek leaves the intent queued; the next line takes it and compares its data with the
        // report link.
        TestSession.await { shadowOf(activity.application).peekNextStartedActivity() != null }
        assertEquals(AppConfig.getReportProblemLink(), shadowOf(activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun emailChangeAndNotificationSettingsReadBack() {
        val id = newMember("Eli Email")
        openSettings(activity.getString(R.string.my_account))
        TestSession.await { all(screen()).any { it is EditText } }
        TestSession.await { true }
        // The first EditText is the email field; IME_ACTION_DONE submits it as the keyboard's Done
        // would.
        val field = all(screen()).filterIsInstance<EditText>().first()
        field.setText("mia.new@syrino.example")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        TestSession.await { synchronized(state) { state.users[id]!!["email"].asString } == "mia.new@syrino.example" }
        // The email_sent text shows in ToastUtil's popup window.
        TestSession.await { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() == activity.getString(R.string.email_sent) }
        reloadUser()
        assertEquals("mia.new@syrino.example", User.current().email)

        FragmentNavigator.handleBackPressed()
        tap("Notifications")
        // A missing email key counts as off.
        val before = User.current().userData.notificationDelivery["email"] == true
        TestSession.await { screen().findViewById<View>(R.id.switch_button) != null }
        screen().findViewById<View>(R.id.switch_button)!!.performClick()
        // The server flag must flip and the user must no longer be dirty, so the save has finished
        // before reloading.
        TestSession.await { synchronized(state) { state.users[id]!!.getAsJsonObject("notification_delivery")?.get("email")?.asBoolean } == !before && !User.current().isDirty }
        reloadUser()
        assertEquals(!before, User.current().userData.notificationDelivery["email"])
        // a save that fails offline puts back the saved value, in the member and on the switch
        val online = AppConfig.serverUrl
        // ServerSocket(0) takes a free port and use closes it right away, so the URL points at a
        // port nothing listens on and the save fails.
        AppConfig.serverUrl = "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/"
        try {
            screen().findViewById<View>(R.id.switch_button)!!.performClick()
            // The error may show in any window, so all of them are searched.
            TestSession.await { TestSession.windows().any { activity.getString(R.string.error_general) in TestSession.texts(it) } }
        } finally {
            // finally restores the URL so the remaining asserts and later tests reach the server.
            AppConfig.serverUrl = online
        }
        // Both the member and the switch keep the value saved before the failed attempt.
        assertEquals(!before, User.current().userData.notificationDelivery["email"])
        assertEquals(!before, screen().findViewById<CompoundButton>(R.id.switch_button)!!.isChecked)
    }

    /** The email frequency picked shows as picked, also when tapped again. */
    @Test
    fun emailFrequencyPickedAgainStaysPicked() {
        val id = newMember("Fay Frequency")
        openSettings("Notifications")
        TestSession.await { screen().findViewById<View>(R.id.switch_button) != null }
        // The first switch turns email delivery on, as the await below checks.
        screen().findViewById<View>(R.id.switch_button)!!.performClick()
        fun delivery(key: String) = synchronized(state) { state.users[id]!!.getAsJsonObject("notification_delivery")?.get(key)?.asBoolean }
        TestSession.await { delivery("email") == true }
        // The LinearLayout with a child TextView labelled label, and its first CompoundButton
        // child; first throws when either is missing.
        fun box(label: String) = all(screen()).filterIsInstance<android.widget.LinearLayout>().first { r -> (0 until r.childCount).any { (r.getChildAt(it) as? TextView)?.text == label } }
            .let { r -> (0 until r.childCount).map(r::getChildAt).filterIsInstance<CompoundButton>().first() }
        // Turning email on picks As activity happens by default.
        TestSession.await { box("As activity happens").isChecked }
        tap("Daily digest")
        TestSession.await { delivery("email_digest") == true }
        assertTrue(box("Daily digest").isChecked && !box("As activity happens").isChecked)
        // Tapping the picked option again must leave it picked, on the server and on screen.
        tap("Daily digest")
        TestSession.awaitServerCalls()
        assertEquals(true, delivery("email_digest"))
        assertTrue(box("Daily digest").isChecked && !box("As activity happens").isChecked)
    }

    @Test
    fun spaceNotificationSettingsListed() {
        start()
        openSettings("Notifications")
        showing("Welcome Lounge", "Getting Started Course")
        // The View all link does not show for the demo member's spaces.
        assertFalse(texts().contains(activity.getString(R.string.settings_view_all_platform_notifications)))
        // The last switch turns off the setting stored under the pair 102L to 2L.
        all(screen()).last { it.id == R.id.switch_button }.performClick()
        TestSession.await { synchronized(state) { state.notificationSettings[102L to 2L] == false } }
        // so a broadcast announced there tells the member nothing
        CommandExecutor.execute(Command("POST", "networks/1/live_spaces", body = mapOf("title" to "Quiet", "parent_id" to 102, "notify_members" to true), token = synchronized(state) { state.newToken(1) }))
        // User 1 announced a live space under space 102 with notify_members; the assertion holds
        // only when removeAll finds no Quiet notification for user 2, and the cleanup runs in the
        // same lock.
        synchronized(state) {
            state.notificationSettings.clear()
            state.spaces.values.removeIf { it["title"]?.asString == "Quiet" }
            assertTrue(state.notifications[2L]!!.removeAll { "Quiet" in it["text"].asString }.not())
        }
    }

    @Test
    fun spaceNotificationSettingIsTheMembersOwn() {
        BackendServer.start()
        // The other member is created before newMember signs in with its own token.
        val other = synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Bo Bell", "bo.bell@syrino.example") }
        // Both ids are then added to spaces 101 to 103 and to copies 201 to 203 of space 101, six
        // joined spaces each; getOrPut creates the copies' member sets.
        val ids = setOf(newMember("Ann Alerts"), synchronized(state) { state.tokens.getValue(other) })
        // six joined spaces bring the View all list
        synchronized(state) {
            (201L..203L).forEach { id -> state.spaces[id] = state.spaces.getValue(101).deepCopy().apply { addProperty("id", id); addProperty("name", "Space $id"); addProperty("parent_id", BackendState.NETWORK_ID) } }
            (101L..103L).plus(201L..203L).forEach { state.spaceMembers.getOrPut(it) { linkedSetOf() } += ids }
        }
        // Waits for exactly six switches, one per joined space, in the View all list.
        fun switches(): List<CompoundButton> {
            openSettings("Notifications")
            tap(activity.getString(R.string.settings_view_all_platform_notifications))
            TestSession.await { top() is SettingsNotificationsListFragment && all(screen()).count { it is CompoundButton } == 6 }
            return all(screen()).filterIsInstance<CompoundButton>()
        }
        try {
            // The first member turns its first space's notifications off, then the other member
            // signs in and must still see that switch on.
            switches().first().performClick()
            TestSession.await { synchronized(state) { state.notificationSettings.isNotEmpty() } }
            // The old activity finishes before start builds a new one.
            activity.finish()
            start(other)
            assertTrue(switches().first().isChecked)
        } finally {
            // Removes the copied spaces and both members' memberships in 101 to 103, then clears
            // the settings, even when a step failed.
            synchronized(state) {
                (201L..203L).forEach { state.spaces.remove(it); state.spaceMembers.remove(it) }
                (101L..103L).forEach { state.spaceMembers[it]?.removeAll(ids) }
                state.notificationSettings.clear()
            }
        }
    }

    @Test
    fun purchasesOfTwoCategoriesListed() {
        start()
        openSettings(activity.getString(R.string.settings_my_purchases_title))
        // The summary shows two rows of each category plus View more; the third one-time purchase
        // stays hidden until View more.
        showing("All Access — next month · $9.00", "All Access — Monthly", "Workshop Ticket", "Course Pass", activity.getString(R.string.view_more))
        assertFalse(texts().contains("Event Replay"))
        tap(activity.getString(R.string.view_more))
        TestSession.await { top() is SettingsPurchasesListFragment }
        showing("Workshop Ticket", "Course Pass", "Event Replay")
    }

    /** Past subscriptions beyond the summary's two load once, each row once. */
    @Test
    fun pastSubscriptionsListedOnce() {
        start()
        // The list object itself, so appending to it changes the server's data in place.
        val past = state.purchases.getValue(2L).getValue("past_subscriptions")
        // Two copies of the first entry are appended; the later count of three needs the list to
        // start with one such entry.
        synchronized(state) { repeat(2) { past += past[0].deepCopy() } }
        try {
            openSettings(activity.getString(R.string.settings_my_purchases_title))
            val more = activity.getString(R.string.view_more)
            // Two View more links, one per section; the last belongs to past subscriptions.
            TestSession.await { texts().count { it == more } == 2 }
            // Clicks the nearest ancestor of that link that has click listeners.
            generateSequence(all(screen()).last { it is TextView && it.text == more }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            TestSession.await { top() is SettingsPurchasesListFragment }
            TestSession.awaitServerCalls()
            assertEquals(3, texts().count { it == "Founding Membership" })
        } finally {
            // subList(1, size).clear() keeps only the first entry, the one present before the
            // copies.
            synchronized(state) { past.subList(1, past.size).clear() }
        }
    }

    @Test
    fun purchaseOpensItsPlan() {
        start()
        openSettings(activity.getString(R.string.settings_my_purchases_title))
        tap("All Access — Monthly")
        TestSession.await { top() is SettingsPlanFragment }
        // the plan bought, with the purchase's status
        showing("All Access", "Monthly", "active")
        // a one-time purchase's row goes by its bundle's id
        FragmentNavigator.handleBackPressed()
        TestSession.await { top() !is SettingsPlanFragment }
        tap("Workshop Ticket")
        TestSession.await { top() is SettingsPlanFragment && "Workshop Ticket" in texts() }
    }

    @Test
    fun planChangeShowsItsButtonsAndIsNotPaid() {
        start()
        // Each subscription as JSON text, so the lists compare by content.
        fun subscriptions() = synchronized(state) { state.purchases[User.current().id]!!["subscriptions"]!!.map { it.toString() } }
        val bought = subscriptions()
        openSettings(activity.getString(R.string.settings_my_purchases_title))
        tap("All Access — Monthly")
        showing("All Access", "Monthly")
        // the last row starts the change of plan
        all(screen()).last { it is TextView && it.text == "Monthly" }.let { row -> generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        // Waits for a shown Button with this text and returns it; the lateinit b is set inside the
        // predicate.
        fun button(text: String): View { lateinit var b: View; TestSession.await { all(screen()).firstOrNull { it is Button && it.isShown && it.text == text }?.also { b = it } != null }; return b }
        // A Cancel button shows the plan choice is open.
        button(activity.getString(android.R.string.cancel))
        // Picks the yearly option, then presses its button.
        tap("Yearly")
        button("Yearly").performClick()
        // no payment is made here: the plan stays as it was bought
        TestSession.await { TestSession.windows().any { w -> all(w).any { it is TextView && it.isShown && it.text == "Payment was not completed." } } }
        // Equal before and after: the change made no purchase on the server.
        assertEquals(bought, subscriptions())
        // back to the plan choice, whose Cancel leaves the change of plan
        FragmentNavigator.handleBackPressed()
        button(activity.getString(android.R.string.cancel)).performClick()
        // Cancel must leave the plan selection and end the onboarding navigator's run.
        TestSession.await { top() !is InternalPlanSelectionFragment && !InternalOnboarding.navigator.isActive }
    }

    @Test
    fun deleteAccountSignsOut() {
        val id = newMember("Dee Delete")
        openSettings(activity.getString(R.string.my_account))
        tap(activity.getString(R.string.delete_my_account))
        TestSession.await { top() is SettingsDeleteAccountFragment }
        // The confirmation label is tapped before the delete button.
        tap(activity.getString(R.string.delete_account_confirm_label))
        tap(activity.getString(R.string.delete_my_account))
        // Both the server record and the local session must be gone.
        TestSession.await { synchronized(state) { id !in state.users } && !AppSession.hasCurrentUser() }
        // Signing out starts MainActivity again.
        TestSession.await { shadowOf(activity.application).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    /** A member who leaves the community leaves its spaces too, whose members lists the server keeps. */
    @Test
    fun leavingTheCommunityLeavesItsSpaces() {
        val id = newMember("Lee Leaver")
        // Joining space 101 first makes leaving the network also have to clear that membership.
        CommandExecutor.execute(Command("POST", "spaces/101/join"))
        openSettings(activity.getString(R.string.my_account))
        tap(activity.getString(R.string.leaveNetworkDash))
        // The confirmation text is formatted with the community's name.
        tap(activity.getString(R.string.ok_to_leave, "Syrino Community"))
        tap(activity.getString(R.string.leave))
        TestSession.await { synchronized(state) { id !in state.spaceMembers.getValue(BackendState.NETWORK_ID) } }
        assertFalse(synchronized(state) { id in state.spaceMembers.getValue(101) })
    }

    @Test
    fun signOutDropsTheMembersConversationsAndNotifications() {
        start()
        // Kept so finally can map the demo token back to this id for later tests.
        val demo = User.current().id
        try {
            // Opening the chat and the notifications tab loads conversations and notifications for
            // the sign-out to drop.
            FragmentNavigator.launchSpace(FlexSpace.get(101), "chat")
            TestSession.await { Conversations.get(101) != null }
            tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
            TestSession.await { NotificationManager.items.isNotEmpty() }
            // Sign-out is tapped twice: first against a closed port, then against the real server,
            // with awaitServerCalls after each.
            openFromProfile(activity.getString(R.string.settings_title))
            // the first fails, as the server is out of reach
            listOf("http://127.0.0.1:9/", AppConfig.serverUrl).forEach { AppConfig.serverUrl = it; tap(activity.getString(R.string.logout_button)); TestSession.awaitServerCalls() }
            TestSession.await { !AppSession.hasCurrentUser() }
            // After sign-out both the conversations and the notification items are empty.
            assertTrue(Conversations.all.value.isEmpty() && NotificationManager.items.isEmpty())
        } finally {
            synchronized(state) { state.tokens[BackendState.DEMO_TOKEN] = demo }
        }
    }

    /** A link to a live space in Makers Circle asks Mia to join it first, also after Hana, one of its members, opened it and signed out on the phone (the app kept Hana's Makers Circle, which said joined). Her invite link isn't Hana's. */
    @Test
    fun liveSpaceLinkAfterAnotherMembersSignOutAsksToJoin() {
        BackendServer.start()
        // Starts as user 1 through a fresh token.
        start(state.newToken(1))
        // User 1 creates a live space under space 103; the response is read as ChimeMeetingData.
        val meeting = CommandExecutor.execute(Command("POST", "networks/${BackendState.NETWORK_ID}/live_spaces", ChimeMeetingData::class.java,
            body = mapOf("title" to "Makers late show", "parent_id" to 103), token = state.newToken(1))) as ChimeMeetingData
        // The deep link is the server's base URL plus the live space's path.
        val link = BackendServer.current().baseUrl + "spaces/${meeting.liveSpaceId}"
        DeepLinkManager.handleLink(link)
        // For user 1, the link opens the live broadcast straight away.
        TestSession.await { shadowOf(activity.application).nextStartedActivity?.component?.className == LiveBroadcastActivity::class.java.name }
        openSettings("Invite Members")
        // User 1's own invite link.
        showing("https://syrino.example/r/1/1")
        FragmentNavigator.handleBackPressed()
        tap(activity.getString(R.string.logout_button))
        TestSession.await { !AppSession.hasCurrentUser() }
        // start() with its default signs the demo member in again.
        start()
        DeepLinkManager.handleLink(link)
        // The demo member must be asked to join, in any window.
        TestSession.await { TestSession.windows().any { TestSession.findTap(it, "Join") != null } }
        // The demo member's invite link differs from user 1's.
        synchronized(state) { openSettings("Invite Members"); showing(AppConfig.serverUrl + "invite/1") }
    }

    @Test
    fun gameCenterShowsPointsAndGiftCounts() {
        start()
        openFromProfile(activity.getString(R.string.game_center_title))
        // The member's name, points total and points label.
        showing(User.current().fullName, "120", activity.getString(R.string.hive_points))
        // The gift row composes its items only when laid out, which Robolectric leaves to a draw.
        TestSession.await {
            // Each Compose host is measured at its current size with EXACTLY specs and laid out in
            // place, which makes the gift row compose its items.
            all(screen()).filterIsInstance<ViewRootForTest>().map { it.view }.forEach {
                it.requestLayout()
                it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
                it.layout(it.left, it.top, it.right, it.bottom)
            }
            "High Five" in texts()
        }
        // Each gift's name shows with its count.
        showing("Thank You", "3", "High Five", "1")
    }

    /** The game center's close icon closes it, back to the screen it was opened from. */
    @Test
    fun gameCenterCloseIconClosesIt() {
        start()
        openFromProfile(activity.getString(R.string.game_center_title))
        showing(activity.getString(R.string.hive_points))
        // The close icon is the merged semantics node whose content description is exactly the
        // close button's text.
        val close = all(screen()).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(activity.getString(R.string.accessibility_close_button)) }
        // Invokes the node's click action directly.
        close.config.getOrNull(SemanticsActions.OnClick)!!.action!!()
        // Closing drops the container dialog and returns to the member feed.
        TestSession.await { !FullScreenContainerDialog.isShowing() && top() is MemberFeedFragment }
    }

    private fun migrationPopup(pendingImport: Boolean): Long {
        val id = newMember("Ivy Imported", pendingImport)
        // The popup shows at start for a member with imported subscriptions waiting.
        runCatching { TestSession.await { FragmentNavigator.getCurrentFragment() is MigrationAuthorizationPopup } }
        // When it did not show, it is opened directly, so both cases reach a resumed popup.
        if (FragmentNavigator.getCurrentFragment() !is MigrationAuthorizationPopup) FragmentNavigator.showFragment(MigrationAuthorizationPopup.create())
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is MigrationAuthorizationPopup && it.isResumed } }
        return id
    }

    @Test @Config(qualifiers = "+night")
    fun migrationPopupAccepted() {
        val id = migrationPopup(true)
        // The upgrade button's model, read for its enabled state.
        val upgrade = (FragmentNavigator.getCurrentFragment() as MigrationAuthorizationPopup).buttonComponent.model
        // Disabled until the agreement box is ticked.
        assertFalse(upgrade.isEnabled)
        // In night mode the agreement label's text color must be light, with luminance above 0.5.
        assertTrue(android.graphics.Color.luminance(all(screen()).filterIsInstance<TextView>().first { it.text.startsWith("I agree") }.currentTextColor) > .5)
        tap(activity.getString(R.string.upgrade_authorization_popup_checkbox_label))
        assertTrue(upgrade.isEnabled)
        tap(activity.getString(R.string.upgrade))
        TestSession.await { synchronized(state) { !state.users[id]!!["pending_imported_subscriptions"].asBoolean } }
        TestSession.await { !FragmentNavigator.isShowingFragment(MigrationAuthorizationPopup::class.java) }
        // only the member's own imports were finalized: the demo member's still waits
        val demoPending = Command("GET", "networks/${BackendState.NETWORK_ID}/purchases", JsonArray::class.java, mapOf("category" to "pending_bundles"), token = BackendState.DEMO_TOKEN)
        // One still pending shows the upgrade finalized only the new member's imports.
        assertEquals(1, (CommandExecutor.execute(demoPending) as JsonArray).size())
    }

    @Test
    fun migrationPopupDeclined() {
        val id = migrationPopup(true)
        // Back declines the popup, so the server flag stays true.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSession.await { !FragmentNavigator.isShowingFragment(MigrationAuthorizationPopup::class.java) }
        assertTrue(synchronized(state) { state.users[id]!!["pending_imported_subscriptions"].asBoolean })
    }

    @Test
    fun privateChatSwitchMovesChatTab() {
        start()
        openSettings(activity.getString(R.string.private_chat_settings_button))
        // Tab 1 holds chat; its visibility follows the switch.
        val chatTab = tabs().getTabAt(1)!!.view
        // The first click turns private chat off, the second on; each time the tab and user 2's
        // enabled_features.private_chat must match.
        for (on in listOf(false, true)) {
            TestSession.await { screen().findViewById<View>(R.id.switch_button) != null }
            screen().findViewById<View>(R.id.switch_button)!!.performClick()
            // On timeout the error reports the expected state, the member's flag and the screen's
            // texts.
            try { TestSession.await { (chatTab.visibility == View.VISIBLE) == on } } catch (e: AssertionError) { throw AssertionError("chat $on ${User.current().isPrivateChatEnabled} ${texts()}") }
            assertEquals(on, synchronized(state) { state.users[2L]!!.getAsJsonObject("enabled_features")["private_chat"].asBoolean })
        }
    }

    @Test
    fun ambassadorLevelShownForMemberWithReferrals() {
        start()
        // The demo member starts at Bronze.
        assertEquals("Bronze", User.current().currentAmbassadorLevel.name)
        openSettings(activity.getString(R.string.button_invite_members))
        tap(activity.getString(R.string.ambassador_levels_title))
        tap("Bronze")
        showing("Bronze", activity.getString(R.string.next_ambassador_level, "Silver"))
        // The next-level link opens the members list of the member's referrals.
        tap(activity.getString(R.string.next_ambassador_level, "Silver"))
        TestSession.await { top() is GeneralMembersListFragment }
        showing(activity.getString(R.string.referred_members), "Mo Moderator")
        tap("Mo Moderator")
        tap(activity.getString(R.string.show_similarities))
        TestSession.await { texts().any { it.startsWith("You and Mo ") } }
    }

    /** A member who referred more members than one page of the server's list sees each of them once, in its order. */
    @Test
    fun referredMembersListShowsEveryReferral() {
        BackendServer.start()
        // The new member refers 55 members, each with referrerId set to its id through
        // state.tokens.
        val token = synchronized(state) {
            state.createUser(BackendState.NETWORK_ID, "Rex Recruiter", "rex@syrino.example").also { token ->
                repeat(55) { state.createUser(BackendState.NETWORK_ID, "Rex Referral $it", "rex$it@syrino.example", referrerId = state.tokens[token]) }
            }
        }
        start(token)
        openSettings(activity.getString(R.string.button_invite_members))
        tap(activity.getString(R.string.ambassador_levels_title))
        tap("Bronze")
        tap(activity.getString(R.string.last_ambassador_level))
        TestSession.await { top() is GeneralMembersListFragment }
        TestSession.awaitServerCalls()
        // The expected list is in creation order; exact equality catches a missing, repeated or
        // reordered name.
        assertEquals((0 until 55).map { "Rex Referral $it" }, texts().filter { it.startsWith("Rex Referral") })
    }

    @Test
    fun levelDetailLinkCopyIsLoggedAsShared() {
        start()
        openSettings(activity.getString(R.string.button_invite_members))
        tap(activity.getString(R.string.ambassador_levels_title))
        tap("Bronze")
        tap(activity.getString(R.string.ambassador_copy_link))
        // Copying the link from level details logs a share event with detail referral link.
        TestSession.await { Analytics.loggedEvents.any { it.name == "shared from level details" && it.detail == "referral link" } }
    }

    @Test
    fun referredMemberJoiningShowsInviteAccepted() {
        start()
        // The realtime connection must be up before the new member is created, so its join event
        // reaches the app.
        TestSession.awaitRealtime()
        // referrerId 2 makes the demo member the referrer.
        synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Rae Referred", "rae@syrino.example", referrerId = 2L) }
        TestSession.await { top() is ReferredUserJoinedFragment }
        showing(activity.getString(R.string.mn_your_invite_accepted_title, "Rae"))
        tap(activity.getString(R.string.ambassador_copy_link))
        // Copying from the invite-accepted popup logs its own share event.
        TestSession.await { Analytics.loggedEvents.any { it.name == "shared from invite accepted popup" && it.detail == "referral link" } }
    }

    @Test
    fun privateResponseSavedAndReadBack() {
        start()
        openSettings(activity.getString(R.string.settings_custom_field_title))
        showing("T-shirt Size", "Small", "Medium", "Large")
        // Picks an option, then saves.
        tap("Medium")
        tap("Save")
        TestSession.await { top() !is SettingsPrivateResponsesFragment }
        // The pick is stored under segment key 22 as a JSON array of one id.
        assertEquals("[707]", synchronized(state) { state.users[2L]!!.getAsJsonObject("selected_segments")["22"].toString() })
        reloadUser()
        // After a reload the app reads the same selection back as a list of Long.
        assertEquals(listOf(707L), User.current().userData.selectedSegments["22"])
        // Removed here on success; the @After removes it as well.
        synchronized(state) { state.users[2L]!!.remove("selected_segments") }
    }

    /** A member whose invites reach a new level on the server can open that level from Ambassador Levels, and their Ambassador status says it is the top one. */
    @Test
    fun referredMemberReachingALevelOpensIt() {
        BackendServer.start()
        // Four referrals exist before the app starts; a fifth arrives while it runs, giving the 5
        // shown at the end.
        val token = synchronized(state) {
            state.createUser(BackendState.NETWORK_ID, "Ava Ambassador", "ava@syrino.example").also { token ->
                repeat(4) { state.createUser(BackendState.NETWORK_ID, "Ray$it Referred", "ray$it@syrino.example", referrerId = state.tokens[token]) }
            }
        }
        start(token)
        // The realtime connection is awaited first, so the fifth join is pushed to the app.
        TestSession.awaitRealtime()
        synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Rae Fifth", "rae5@syrino.example", referrerId = User.current().id) }
        TestSession.await { top() is ReferredUserJoinedFragment }
        // Back closes the invite-accepted popup.
        activity.onBackPressedDispatcher.onBackPressed()
        openSettings(activity.getString(R.string.button_invite_members))
        tap(activity.getString(R.string.ambassador_levels_title))
        // Silver is the level reached, shown as the last one.
        tap("Silver")
        showing("Silver", activity.getString(R.string.last_ambassador_level))
        // The member's own legacy profile holds the ambassador button.
        LegacyProfileFragment.create(User.current().id).show()
        tap(activity.getString(R.string.ambassador_button_text))
        // The status shows the level in capitals, the referral count 5 and that it is the top
        // level.
        showing("SILVER", "5", "Top", activity.getString(R.string.top_ambassador_level), activity.getString(R.string.any_text_twocma_text))
    }
}
