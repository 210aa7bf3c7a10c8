/*
 * Opens single screens of the app over MainActivity and checks what each one does. Most tests show
 * a fragment through FragmentNavigator, then poll with TestSession.await until it is resumed and
 * drawn. They then act on its views or on the current user and check the result: loading ends on a
 * refused token, the clipboard holds the referral link, the appearance switch reaches the stored
 * user, and a realtime join changes membership. The current user, read through User.current(), is
 * shared across the steps of each test.
 */
package com.syrino.android

import com.syrino.android.TestSession.texts
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.screens.GameCenterFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's screens, opened over MainActivity the way the app opens them. */
class JobsTest : MainTest() {

    /**
     * Shows the fragment and waits for two things: the fragment resumed with a view, and some text
     * anywhere in the window. It then returns the texts of the fragment's own views, so callers
     * never read a screen that is still blank.
     */
    private fun open(fragment: MBFragment): List<String> {
        FragmentNavigator.showFragment(fragment)
        TestSession.await { fragment.isResumed && fragment.view != null }
        TestSession.await { texts(activity.window.decorView).isNotEmpty() }
        return texts(fragment.requireView())
    }

    @Test
    fun gameCenterRefusedStopsLoading() {
        // Stores the token "refused" so the screen's person load is expected to end in
        // PersonState.Error rather than in content.
        AppSession.storeToken("refused")
        val fragment = GameCenterFragment.create() as GameCenterFragment
        FragmentNavigator.showFragment(fragment)
        // A shimmer left running keeps the main looper busy for good.
        val looper = shadowOf(Looper.getMainLooper())
        // Drives the main looper by hand for up to 2000 rounds. A pending task is run; an idle
        // looper with the error state ends the test; otherwise it sleeps 5 ms, giving about 10 s
        // of idle waiting in all. Running one task at a time lets the check be reached even while
        // animation tasks keep arriving.
        repeat(2000) { if (!looper.isIdle) looper.runOneTask() else if (fragment.viewModel.personState is PersonState.Error) return else Thread.sleep(5) }
        // Reached only when the error state never came; returns the navigator to the main screen
        // before failing.
        FragmentNavigator.popToMain()
        fail("Still loading")
    }

    @Test
    fun ambassadorCopiesReferralLink() {
        val fragment = AmbassadorFragment()
        open(fragment)
        // The link arrives after the screen opens, so the copy button is clicked only once it is
        // set.
        TestSession.await { !fragment.referralLink.isNullOrEmpty() }
        fragment.requireView().findViewById<View>(R.id.ambassador_code_link_copy_button)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must equal the link exactly.
        assertEquals(fragment.referralLink, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun appearanceSettingCommitsGifAutoplay() {
        // Captures the setting first so the test holds whichever value the user starts with.
        val before = User.current().isGifAutoplayEnabled()
        val fragment = SettingsAppearanceFragment()
        open(fragment)
        fragment.requireView().findViewById<View>(R.id.switch_button)!!.performClick()
        // Waits both for the value to flip and for the user to be no longer marked dirty, so the
        // change has been committed and not just set locally.
        TestSession.await { User.current().isGifAutoplayEnabled() != before && !User.current().isDirty }

        var reloaded = false
        // Refreshes the user and waits for the success action, so the final check reads the value
        // after reload.
        User.current().refresh(null, MNAction { reloaded = true }, null)
        TestSession.await { reloaded }
        assertEquals(!before, User.current().isGifAutoplayEnabled())
    }

    @Test
    fun realtimeJoinMakesUserMember() {
        val listener = FlexSpacePusherEventListener(MBApplication.eventBus, MBApplication.scope, Network.current(), FlexSpace.repository, User.current())
        // A join event for user 99 in space 103 must leave the current user's membership
        // unchanged. Only the second event, carrying the current user's id, makes them a member.
        listener.parseAndProcess("user_join", "{\"user_id\": 99, \"space_id\": 103, \"space_type\": \"FlexSpace\", \"membership\": {\"role\": \"member\"}}")
        assertFalse(User.current().isFlexSpaceMember(103))
        listener.parseAndProcess("user_join", "{\"user_id\": ${User.current().id}, \"space_id\": 103, \"space_type\": \"FlexSpace\", \"membership\": {\"role\": \"member\"}}")
        assertTrue(User.current().isFlexSpaceMember(103))
    }
}
