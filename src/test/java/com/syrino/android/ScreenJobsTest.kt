/*
 * Robolectric tests that drive MainActivity through on-screen taps, then check the in-process
 * backend's state, the shadowed system services or the logged analytics events. setUp clears the
 * remembered popup and starts the main activity. tearDown turns system notifications back on,
 * dismisses small and full-screen dialogs, waits until the container is gone and only then closes
 * the session. tap searches classic TextViews and merged Compose semantics nodes across every
 * window root, polling while the main looper's clock moves on. Tests that edit the current
 * member's server record run inside restoringMember, which puts the record back even when an
 * assertion fails.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.dialogs.SmallDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.google.gson.JsonParser
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs that the dispatchers outside app/ complete, reached from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ScreenJobsTest {

    /**
     * Assigned in setUp, so reading it before setUp throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so each read shadows the NotificationManager of whatever activity is current;
     * tearDown uses it to undo the setNotificationsEnabled(false) of the push test.
     */
    private val notifications get() = shadowOf(activity.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        TestSession.forgetPopup()
        activity = TestSession.startMain()
    }

    @After
    fun tearDown() {
        notifications.setNotificationsEnabled(true)
        // dismissAllowingStateLoss does not throw when the activity's state is already saved, so
        // the teardown still runs after a test that ended midway.
        activity.supportFragmentManager.fragments.filterIsInstance<SmallDialog>().forEach { it.dismissAllowingStateLoss() }
        FullScreenContainerDialog.forceDismissIfShowing()
        // Waiting here keeps the next test's setUp from finding this test's container dialog still
        // on screen.
        TestSession.await { !FullScreenContainerDialog.isShowing() }
        TestSession.close()
    }


    /** The roots of the windows on screen: the activity's, the popups' and the dialogs'. */
    private fun roots(): List<View> = listOf(activity.window.decorView) +
        activity.supportFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView } +
        listOfNotNull(FullScreenContainerDialog.getInstance()?.dialog?.window?.decorView)

    /** Waits for a shown view or Compose node with [text] and clicks it. */
    private fun tap(text: String) {
        // Holds the action found by the latest poll; it is set inside the polling lambda and run
        // only after polling stops.
        var click: (() -> Unit)? = null
        ticking {
            // Roots are searched in order: activity window, then dialog fragments, then the
            // full-screen container, so when two windows show the same text, the activity's match
            // wins.
            click = roots().flatMap(::all).filter { it.isShown }.firstNotNullOfOrNull { view ->
                when {
                    // On a Compose host, takes the first node of the merged tree that has an
                    // OnClick action and whose Text list holds an entry exactly equal to text; the
                    // returned click invokes that action.
                    view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).firstOrNull { node ->
                        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
                    }?.let { node -> { node.config[SemanticsActions.OnClick].action!!.invoke(); Unit } }
                    // For a TextView with equal text, walks up from the view itself to the first
                    // ancestor with click listeners, so a label inside a clickable row clicks the
                    // row; with no such ancestor the search moves on.
                    view is TextView && view.text.toString() == text ->
                        generateSequence(view as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.let { { it.performClick(); Unit } }
                    else -> null
                }
            }
            // ticking keeps polling, moving the looper 50 ms per poll, until a clickable match is
            // found.
            click != null
        }
        click!!()
        TestSession.await { true }
    }

    /**
     * Profile tab, then My posts, then Settings, then row; each step waits for its text, so the
     * screens may appear late.
     */
    private fun openSettings(row: String) {
        val main = FragmentNavigator.mainFragment!!
        // The await below checks that tab index 4 holds ProfileFragment.
        tabs().getTabAt(4)!!.select()
        TestSession.await { main.selectedContainer?.currentChildFragment is ProfileFragment }
        tap(ProfileFragment.MY_POSTS)
        tap(activity.getString(R.string.settings_title))
        tap(row)
    }

    @Test
    fun pushWhileSystemNotificationsAreOffLeadsToTheirSettings() {
        // The state object is also the lock; every read and write of it below runs inside
        // synchronized(state).
        val state = BackendServer.current().state
        // The current member's notification_delivery.push on the server; null when the object or
        // the key is missing, so an absent setting still compares equal later.
        fun serverPush() = synchronized(state) { state.users[User.current().id]!!.getAsJsonObject("notification_delivery")?.get("push")?.asBoolean }
        val before = serverPush()
        // With the app's notifications off in the shadow, the push switch is expected to lead to
        // system settings rather than save anything.
        notifications.setNotificationsEnabled(false)
        openSettings("Notifications")
        // The notifications screen may be the container's current fragment or the navigator's, so
        // both are tried.
        val screen = { (FullScreenContainerDialog.getInstance()?.currentFragment ?: FragmentNavigator.getCurrentFragment()) as? SettingsNotificationsFragment }
        TestSession.await { (screen()?.view?.let { all(it).count { v -> v.id == R.id.switch_button } } ?: 0) >= 2 }
        // Index 1 is the second switch_button under the screen; the await above guarantees at
        // least two.
        all(screen()!!.requireView()).filter { it.id == R.id.switch_button }[1].performClick()
        TestSession.await { activity.supportFragmentManager.fragments.any { it is SmallDialog && it.isResumed } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SmallDialog>().first().requireView()
        // In the dialog, the row whose text is the settings title is the one that opens system
        // settings.
        all(dialog).first { it is TextView && it.text.toString() == activity.getString(R.string.settings_title) }.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // An unchanged server value shows the tap led to system settings instead of saving a new
        // push setting.
        assertEquals(before, serverPush())
    }

    /** A post opened over Settings, which opened from My posts, takes the taps on its title: My posts' rows no longer lie under it. */
    @Test
    fun screenOverAPopupTakesTheTapsOnIt() {
        tabs().getTabAt(4)!!.select()
        tap(ProfileFragment.MY_POSTS)
        tap(activity.getString(R.string.settings_title))
        val post = PostDetailFragment.create(903)
        FragmentNavigator.showFragment(post)
        TestSession.await { all(post.requireView()).any { it is TextView && it.isShown && it.text == "Which day suits the Welcome Coffee?" } }
        val title = all(post.requireView()).first { it is TextView && it.text == "Which day suits the Welcome Coffee?" }
        // getLocationInWindow fills [x, y]; the touch goes to the title's center, e.g. x 40 and
        // width 200 give 140.
        val at = IntArray(2).also(title::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        // DOWN then UP, both with the same event time, are dispatched to the decor view rather
        // than to the title, so normal touch routing decides which window and view receive them.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + title.width / 2f, at[1] + title.height / 2f, 0))
        }
        TestSession.awaitServerCalls()
        // The post staying on top and no container dialog opening show that only the post handled
        // the touch.
        assertSame(post, FragmentNavigator.getCurrentFragment())
        assertFalse(FullScreenContainerDialog.isShowing())
    }

    @Test
    fun postMoreMenuReportsThePost() {
        val post = PostDetailFragment.create(903)
        FragmentNavigator.showFragment(post)
        TestSession.await { post.isResumed }
        // The first clickable ImageView in the post's view is taken as its more menu.
        all(post.requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()
        tap("Report post")
        // The report is logged with the post's id as a string.
        TestSession.await { Analytics.loggedEvents.any { it.name == "content_reported" && it.objectId == "903" } }
        TestSession.await { activity.supportFragmentManager.fragments.none { it is SmallDialog } }
    }

    @Test
    fun commentMoreMenuReportsTheComment() {
        val post = PostDetailFragment.create(904)
        FragmentNavigator.showFragment(post)
        // The long press sits inside the predicate: it runs only on a shown TextView ending with
        // the comment text, and polling repeats until a long press is handled.
        TestSession.await { all(post.requireView()).any { it is TextView && it.isShown && it.text.endsWith(": Welcome, Mia! Glad you found us.") && it.performLongClick() } }
        tap("More")
        tap("Report Comment")
        // The event must carry the reported comment's id, not the post's.
        TestSession.await { Analytics.loggedEvents.any { it.name == "content_reported" && it.objectId == "951" } }
    }

    /** Mia picks Reply on her comment, then deletes it: her next comment still goes in. */
    @Test
    fun commentDeletedAfterReplyIsPickedLeavesCommenting() {
        val post = PostDetailFragment.create(904)
        FragmentNavigator.showFragment(post)
        // A suffix of at most five digits keeps this run's comment text apart from comments left
        // by earlier runs.
        val run = System.nanoTime() % 100000
        // Matches the sender's display name prefix followed by the text, as the comment row shows
        // it.
        fun mine(text: String) = all(post.requireView()).firstOrNull { it is TextView && it.isShown && it.text == "Mia Member: $text" }
        fun send(text: String) {
            // Waiting for an existing comment first makes sure the comment list has loaded before
            // typing.
            TestSession.await { all(post.requireView()).any { it is TextView && it.isShown && it.text.endsWith("found us.") } }
            // The first shown EditText is the comment input.
            all(post.requireView()).filterIsInstance<EditText>().first { it.isShown }.setText(text)
            tap("Send")
            TestSession.await { mine(text) != null }
        }
        send("Gone soon $run")
        // Reply is picked first, then a new long press picks Delete, so the reply target is set
        // before its comment goes.
        for (pick in listOf("Reply", "Delete")) {
            TestSession.await { mine("Gone soon $run")?.performLongClick() == true }
            tap(pick)
        }
        // The second Delete confirms the deletion.
        tap("Delete")
        TestSession.await { mine("Gone soon $run") == null }
        // send waits for the new comment to appear, so it stalls if the deleted reply target stops
        // commenting.
        send("Still here")
    }

    /** Hana's badge Mentor, which the member picked too, is shared as well. */
    @Test
    fun otherMemberProfileShowsWhatTheyShare() = restoringMember { state ->
        val (first, space) = synchronized(state) {
            // JsonObject.add overwrites an existing selected_segments member, giving the current
            // member exactly this selection.
            state.users[User.current().id]!!.add("selected_segments", JsonParser.parseString("{\"21\":[704]}"))
            // The first name of user 1, and the name of the first space whose members include both
            // user 1 and the current member; first throws when no such space exists.
            state.users[1L]!!["first_name"].asString to
                state.spaces.values.first { state.spaceMembers[it["id"].asLong].orEmpty().containsAll(listOf(1L, User.current().id)) }["name"].asString
        }
        FragmentNavigator.showFragment(ProfileFragment.create(1))
        tap("Show similarities")
        // Polls every Compose text in every window for one sentence holding the first name, the
        // shared space and the badge.
        TestSession.await {
            roots().flatMap(::all).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.any { it.text.startsWith("You and $first share") && space in it.text && "Mentor" in it.text }
        }
    }

    /** Like [TestSession.await], with the main looper's clock moving on (for delayed work). */
    private fun ticking(condition: () -> Boolean) = TestSession.await {
        // Delivers Compose snapshot changes made outside composition so recomposition can be
        // scheduled, then runs main-looper tasks due within the next 50 ms.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Null while no full-screen container dialog is shown.
     */
    private fun popup() = FullScreenContainerDialog.getInstance()?.dialog?.window?.decorView

    /**
     * Like tap, but searches only the popup window, through TestSession.findTap, while the looper
     * clock moves on.
     */
    private fun tapPopup(text: String) { var tap: (() -> Unit)? = null; ticking { tap = popup()?.let { TestSession.findTap(it, text) }; tap != null }; tap!!() }

    /** Runs [steps] with the replacement server's state, then puts the member back on it as they were. */
    private fun restoringMember(steps: (BackendState) -> Unit) {
        val state = BackendServer.current().state
        // A deep copy taken under the lock, so edits made by steps do not reach it.
        val saved = synchronized(state) { state.users[User.current().id]!!.deepCopy() }
        // finally replaces the whole record with the copy, undoing every edit even when an
        // assertion in steps fails.
        try { steps(state) } finally { synchronized(state) { state.users[User.current().id] = saved } }
    }

    /** Opens the own legacy profile's editor, then its personal links editor. */
    private fun openPersonalLinks(): PersonalLinksEditFragment {
        // Shown as a popup, which tapPopup searches.
        LegacyProfileFragment.create(User.current().id).show()
        tapPopup("Edit profile")
        val title = activity.getString(R.string.personal_links)
        ticking { popup()?.let(::all).orEmpty().any { it.isShown && it is TextView && it.text == title } }
        // Finds the section title, then clicks the BadgeView among its parent's descendants, the
        // control next to that title.
        all(all(popup()!!).first { it.isShown && it is TextView && it.text == title }.parent as View).first { it is BadgeView }.performClick()
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is PersonalLinksEditFragment }
        // The links editor is the container's current fragment, as the ticking above waited for.
        return FullScreenContainerDialog.getInstance()!!.currentFragment as PersonalLinksEditFragment
    }

    @Test
    fun personalLinksAddButtonGivesAFocusedRowThatIsSaved() {
        restoringMember { state ->
            val links = openPersonalLinks()
            // Adding a row should give two fields, the new one second.
            tapPopup("+")
            val fields = all(links.requireView()).filterIsInstance<EditText>()
            assertEquals(2, fields.size)
            // The new row must take focus by itself.
            ticking { fields[1].isFocused }
            fields[1].setText("https://example.com/mira")
            // Losing focus starts resolving the link; the await below waits until exactly one item
            // has a resolved link.
            fields[1].clearFocus()
            TestSession.await { var resolved = 0; links.listCreator.iterateOnItems { if (it.model.hasResolvedLink) resolved++ }; resolved == 1 }
            // The first Done leaves the links editor for the profile editor; the second saves.
            tapPopup(activity.getString(R.string.done))
            ticking { FullScreenContainerDialog.getInstance()?.currentFragment !is PersonalLinksEditFragment }
            tapPopup(activity.getString(R.string.done))
            // Checks the server's saved personal_links as JSON text.
            TestSession.await { synchronized(state) { state.users[User.current().id]!!["personal_links"].toString().contains("https://example.com/mira") } }
        }
    }

    @Test
    fun personalLinksDoneWaitsForALinkBeingResolved() {
        restoringMember { state ->
            val links = openPersonalLinks()
            // The last EditText is the row being edited here.
            val field = all(links.requireView()).filterIsInstance<EditText>().last()
            field.requestFocus()
            field.setText("https://example.com/lee")
            field.clearFocus()
            // Right after losing focus the link is still resolving: some item must be busy when
            // Done is tapped.
            var busy = false
            links.listCreator.iterateOnItems { busy = busy || it.model.isBusy }
            assertTrue(busy)
            // Done is tapped at once, without waiting, while a link is still being resolved.
            TestSession.findTap(popup()!!, activity.getString(R.string.done))!!()
            ticking { FullScreenContainerDialog.getInstance()?.currentFragment !is PersonalLinksEditFragment }
            tapPopup(activity.getString(R.string.done))
            // The saved record holds the provider name, which appears only once resolution
            // finished, so Done waited for it.
            TestSession.await { synchronized(state) { state.users[User.current().id]!!["personal_links"].toString().contains("\"provider_name\":\"example.com\"") } }
        }
    }

    @Test
    fun ownLocationTapOpensTheEditorAtTheLocation() {
        restoringMember { state ->
            synchronized(state) { state.users[User.current().id]!!.addProperty("location", "Porto, Portugal") }
            // The location is set on the server record before signing in, so the session loads the
            // member with it.
            TestSession.signIn()
            FragmentNavigator.showFragment(ProfileFragment.create(User.current().id))
            tap("Porto, Portugal")
            // The editor opens with a target argument of Location, the field it scrolls to.
            TestSession.await { (FullScreenContainerDialog.getInstance()?.currentFragment as? ProfileEditFragment)?.arguments?.getSerializable("target") == ProfileEditScrollTarget.Location }
        }
    }
}
