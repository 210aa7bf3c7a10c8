/*
 * Drives the app's profile screens end to end under Robolectric against the in-process
 * BackendServer state. Each test opens a screen through FragmentNavigator or a
 * FullScreenContainerDialog, acts on it by tapping Compose semantics nodes or classic views, and
 * then waits until the server's stored JSON or the screen's texts show the result. Before each
 * test, saveProfile snapshots the current member's user JSON and segment list. After it, restore
 * waits for pending server calls, puts both back and closes any open dialog, so tests may change
 * the profile freely. The private helpers at the bottom gather views, Compose roots, semantics
 * nodes and texts across windows(), and the tap helpers and ticking build on them.
 */
package com.syrino.android

import android.view.MotionEvent
import android.os.SystemClock
import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.windows
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.File
import java.net.ServerSocket
import com.syrino.android.app.managers.AppConfig
import android.view.View
import android.view.ViewGroup
import com.syrino.android.features.members.screens.SpaceMembersFragment
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.syrino.android.data.models.Event
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The profile as a member meets it: viewing, both editors, avatar, links, location, badges and events. */
class ProfileJobsTest : MainTest() {

    @Before
    fun saveProfile() {
        // The user JSON is deep-copied, so tests that change the live stored object in place
        // cannot change the snapshot. The segment list is copied with toMutableList, so restore
        // puts back a list the test never touched.
        saved = synchronized(server) { server.users[User.current().id]!!.deepCopy() }
        types = server.memberSegments[User.current().id]!!.toMutableList()
    }

    /**
     * Segment ids the current member held before the test; restore writes this list back under the
     * member's id.
     */
    private lateinit var types: MutableList<Long>

    /** The member's profile as it was before the test, for the tests after it. */
    private lateinit var saved: JsonObject

    @After
    fun restore() {
        // Pending server calls finish first, so a save still on its way cannot land after the
        // restore and write the test's edits back over the snapshot.
        TestSession.awaitServerCalls()
        // Both maps are keyed by the id read from the snapshot itself, which is the id saveProfile
        // took from User.current().
        synchronized(server) { server.users[saved["id"].asLong] = saved; server.memberSegments[saved["id"].asLong] = types }
        // Closes any profile or editor dialog a test left open and waits until it is gone, so the
        // next test starts with no FullScreenContainerDialog showing.
        FullScreenContainerDialog.forceDismissIfShowing()
        TestSession.await { !FullScreenContainerDialog.isShowing() }
    }

    /**
     * A getter, so each use reads BackendServer.current().state again rather than keeping one
     * state object for the whole test.
     */
    private val server get() = BackendServer.current().state

    private companion object {
        /** A space that only the events test fills. */
        const val SPACE = 9999L
    }

    @Test
    fun otherMemberShowsBadgesTagsAndMiniBio() {
        // Takes the first stored space whose member list holds id 1 and keeps its name. orEmpty
        // makes a space with no member entry count as having no members; first throws if no space
        // qualifies.
        val space = server.spaces.values.first { 1L in server.spaceMembers[it["id"].asLong].orEmpty() }["name"].asString
        FragmentNavigator.showFragment(ProfileFragment.create(1))
        // The wait ends only when the profile line, the badge name, the interests label and the
        // shared space's name are all among the texts.
        TestSession.await { texts().containsAll(listOf("Runs the community", "Bronze", activity.getString(R.string.interests), space)) }
        // a space she shares opens
        tap(space)
        // The safe cast keeps the condition false until a FlexSpaceFragment for that exact space
        // name is the current fragment.
        TestSession.await { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.space?.name == space }
    }

    /** A profile that failed to load while the server was out of reach loads on Retry once it is back. */
    @Test
    fun profileFailedOfflineLoadsOnRetry() {
        val online = AppConfig.serverUrl
        // ServerSocket(0) binds a free local port and use closes it at once, so the URL points at
        // a port where nothing listens and the profile request fails to connect.
        AppConfig.serverUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        try {
            FragmentNavigator.showFragment(ProfileFragment.create(1))
            TestSession.await { "Retry" in texts() }
        } finally {
            AppConfig.serverUrl = online
        }
        tap("Retry")
        TestSession.await { "Runs the community" in texts() }
    }

    /** A badge's popup counts the members who hold it: Hana alone holds Mentor, and once Mia takes it, two. */
    @Test
    fun badgePopupCountsItsHolders() {
        FragmentNavigator.showFragment(ProfileFragment.create(1))
        TestSession.await { activity.getString(R.string.interests) in texts() }
        tap(activity.getString(R.string.interests))
        // ticking moves the main looper's clock on each poll, so work the badge list posts with a
        // delay can run before the check.
        ticking { "Mentor" in texts() }
        tap("Mentor")
        ticking { "1 member" in texts() }
        // The current member gains segment 704 while the popup is still open; the popup is then
        // closed and reopened, and the new one must count two holders.
        synchronized(server) { server.memberSegments[User.current().id]!! += 704L }
        activity.onBackPressedDispatcher.onBackPressed()
        ticking { "1 member" !in texts() }
        tap("Mentor")
        ticking { "2 members" in texts() }
    }

