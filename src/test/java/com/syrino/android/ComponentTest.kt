/*
 * Checks view components against their models, and walks MainActivity screens such as invites,
 * notifications, chat and profile editing against the stub backend. Screens are found through top,
 * which prefers the full-screen dialog's fragment, and driven by tap, which clicks Compose nodes
 * or real views by exact text; TestSession.await repeats each step until it succeeds. Many tests
 * change the shared BackendState, such as read flags, members, cheers and notification lists, and
 * restore it in finally blocks. Every test ends with TestSession.close.
 */
package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import com.syrino.android.TestSession.texts
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.ui.fragments.MBFragment
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.CommentData
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** View components follow their models. */
@RunWith(RobolectricTestRunner::class)
class ComponentTest {

    /**
     * Runs after each test, whether it passed or failed, so no session carries over.
     */
    @After
    fun close() = TestSession.close()

    @Test
    fun modelChangesShowOnScreen() {
        // The model is built first; the component reads its text when added to a parent.
        val model = TextModel().setText("Before")
        val view = TextComponent(model).addToParent(FrameLayout(RuntimeEnvironment.getApplication())) as TextView
        assertEquals("Before", view.text.toString())

        // The view only follows the model after markDirty, and the next assertion shows the update
        // arrives before the call returns.
        model.setText("After")
        model.markDirty()
        assertEquals("After", view.text.toString())

        var tapped: TextComponent? = null
        // The click listener receives the component itself, which the assertion compares with the
        // one built here.
        val component = TextComponent(TextModel()).setOnClickListener(MNConsumer { tapped = it })
        component.addToParent(FrameLayout(RuntimeEnvironment.getApplication())).performClick()
        assertEquals(component, tapped)

        // The first model is reused, so gone() must hide the view built from it.
        model.gone()
        assertEquals(View.GONE, view.visibility)
    }