    @Test
    fun composeEditorSavesNameAndMiniBio() {
        openEditor()
        // Every node with a SetText action is an editable field, and the test relies on their
        // order: index 0 takes the first name and index 2 the mini bio, as the asserts below
        // confirm.
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Mira"))
        fields[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Loves knitting"))
        tap(activity.getString(R.string.done))
        // the phone turns before the answer comes: the editor and its spinner still close
        activity.recreate()
        // The recreate runs before this wait, so the save must survive the activity being rebuilt.
        TestSession.await { server.users[User.current().id]!!["mini_bio"]?.asString == "Loves knitting" }
        assertEquals("Mira", server.users[User.current().id]!!["first_name"].asString)
        // A single window left means neither the editor dialog nor a spinner is still showing
        // after the recreate.
        TestSession.await { texts().containsAll(listOf("Loves knitting", User.current().fullName)) && "Mira" in User.current().fullName && windows().size == 1 }
        // Her earlier comment shows the new name too.
        FragmentNavigator.showFragment(PostDetailFragment.create(901))
        // The comment line reads as the member's full name, then ": ", then the comment text, so
        // it only matches once the new name is in place.
        TestSession.await { "${User.current().fullName}: Thanks for the warm welcome!" in texts() }
    }

    /** Back on the editor asks first, and leaving drops the typed bio, which the member's next save would send. */
    @Test
    fun composeEditorLeftWithBackDropsItsEdits() {
        openEditor()
        // Index 2 is the mini bio field, as in the save test.
        nodes().filter { SemanticsActions.SetText in it.config }[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Unsaved bio"))
        FragmentNavigator.handleBackPressed()
        ticking { "Leave without saving?" in texts() }
        // The last view with the Leave label is taken, since the label can appear more than once
        // across the windows' views.
        tapView(activity.getString(R.string.leave), last = true)
        // isDirty false and an unchanged bio mean the local user kept nothing of the typed edit
        // that a later save could send.
        TestSession.await { !User.current().isDirty && User.current().userData.miniBio != "Unsaved bio" }
    }

    /** Opening an editor is no edit: Back or Cancel with nothing typed closes it without asking. */
    @Test
    fun editorsLeftUneditedCloseWithoutAsking() {
        openEditor()
        FragmentNavigator.handleBackPressed()
        // With nothing typed, Back alone must close the dialog; no confirmation step is answered
        // in between.
        ticking { !FullScreenContainerDialog.isShowing() }
        openLegacyEditor(activity.getString(R.string.mini_bio_hint))
        tapView(activity.getString(R.string.cancel))
        // Cancel on the untouched legacy editor returns straight to the legacy profile.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment }
    }

    @Test
    fun editorsWithEditsAreNotSwipedAway() {
        openEditor()
        nodes().filter { SemanticsActions.SetText in it.config }[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Swiped bio"))
        swipeDown()
        // Checked right after the swipe's single tick: the Compose editor with an edit is still
        // the dialog's current fragment.
        assertTrue(FullScreenContainerDialog.getInstance()?.currentFragment is ProfileEditFragment)
        // The dialog is closed by force so the legacy half starts with no dialog showing.
        FullScreenContainerDialog.forceDismissIfShowing()
        openLegacyEditor(activity.getString(R.string.mini_bio_hint)).setText("Swiped bio")
        swipeDown()
        assertTrue(FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileEditFragment)
    }

    /**
     * Sends one downward drag to the dialog's decor view. All five events share one down time, and
     * event i is stamped i * 10 ms later, so the gesture lasts 40 ms and moves 390 px down at a
     * fixed x, with the final point repeated.
     */
    private fun swipeDown() {
        // The dialog, its window and its decor view must all exist; a missing one throws at its
        // !!.
        val root = FullScreenContainerDialog.getInstance()!!.dialog!!.window!!.decorView
        val at = SystemClock.uptimeMillis()
        listOf(10f, 100f, 300f, 400f, 400f).forEachIndexed { i, y -> root.dispatchTouchEvent(MotionEvent.obtain(at, at + i * 10, if (i == 0) 0 else if (i < 4) 2 else 1, 100f, y, 0)) }
        // One ticking pass moves the main looper 50 ms, so any dismissal the gesture posted has
        // run before the caller asserts.
        ticking { true }
    }

    @Test
    fun pickedLocationSaves() {
        openEditor()
        // The location row shows the saved location or, when it is blank, the placeholder string,
        // so the tap looks for whichever applies.
        tap(User.current().location.ifBlank { activity.getString(R.string.profile_location) })
        ticking { windows().flatMap(::views).any { it is EditText } }
        // single throws if the search screen shows more than one EditText, so the typed prefix
        // reaches the only field.
        windows().flatMap(::views).filterIsInstance<EditText>().single().setText("Lis")
        ticking { windows().flatMap(::views).any { it is TextView && it.text == "Lisbon, Portugal" } }
        windows().flatMap(::views).first { it is TextView && it.text == "Lisbon, Portugal" }.performClick()
        // Done must be on screen again along with the picked place, meaning the search closed back
        // into the editor.
        ticking { "Lisbon, Portugal" in texts() && activity.getString(R.string.done) in texts() }
        tap(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["location"]?.asString == "Lisbon, Portugal" }
    }

    @Test
    fun memberEventsLoadSecondPageOnScroll() {
        // Taken in UTC; every start time below is an offset in days from this moment.
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        synchronized(server) {
            // Meetup 0 is past: the list, like the profile's section, holds the upcoming ones
            server.eventInstances[SPACE] = (0..12).map { i ->
                JsonObject().apply {
                    // Thirteen instances, with ids and event ids from 9000 to 9012. Each lists
                    // member 3 as its only attendee, and member 3's profile is the one opened
                    // below.
                    addProperty("id", 9000 + i)
                    addProperty("event_id", 9000 + i)
                    addProperty("title", "Meetup $i")
                    add("event", JsonObject().apply { addProperty("title", "Meetup $i") })
                    // The index is zero-padded to six digits, so 9000 becomes "009000" and 9012
                    // becomes "009012"; each instance has its own.
                    addProperty("index", "%06d".format(9000 + i))
                    // Instance 0 starts 30 days back, and any other instance i starts i days
                    // ahead; Meetup 3, for example, starts three days from now. Each one ends an
                    // hour after it starts.
                    addProperty("starts_at", now.plusDays(if (i == 0) -30L else i.toLong()).toString())
                    addProperty("ends_at", now.plusDays(if (i == 0) -30L else i.toLong()).plusHours(1).toString())
                    add("attendee_ids", JsonArray().apply { add(3) })
                }
            }.toMutableList()
        }
        try {
            FragmentNavigator.showFragment(ProfileFragment.create(3))
            TestSession.await { "Meetup 1" in texts() }
            // The last See more label is taken, since the profile can show more than one.
            tap(activity.getString(R.string.see_more), last = true)
            ticking { FullScreenContainerDialog.getInstance()?.currentFragment is MemberEventsListFragment }
            val list = FullScreenContainerDialog.getInstance()!!.currentFragment as MemberEventsListFragment
            // The first page must hold at least ten items before the card is inspected.
            ticking { list.adapter.items.size >= 10 }
            // a Meetup has no place: its card leaves the line out; its date gives the year
            val card = views(views(list.requireView()).first { it is TextView && it.text == "Meetup 1" }.parent as View)
            assertEquals(2, card.count { it is TextView && it.isShown })
            // The date line must contain a comma, a four-digit year and then " ·", which is the
            // text that carries the year.
            assertTrue(card.any { it is TextView && Regex(", \\d{4} ·") in it.text })
            // Scrolling to position 10 brings the list's end into view, which is where the second
            // page is expected to load.
            views(list.requireView()).filterIsInstance<RecyclerView>().single().scrollToPosition(10)
            ticking { list.adapter.items.size == 12 }
            // Exactly twelve items means instances 1 to 12 with the past one left out. Twelve
            // distinct indexes show that the second page added no duplicates.
            assertEquals(12, list.adapter.items.map { (it as Event).instanceIndex }.distinct().size)
        } finally {
            synchronized(server) { server.eventInstances.remove(SPACE) }
        }
    }

    @Test
    fun legacyEditorSavesAndAsksBeforeLeaving() {
        val field = openLegacyEditor(activity.getString(R.string.mini_bio_hint))
        // The field's text colour is not white, so it reads on the editor's light background.
        assertFalse(Color.WHITE == field.currentTextColor)
        field.setText("Bakes bread")
        tapView(activity.getString(R.string.cancel))
        ticking { "Leave without saving?" in texts() }
        // The confirmation's own Cancel, the last view with that label, keeps the editor open with
        // the typed bio still in it.
        tapView(activity.getString(R.string.cancel), last = true)
        ticking { "Leave without saving?" !in texts() }
        tapView(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["mini_bio"]?.asString == "Bakes bread" }
        // After a successful Done, the dialog returns to the legacy profile.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment }
    }

    /** A mini bio saved in the legacy editor while the profile's own load is on its way shows when that load's answer lands late. */
    @Test
    fun legacyEditorSavedWhileTheProfileLoadsShowsTheSave() {
        val me = User.current().id
        // The stored bio element as it was, kept so finally can put it back.
        val before = synchronized(server) { server.users[me]!!["mini_bio"] }
        var first = true
        // Only the first request to this member's profile path is slowed. first.also returns the
        // old value and then sets it to false, so it returns true once and every later matching
        // request passes at normal speed.
        TestSession.slow { it.contains("/members/$me?") && first.also { first = false } }
        try {
            // Opened before the slowed profile load answers, so the save races that load.
            openLegacyEditorAtOnce().setText("Bakes rye")
            tapView(activity.getString(R.string.done))
            TestSession.await { synchronized(server) { server.users[me]!!["mini_bio"]?.asString } == "Bakes rye" }
            // Waiting on pending calls lets the delayed load answer land, so the check below sees
            // the screen after that late answer.
            TestSession.awaitServerCalls()
            ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment && "Bakes rye" in texts() }
        } finally {
            // Clears the delay rule so no later test's requests are slowed.
            TestSession.slow { false }
            synchronized(server) { server.users[me]!!.add("mini_bio", before) }
        }
    }

    /** Opens the legacy editor from the own profile before the profile is loaded, at the mini bio. */
    private fun openLegacyEditorAtOnce(): EditText {
        // Unlike openLegacyEditor, this does not wait for the following count, so the editor can
        // open while the profile's load is still pending.
        LegacyProfileFragment.create(User.current().id).show()
        ticking { "Edit profile" in texts() }
        tapView("Edit profile")
        val hint = activity.getString(R.string.mini_bio_hint)
        ticking { windows().flatMap(::views).any { it is EditText && it.hint?.toString() == hint } }
        // first takes the field whose hint is the mini bio hint; it throws if none is shown.
        return windows().flatMap(::views).filterIsInstance<EditText>().first { it.hint?.toString() == hint }
    }

    /** The phone turns before the legacy editor's save is answered: the spinner the turn made again closes. */
    @Test
    fun legacyEditorTurnedWhileSavingLeavesNoSpinner() {
        openLegacyEditor(activity.getString(R.string.mini_bio_hint)).setText("Bakes bread")
        // The tap and the recreate both run while this thread holds the server state's monitor,
        // the same lock the tests take around their server edits.
        synchronized(server) { tapView(activity.getString(R.string.done)); activity.recreate() }
        TestSession.await { server.users[User.current().id]!!["mini_bio"]?.asString == "Bakes bread" }
        // MBApplication.mainActivity is read after the recreate, so the check looks at the rebuilt
        // activity's fragments, where a spinner made again would sit.
        ticking { MBApplication.mainActivity.supportFragmentManager.fragments.none { it is LoadingDialog } }
    }

    @Test
    fun legacyEditorAsksAboutMeQuestions() {
        openLegacyEditor(activity.getString(R.string.about_me_hint))
        tapView(activity.getString(R.string.generate_with_ai))
        // Both prompts must be shown together after the AI button is tapped.
        ticking { texts().containsAll(listOf("What do you do?", "What do you hope to find in Syrino Community?")) }
    }

    @Test
    fun personalLinkSavesAndInvalidIsRefused() {
        openLegacyEditor(activity.getString(R.string.mini_bio_hint))
        // The Personal links title view, found among all windows' views.
        val title = windows().flatMap(::views).first { it is TextView && it.text == activity.getString(R.string.personal_links) }
        // The clickable BadgeView inside the title's parent opens the links editor.
        views(title.parent as View).first { it is BadgeView }.performClick()
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is PersonalLinksEditFragment }
        val links = FullScreenContainerDialog.getInstance()!!.currentFragment as PersonalLinksEditFragment
        val field = views(links.requireView()).filterIsInstance<EditText>().single()
        // Each entry focuses the field, sets the text and clears focus, so the field sees focus
        // leave after every change, as when a member moves on.
        fun enter(text: String) = field.run { requestFocus(); setText(text); clearFocus() }
        enter("not a link")
        ticking { field.error == activity.getString(R.string.invalid_link) }
        tapView(activity.getString(R.string.done), last = true)
        ticking { activity.getString(R.string.invalid_link) in texts() }
        // The invalid link is refused: the error text shows and the same links editor stays
        // current.
        assertEquals(links, FullScreenContainerDialog.getInstance()!!.currentFragment)
        enter("example.com/mira")
        // iterateOnItems overwrites resolved for each item, so the condition reads the last item's
        // flag.
        ticking { var resolved = false; links.listCreator.iterateOnItems { resolved = it.model.hasResolvedLink }; resolved }
        tapView(activity.getString(R.string.done), last = true)
        // The links editor must close back to a screen that shows the link's host.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment !is PersonalLinksEditFragment && "example.com" in texts() }
        tapView(activity.getString(R.string.done))
        // The serialized personal_links JSON must contain the https form of the entered link.
        TestSession.await { server.users[User.current().id]!!["personal_links"].toString().contains("https://example.com/mira") }
    }

    @Test
    fun legacyEditorLeftWithoutSavingDropsThePickedCover() {
        pickLegacyCover()
        tapView(activity.getString(R.string.cancel))
        ticking { "Leave without saving?" in texts() }
        tapView(activity.getString(R.string.leave), last = true)
        // After Leave, the legacy profile is back and the local user holds no pending change, so
        // the picked cover is gone.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment && !User.current().isDirty }
        openLegacyEditor(activity.getString(R.string.mini_bio_hint)).setText("Bakes bread")
        tapView(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["mini_bio"]?.asString == "Bakes bread" }
        // orEmpty makes a missing url count as empty; the later bio save must not carry the
        // dropped cover.
        assertEquals("", server.users[User.current().id]!!["background_image_url"]?.asString.orEmpty())
    }

    private fun pickLegacyCover() {
        openLegacyEditor(activity.getString(R.string.mini_bio_hint))
        tapView("Change cover photo")
        ticking { "Choose a cover photo" in texts() }
        // Finds the semantics node list of the Compose root that holds the "Choose a cover photo"
        // text, so the click below stays inside that chooser and not the editor behind it.
        val dialog = windows().flatMap(::roots).map { it.semanticsOwner.getAllSemanticsNodes(true) }.first { n -> n.any { "Choose a cover photo" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        // Invokes the first node in that chooser with a click action, which the test takes as
        // picking a cover.
        dialog.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        ticking { "Choose a cover photo" !in texts() }
    }

    @Test
    fun pickedCoverIsUploaded() {
        pickLegacyCover()
        // the editor shows the picked cover behind its fields
        assertEquals(View.VISIBLE, ((FullScreenContainerDialog.getInstance()!!.currentFragment!!.requireView() as ViewGroup).getChildAt(0) as ImageView).visibility)
        tapView(activity.getString(R.string.done))
        // An uploaded image's URL starts with the server's base URL followed by images/.
        TestSession.await { server.users[User.current().id]!!["background_image_url"]?.asString.orEmpty().startsWith(server.baseUrl + "images/") }
        // The local user must also carry the stored cover URL, not only the server.
        TestSession.await { User.current().userData.backgroundImageUrl == server.users[User.current().id]!!["background_image_url"].asString }
        // opened again, the editor shows the saved cover behind its fields
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment }
        tapView("Edit profile")
        // The safe cast and let keep the condition false until a legacy editor with a created view
        // is current.
        ticking { (FullScreenContainerDialog.getInstance()?.currentFragment as? LegacyProfileEditFragment)?.view?.let { ((it as ViewGroup).getChildAt(0) as ImageView).visibility == View.VISIBLE } == true }
    }

    @Test
    fun pickedAvatarIsUploadedAndShows() {
        openEditor()
        // Finds the node whose click action carries the "Change profile photo" label and runs that
        // action.
        nodes().first { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Change profile photo" }.config[SemanticsActions.OnClick].action!!.invoke()
        // Permissions are granted so the camera screen can open.
        TestSession.allowPermissions(activity)
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is CameraFragment }
        tapView("Choose from gallery")
        // Writes an 8 by 8 ARGB bitmap as a PNG at quality 100 into the cache directory, to serve
        // as the picked image.
        val file = File(activity.cacheDir, "avatar.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The Robolectric shadow gives the activity a RESULT_OK answer carrying the file's URI for
        // the next activity started for a result, which is the gallery request made by the tap
        // above.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        // The editor must be current again with its editable fields composed before Done is
        // tapped.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is ProfileEditFragment && nodes().any { SemanticsActions.SetText in it.config } }
        tap(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["avatar_url"]?.asString.orEmpty().startsWith(server.baseUrl + "images/") }
        // The avatar node's content description holds the member's full name once the new photo
        // shows.
        ticking { nodes().any { User.current().fullName in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
    }

    /** The editor lists every public custom field, past the first page of 20. */
    @Test
    fun editorListsEveryCustomField() {
        // Reflection reaches the server state's private stores list and takes the element whose
        // class is named CommunityStore; first throws if none matches.
        val community = (server.javaClass.getDeclaredField("stores").apply { isAccessible = true }.get(server) as List<*>).first { it!!.javaClass.simpleName == "CommunityStore" }!!
        // That store's private customFields map, keyed by field id.
        val fields = community.javaClass.getDeclaredField("customFields").apply { isAccessible = true }.get(community) as MutableMap<Long, JsonObject>
        // Copies field 20 twenty times, with ids 9001 to 9020 and titles such as "Field 9013".
        // getValue throws if field 20 is missing, and onEach returns the range so finally removes
        // exactly these ids.
        val added = (9001L..9020L).onEach { synchronized(server) { fields[it] = fields.getValue(20L).deepCopy().apply { addProperty("id", it); addProperty("title", "Field $it") } } }
        try {
            openEditor()
            // Field 9020 is the last one added, so seeing it means the editor read past the first
            // page.
            ticking { "Field 9020" in texts() }
        } finally {
            synchronized(server) { added.forEach { fields.remove(it) } }
        }
    }

    @Test
    fun customFieldTagShowsThePickAndOpensItsField() {
        // selected_segments maps field 21 to a list holding segment 704. Signing in again makes
        // the app load the changed profile.
        synchronized(server) { server.users[User.current().id]!!.add("selected_segments", JsonParser.parseString("{\"21\":[704]}")) }
        TestSession.signIn()
        // the pick is a badge of the profile, listed from its badge bar
        FragmentNavigator.showFragment(ProfileFragment.create(User.current().id))
        TestSession.await { activity.getString(R.string.interests) in texts() }
        tap(activity.getString(R.string.interests))
        // The badge bar's interests entry leads to the badge list, which must show the pick.
        ticking { FragmentNavigator.getCurrentFragment() is BadgeListFragment && "Mentor" in texts() }
        openEditor()
        ticking { texts().containsAll(listOf("Badges", "Mentor")) }
        // The last Mentor text is the editor's badge, not one left on the screen below.
        tap("Mentor", last = true)
        // The drilldown must open on field 21, the field the pick was stored under.
        ticking { (FullScreenContainerDialog.getInstance()?.currentFragment as? CustomFieldsDrilldownFragment)?.viewModel?.field?.id == 21L }
    }

    /** A pick under Member Type, where the segment prompt leads, is her member type. */
    @Test
    fun memberTypePickedUnderItsFieldIsTheMemberType() {
        openEditor()
        ticking { "+" in texts() }
        tap("+")
        // the rows aren't laid out here: the model's toggle is what a row's tap runs
        ticking { (FullScreenContainerDialog.getInstance()?.currentFragment as? CustomFieldsDrilldownFragment)?.viewModel?.run { options.firstOrNull { it.title == "Designer" }?.also(::toggle) } != null }
        // The last Done is the drilldown's own, not the editor's behind it.
        tap(activity.getString(R.string.done), last = true)
        ticking { "Designer" in texts() }
        tap(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["segment_title"]?.asString == "Designer" }
    }

    @Test
    fun memberTypePickerOffersEveryTypeAndSaves() {
        openEditor()
        ticking { "Engineer" in texts() }
        tap("Engineer")
        ticking { listOf("Designer", "Founder").all { it in texts() } }
        tapView("Designer")
        ticking { "Designer" in texts() && activity.getString(R.string.done) in texts() }
        tap(activity.getString(R.string.done))
        // Both the stored segment title and a clean local user are needed, so the picked type was
        // saved and not left pending.
        TestSession.await { server.users[User.current().id]!!["segment_title"]?.asString == "Designer" && !User.current().isDirty }
        // Search finds her among the Designers.
        val main = FragmentNavigator.mainFragment!!
        FragmentNavigator.handleBackPressed()
        // Tab index 2 is expected to hold a screen with a search field.
        tabs().getTabAt(2)!!.select()
        ticking { main.selectedContainer?.currentChildFragment?.view?.let(::views)?.any { it is EditText } == true }
        val screen = main.selectedContainer!!.currentChildFragment!!.requireView().also { views(it).filterIsInstance<EditText>().first().setText("designer") }
        // findTap returns an action or null; invoking it gives Unit, so the wait ends at the first
        // successful tap on a Designer result.
        ticking { TestSession.findTap(screen, "Designer")?.invoke() != null }
        // The member list reached from the Designer result must show the expected member.
        ticking { (FragmentNavigator.getCurrentFragment() as? SpaceMembersFragment)?.view?.let(::views)?.any { it is TextView && it.text == "Mia Member" } == true }
    }

    /** Typed back to "Alpha" while its second page is on its way, the location search lists each place once when that page lands late. */
    @Test
    fun locationTypedBackWhileItsNextPageLoadsListsEachOnce() {
        // Twenty-five places, ids alpha-1 to alpha-25, all matching the prefix typed below.
        val added = (1..25).map { i -> JsonObject().apply { addProperty("id", "alpha-$i"); addProperty("location", "Alpha Town $i") } }
        synchronized(server) { server.locations += added }
        var first = true
        // Only the first request for page 2 of the location search is slowed, with the same
        // one-shot flag as in the profile-load test.
        TestSession.slow { "/locations?page=2" in it && first.also { first = false } }
        try {
            openEditor()
            tap(User.current().location.ifBlank { activity.getString(R.string.profile_location) })
            ticking { windows().flatMap(::views).any { it is EditText } }
            val field = windows().flatMap(::views).filterIsInstance<EditText>().single()
            fun shown(place: String) = windows().flatMap(::views).count { it is TextView && it.text == place }
            field.setText("Alpha")
            // first turns false once the page-2 request has been seen, so that request is in
            // flight before typing goes on.
            ticking { !first }
            field.setText("Alpha Town 1")
            // The narrower text leaves Alpha Town 2 unlisted, showing that the list was replaced
            // rather than appended.
            ticking { shown("Alpha Town 2") == 0 }
            field.setText("Alpha")
            ticking { shown("Alpha Town 25") > 0 }
            TestSession.awaitServerCalls()
            // Five more 50 ms passes give anything the late page posted time to run.
            repeat(5) { ticking { true } }
            // Alpha Town 25 must appear in exactly one view, not once from the new search and
            // again from the late page.
            assertEquals(1, shown("Alpha Town 25"))
        } finally {
            TestSession.slow { false }
            synchronized(server) { server.locations.removeAll(added) }
        }
    }

    @Test
    fun composeEditorClearsLocationAndPicksCover() {
        synchronized(server) { server.users[User.current().id]!!.addProperty("location", "Porto, Portugal") }
        // Signing in again makes the app load the stored location before the editor opens.
        TestSession.signIn()
        openEditor()
        ticking { "Clear location" in texts() }
        tap("Clear location")
        // The clear control disappears once the location is emptied.
        ticking { "Clear location" !in texts() }
        tap("Change cover photo")
        ticking { "Choose a cover photo" in texts() }
        // The same chooser lookup as in pickLegacyCover, here from the Compose editor.
        val dialog = windows().flatMap(::roots).map { it.semanticsOwner.getAllSemanticsNodes(true) }.first { n -> n.any { "Choose a cover photo" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        dialog.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // A node described as the new cover photo shows that the pick reached the editor.
        ticking { nodes().any { "New cover photo" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        tap(activity.getString(R.string.done))
        TestSession.await { server.users[User.current().id]!!["background_image_url"]?.asString.orEmpty().startsWith(server.baseUrl + "images/") }
        // The location is stored as an empty string rather than kept as it was.
        assertEquals("", server.users[User.current().id]!!["location"].asString)
    }

    @Test
    fun composeEditorClearsPersonalLinks() {
        // Stores a single link and signs in again so the editor shows it.
        synchronized(server) { server.users[User.current().id]!!.add("personal_links", JsonParser.parseString("[{\"url\":\"https://example.com/mia\"}]")) }
        TestSession.signIn()
        openEditor()
        ticking { "https://example.com/mia" in texts() }
        tap("Clear links")
        ticking { "https://example.com/mia" !in texts() }
        tap(activity.getString(R.string.done))
        // The links serialize as an empty JSON array once cleared.
        TestSession.await { server.users[User.current().id]!!["personal_links"]?.toString() == "[]" }
    }

    @Test
    fun legacyViewMyProfileOpensTheProfile() {
        val label = activity.getString(R.string.view_my_profile)
        LegacyProfileFragment.create(User.current().id).show()
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment && label in texts() }
        // The fragment below the dialog is kept so the check can tell a new ProfileFragment from
        // the old one by identity.
        val below = FragmentNavigator.getCurrentFragment()
        tapView(label)
        // The current fragment must be a different ProfileFragment for the current member, and the
        // dialog must be closed.
        ticking { FragmentNavigator.getCurrentFragment().let { it !== below && (it as? ProfileFragment)?.personId == User.current().id } && !FullScreenContainerDialog.isShowing() }
    }

    @Test
    fun legacyProfileSpaceBadgeOpensTheSpace() {
        // A space whose members include both id 1 and the current member.
        val space = synchronized(server) { server.spaces.values.first { server.spaceMembers[it["id"].asLong].orEmpty().containsAll(listOf(1L, User.current().id)) } }
        val name = space["name"].asString
        LegacyProfileFragment.create(1).show()
        // the badge on the profile, not the space's name on the screen below it
        fun badge() = (FullScreenContainerDialog.getInstance()?.currentFragment as? LegacyProfileFragment)?.view?.let(::views)?.lastOrNull { it is TextView && it.text.toString() == name }
        // The badge, the followers and referred members labels, and the values "2" and "1" must
        // all be shown before the tap.
        ticking { badge() != null && texts().containsAll(listOf(activity.getString(R.string.followers), "2", "1", activity.getString(R.string.referred_members))) }
        // The ambassador button must be absent from this profile.
        assertFalse(activity.getString(R.string.ambassador_button_text) in texts())
        val below = FragmentNavigator.getCurrentFragment()
        // Walks up from the badge text to the first clickable view, which may be the text itself.
        generateSequence(badge()) { it.parent as? View }.first { it.isClickable }.performClick()
        ticking { FragmentNavigator.getCurrentFragment().let { it !== below && (it as? FlexSpaceFragment)?.space?.id == space["id"].asLong } && !FullScreenContainerDialog.isShowing() }
    }

    @Test
    fun legacyProfileAddBadgeSavesAMemberType() {
        // Engineer is a standard type, so her own profile offers the add badge under Member Type
        LegacyProfileFragment.create(User.current().id).show()
        // Finds the last "Member Type" text on the legacy profile, then the first clickable view
        // under that text's parent, which is the add badge.
        fun badge() = (FullScreenContainerDialog.getInstance()?.currentFragment as? LegacyProfileFragment)?.view?.let(::views)
            ?.lastOrNull { it is TextView && it.text.toString() == "Member Type" }?.let { views(it.parent as View).firstOrNull(View::isClickable) }
        ticking { badge() != null }
        badge()!!.performClick()
        // The type picker opens with a field filled with the current type.
        ticking { windows().flatMap(::views).any { it is EditText && it.text.toString() == "Engineer" } }
        windows().flatMap(::views).filterIsInstance<EditText>().last().setText("Designer")
        // More than one Designer text means the typed field plus at least one matching suggestion.
        ticking { texts().count { it == "Designer" } > 1 }
        // The last Designer is taken, not the typed field itself.
        tapView("Designer", last = true)
        TestSession.await { server.users[User.current().id]!!["segment_title"]?.asString == "Designer" }
    }

    @Test
    fun legacyProfileOffersNoMessageWhenTheMembersPrivateChatIsOff() {
        // apply returns member 3's stored object itself, so finally removes the added key from
        // that same object; getValue throws if member 3 is missing.
        val mo = synchronized(server) { server.users.getValue(3L).apply { add("enabled_features", JsonObject().apply { addProperty("private_chat", false) }) } }
        try {
            LegacyProfileFragment.create(3).show()
            // isShown is true only when the view and all its ancestors are visible, so hidden
            // buttons do not count.
            fun shown(text: String) = windows().flatMap(::views).any { it is TextView && it.isShown && it.text.toString() == text }
            // The similarities button shows the profile has loaded before the absence check runs.
            ticking { shown(activity.getString(R.string.show_similarities)) }
            assertFalse(shown(activity.getString(R.string.mn_message_invite_user_txt)))
        } finally {
            synchronized(server) { mo.remove("enabled_features") }
        }
    }

    /** Opens the legacy editor from the member's own legacy profile; returns its field hinted [hint]. */
    private fun openLegacyEditor(hint: String): EditText {
        LegacyProfileFragment.create(User.current().id).show()
        // The following count "2" is awaited as well, so the profile's data has loaded and not
        // only its frame.
        ticking { FullScreenContainerDialog.getInstance()?.currentFragment is LegacyProfileFragment && "Edit profile" in texts() && "2" in texts() }
        // her name, following count, and the editor's fields, read on the light background
        for (t in listOf(User.current().fullName, "2")) assertFalse(Color.WHITE == windows().flatMap(::views).filterIsInstance<TextView>().last { it.text == t }.currentTextColor)
        tapView("Edit profile")
        // The editor must show a field carrying the requested hint before it is returned.
        ticking { windows().flatMap(::views).any { it is EditText && it.hint?.toString() == hint } }
        return windows().flatMap(::views).filterIsInstance<EditText>().first { it.hint?.toString() == hint }
    }

    /** Taps the (first or [last]) view showing [text], through its nearest clickable view. */
    private fun tapView(text: String, last: Boolean = false) {
        // Matches on the exact text; first or last throws if no view matches.
        val view = windows().flatMap(::views).filter { it is TextView && it.text.toString() == text }.let { if (last) it.last() else it.first() }
        // The walk starts at the matched view itself and takes the first clickable one; it throws
        // if no ancestor is clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    private fun openEditor() {
        FragmentNavigator.showFragment(ProfileFragment.create(User.current().id))
        TestSession.await { "Edit profile" in texts() }
        tap("Edit profile")
        // At least three editable fields are awaited because the tests reach the mini bio as field
        // index 2.
        TestSession.await { nodes().count { SemanticsActions.SetText in it.config } >= 3 }
    }

    /** Like [TestSession.await], with the main looper's clock moving on (for delayed work). */
    private fun ticking(condition: () -> Boolean) = TestSession.await {
        // Each poll moves the main looper 50 ms before testing the condition, so delayed posts run
        // between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Every node of every visible Compose root in every window, read with the merging flag set.
     */
    private fun nodes(): List<SemanticsNode> = windows().flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Descent stops at a hidden view, and a Compose root is returned without looking inside it.
     */
    private fun roots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Compose texts and TextView texts are joined. A TextView that is itself hidden is still
     * listed, since only children of hidden groups are skipped, so a text's presence does not
     * prove it is visible.
     */
    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        windows().flatMap(::views).filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Taps the (first or [last]) Compose node whose text is [text]. */
    private fun tap(text: String, last: Boolean = false) {
        // Matches a node by any of its text values; first or last throws if no node matches.
        val node = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.let { if (last) it.last() else it.first() }
        // The walk starts at the matched node and takes the first node up the tree with a click
        // action, then runs that action.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