    /** The phone's address book: two entries share a number (spaced differently). */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The query ignores uri, projection, selection and order and always returns the same three
         * rows.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                // The first and third numbers differ only by a space, which the invite list must
                // treat as one number.
                addRow(arrayOf("Zoe Zed", "555 0101")); addRow(arrayOf("Adam Ash", "5550202")); addRow(arrayOf("Zed Again", "5550101"))
            }
        /**
         * The provider is read-only: nothing can be inserted, deleted or updated, and no type is
         * given.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    @Test
    fun inviteContactsListsEachNumberOnceByName() {
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach it.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val activity = TestSession.startMain()
        openSettings(activity, activity.getString(R.string.button_invite_members), activity.getString(R.string.invite_via_contacts))
        val dialog = smallDialog(activity)
        // OK is tapped in the dialog shown before the contacts permission is asked.
        TestSession.await { tap(dialog.requireView(), activity.getString(R.string.ok)) }
        TestSession.allowPermissions(activity)
        TestSession.await { top(activity) is InviteContactsFragment && texts(top(activity).requireView()).any { it.startsWith("Zoe") } }
        // Only row texts contain a newline. The third row is left out as a repeat of the first
        // number, the first row keeps its name and spacing, and rows come in name order.
        assertEquals(listOf("Adam Ash\n5550202", "Zoe Zed\n555 0101"), texts(top(activity).requireView()).filter { '\n' in it })
    }

    @Test
    fun memberProfileThatFailsToLoadClosesAfterItsError() {
        val activity = TestSession.startMain()
        val state = BackendServer.current().state
        // The deep link opens the network's members list through the app's link handling.
        DeepLinkManager.handleLink(BackendServer.current().baseUrl + "spaces/1/members")
        TestSession.await { top(activity) is SpaceMembersFragment && "Mo Moderator" in texts(top(activity).requireView()) }
        // Member 3 is removed only after the list showed it, so the row is still there to tap
        // while its profile fails to load.
        synchronized(state) { state.spaceMembers[BackendState.NETWORK_ID]!!.remove(3L) }
        try {
            TestSession.await { tap(top(activity).requireView(), "Mo Moderator") }
            TestSession.await { top(activity) is LegacyProfileFragment }
            val dialog = smallDialog(activity)
            // The dialog must carry the server's "Member 3 not found" message.
            TestSession.await { texts(dialog.requireView()).any { "Member 3 not found" in it } }
            TestSession.await { tap(dialog.requireView(), activity.getString(R.string.ok)) }
            // Confirming the error closes the profile and returns to the members list.
            TestSession.await { top(activity) is SpaceMembersFragment }
        } finally {
            // Member 3 is put back for the other tests.
            synchronized(state) { state.spaceMembers[BackendState.NETWORK_ID]!!.add(3L) }
        }
    }

    /** The notification's link is a page of the community's site: the server names the app's link, and the space opens. */
    @Test
    fun notificationOpensItsSpace() {
        // The space is matched by id 101 on the opened FlexSpaceFragment.
        tapNotification(TestSession.startMain(), "Welcome to Syrino Community!") { (it as? FlexSpaceFragment)?.space?.id == 101L }
    }

    /** An event's page on the community's site is its event post in the app. The notification is unread again afterwards. */
    @Test
    fun eventNotificationOpensTheEventsPage() {
        try {
            // The event post is post 301 and must show its "Join" text.
            tapNotification(TestSession.startMain(), "Hana Host invited you to Community Town Hall") { (it as? PostDetailFragment)?.postId == 301L && "Join" in texts(it.requireView()) }
        } finally {
            // Tapping marks notification 801 of user 2 read, so it is set unread again here.
            synchronized(BackendServer.current().state) { BackendServer.current().state.notifications[2L]!!.first { it["id"].asLong == 801L }.addProperty("read", false) }
        }
    }

    /** Another member's cheer on the member's post, and their reply to the member's comment, reach the member; the reply's notification opens its post. */
    @Test
    fun cheerAndReplyNotifyTheMemberAnswered() {
        TestSession.signIn()
        // A token for user 3 lets the test act as another member on the server.
        val mo = synchronized(BackendServer.current().state) { BackendServer.current().state.newToken(3L) }
        CommandExecutor.execute(Command("POST", "posts/904/cheers", token = mo))
        // The reply goes to comment 953 on post 901; its text holds a newline and the characters
        // <, & and >, which the notification must show as typed.
        val reply = CommandExecutor.execute(Command("POST", "posts/901/comments", CommentData::class.java, body = mapOf("text" to "Glad you're here!\nTip: x<y & y>z", "parent_id" to 953), token = mo)) as CommentData
        try {
            tapNotification(TestSession.startMain(), "Mo Moderator commented: Glad you're here!\nTip: x<y & y>z") { (it as? PostDetailFragment)?.postId == 901L }
            // The cheer on post 904 must have reached the loaded notifications as well.
            assertTrue(NotificationManager.items.any { it.text == "Mo Moderator cheered your post" })
        } finally {
            // The cheer and the reply are removed so the server's data is as before.
            CommandExecutor.execute(Command("DELETE", "posts/904/cheers", token = mo))
            CommandExecutor.execute(Command("DELETE", "comments/${reply.id}", token = mo))
        }
    }

    /** A notification that comes while the first page is shown pushes a row of it onto the next page, which still shows each row once. */
    @Test
    fun notificationComingBetweenPagesShowsNoRowTwice() {
        BackendServer.start()
        val state = BackendServer.current().state
        val list = synchronized(state) { state.notifications.getValue(2L) }
        // saved holds the list before the test; 25 copies of the first notification are added with
        // ids 9500 to 9524, so the list spans more than one page.
        val saved = synchronized(state) { list.toList().also { repeat(25) { n -> list += it[0].deepCopy().apply { addProperty("id", 9500 + n) } } } }
        val mo = synchronized(state) { state.newToken(3L) }
        try {
            val activity = TestSession.startMain()
            tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
            // 20 is the first page's size, loaded before the cheer arrives.
            TestSession.await { NotificationManager.items.size == 20 && top(activity) is NotificationFragment }
            // The cheer puts a new notification at the head of the server's list while the first
            // page is shown, shifting every later row by one.
            CommandExecutor.execute(Command("POST", "posts/904/cheers", token = mo))
            val view = top(activity).requireView()
            // the list's end composes once it is scrolled to and drawn
            TestSession.await {
                // Draw and scroll are repeated only while rows are missing; each node that offers
                // ScrollToIndex is sent to the last loaded row.
                if (NotificationManager.items.size < saved.size + 25) {
                    view.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
                    all(view).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
                        .forEach { it.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(NotificationManager.items.size - 1) }
                }
                NotificationManager.items.size >= saved.size + 25
            }
            // Waiting for all server calls lets any further page arrive before the count is
            // checked.
            TestSession.awaitServerCalls()
            // The count must be exactly saved.size + 25: the new head row is not loaded and no
            // shifted row is listed twice.
            assertEquals(saved.size + 25, NotificationManager.items.size)
        } finally {
            // runCatching keeps a failed delete from skipping the list restore below.
            runCatching { CommandExecutor.execute(Command("DELETE", "posts/904/cheers", token = mo)) }
            // The list is emptied and refilled with saved, dropping the 25 copies.
            synchronized(state) { list.clear(); list.addAll(saved) }
        }
    }

    private fun tapNotification(activity: MainActivity, text: String, opened: (MBFragment) -> Boolean) {
        tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
        TestSession.await { top(activity) is NotificationFragment }
        // the list's rows compose when it is laid out, which Robolectric leaves to a draw
        val list = top(activity).requireView()
        // Each poll draws the list to a 1x1 bitmap first, then tries the tap; the await repeats
        // until a row with the exact text is tapped.
        TestSession.await { list.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))).let { tap(list, text) } }
        // The caller's predicate decides whether the right screen opened, since each notification
        // opens a different one.
        TestSession.await { opened(top(activity)) }
    }

    @Test
    fun markAllNotificationsReadReadsBack() {
        val activity = TestSession.startMain()
        val state = BackendServer.current().state
        // The notifications unread before the test are recorded so the finally block can mark them
        // unread again.
        val unread = synchronized(state) { state.notifications[2L]!!.filter { !it["read"].asBoolean } }
        tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
        try {
            // MARK_ALL_READ is tapped only once items are loaded, so the tap is not lost on an
            // empty list.
            TestSession.await { NotificationManager.items.isNotEmpty() && top(activity) is NotificationFragment && tap(top(activity).requireView(), NotificationFragment.MARK_ALL_READ) }
            // Both the server's notifications and the app's items must become read.
            TestSession.await { synchronized(state) { state.notifications[2L]!!.all { it["read"].asBoolean } } && NotificationManager.items.all { it.isRead } }
            assertEquals(0, NotificationManager.unreadCount)
        } finally {
            synchronized(state) { unread.forEach { it.addProperty("read", false) } }
        }
    }

    @Test
    fun notificationsReadWhileTheyLoadStayRead() {
        BackendServer.start()
        val state = BackendServer.current().state
        val unread = synchronized(state) { state.notifications[2L]!!.filter { !it["read"].asBoolean } }
        var first = true
        // Only the first notifications request is slowed: also returns true once, then sets first
        // to false.
        TestSession.slow { it.contains("/notifications?") && first.also { first = false } }
        try {
            val activity = TestSession.startMain()
            tabs().getTabAt(TabContainerFragment.NOTIFICATIONS)!!.select()
            // MARK_ALL_READ is tapped while that first page is still loading.
            TestSession.await { top(activity) is NotificationFragment && tap(top(activity).requireView(), NotificationFragment.MARK_ALL_READ) }
            TestSession.awaitServerCalls()
            // Items that arrive after the tap must already show as read.
            assertTrue(NotificationManager.items.isNotEmpty() && NotificationManager.items.all { it.isRead })
        } finally {
            // Slowing is turned off before the read flags are restored.
            TestSession.slow { false }
            synchronized(state) { unread.forEach { it.addProperty("read", false) } }
        }
    }

    @Test
    fun reportLinkWithNoAppToOpenItSaysSo() {
        val activity = TestSession.startMain()
        // With checkActivities on, Robolectric fails to start an activity that no app resolves,
        // which the report link needs.
        shadowOf(activity.application).checkActivities(true)
        try {
            openSettings(activity, "Feedback and Info", "Report a problem")
            val expected = activity.getString(R.string.no_app_can_support_action)
            // The message may come through ToastUtil's popup or a system toast, so either one
            // passes.
            TestSession.await { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() == expected || ShadowToast.getTextOfLatestToast() == expected }
        } finally {
            shadowOf(activity.application).checkActivities(false)
            ToastUtil.popupWindow?.dismiss()
        }
    }

    @Test
    fun chatMessageTapOpensItsSendersProfile() {
        val activity = TestSession.startMain()
        val sender = BackendServer.current().state.users.getValue(3).get("name").asString
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        // Tapping the conversation opens it; its messages show with their sender's name before the
        // text.
        TestSession.await { tap(top(activity).requireView(), "Will do, thanks Mo!") }
        TestSession.await { tap(top(activity).requireView(), "$sender: Hi Mia, I moderate the Welcome Lounge. Ask me anything.") }
        // The sender's profile is confirmed by personId 3.
        TestSession.await { (top(activity) as? ProfileFragment)?.personId == 3L }
    }

    @Test
    fun chatMessageLongPressCopiesItsText() {
        val activity = TestSession.startMain()
        val text = "Hi Mia, I moderate the Welcome Lounge. Ask me anything."
        tabs().getTabAt(TabContainerFragment.CHAT)!!.select()
        TestSession.await { tap(top(activity).requireView(), "Will do, thanks Mo!") }
        // The || stops at the first shown TextView ending in ": " plus the text that takes the
        // long click.
        fun press(view: View): Boolean = view.isShown && (view is TextView && view.text.endsWith(": $text") && view.performLongClick() ||
            view is ViewGroup && (0 until view.childCount).any { press(view.getChildAt(it)) })
        TestSession.await { press(top(activity).requireView()) }
        // The clipboard holds the message without the sender prefix.
        assertEquals(text, activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun introductionWrittenWithAiFillsTheEditor() {
        val activity = TestSession.startMain()
        val before = User.current().introductionText
        // Each poll idles the main looper 50 ms first, so queued work runs between checks.
        fun ticking(condition: () -> Boolean) = TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }
        try {
            LegacyProfileFragment.create(User.current().id).show()
            ticking { top(activity) is LegacyProfileFragment && tap(top(activity).requireView(), "Edit profile") }
            ticking { top(activity) is LegacyProfileEditFragment && tap(top(activity).requireView(), activity.getString(R.string.generate_with_ai)) }
            // The answer's model is set only after its view exists.
            ticking { (top(activity) as? AboutMeSuggestionFragment)?.answerComponents?.firstOrNull()?.isViewCreated == true }
            (top(activity) as AboutMeSuggestionFragment).answerComponents.first().model.inputText = MNString.fromString("I bake bread")
            ticking { tap(top(activity).requireView(), activity.getString(R.string.done)) }
            // The editor's introduction must now contain the text with a full stop added.
            ticking { top(activity) is LegacyProfileEditFragment && "I bake bread." in User.current().introductionText }
        } finally {
            // The introduction is put back for the other tests.
            User.current().setIntroductionText(before)
        }
    }

    /** Profile tab, "My posts and settings", Settings, then each of [rows]. */
    private fun openSettings(activity: MainActivity, vararg rows: String) {
        // mainFragment must exist before the profile tab is selected.
        val main = FragmentNavigator.mainFragment!!
        tabs().getTabAt(TabContainerFragment.PROFILE)!!.select()
        TestSession.await { main.selectedContainer?.currentChildFragment is ProfileFragment }
        // Each row is tapped only after the row before it opened the screen that shows it.
        for (row in listOf(ProfileFragment.MY_POSTS, activity.getString(R.string.settings_title)) + rows) {
            TestSession.await { tap(top(activity).requireView(), row) }
        }
    }

    /**
     * The dialog's fragment is used only when the dialog belongs to this activity; otherwise the
     * navigator's current fragment is the top screen.
     */
    private fun top(activity: MainActivity): MBFragment =
        FullScreenContainerDialog.getInstance()?.takeIf { it.activity === activity }?.currentFragment ?: FragmentNavigator.getCurrentFragment()

    private fun smallDialog(activity: MainActivity): SmallDialog {
        // A SmallDialog counts only once its view exists, since its buttons are tapped next.
        TestSession.await { activity.supportFragmentManager.fragments.any { it is SmallDialog && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<SmallDialog>().first { it.view != null }
    }

    /**
     * Returns true only when a tap was made; await relies on this to retry until the text shows.
     */
    private fun tap(view: View, text: String): Boolean = when {
        !view.isShown -> false
        // In a Compose root, the first merged node whose text equals the given text and has a
        // click action is invoked, and its result is returned.
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.getOrNull(SemanticsActions.OnClick) != null
        }?.let { it.config[SemanticsActions.OnClick].action!!.invoke() } ?: false
        // For a TextView with exactly that text, the nearest ancestor or itself with a click
        // listener is clicked.
        view is TextView && view.text.toString() == text ->
            generateSequence(view as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() ?: false
        // any stops at the first child that was tapped, so one call taps at most one view.
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }
}
