package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.ui.screens.PlaceholderFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding from a fresh install: MainActivity starts with no stored session. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {

    private lateinit var activity: MainActivity

    @Before
    fun freshStart() {
        AppConfig.serverUrl = BackendServer.start()
        AppConfig.realtimeHost = BackendServer.current().realtime.host
        App.endLocalSession()
        AppSession.currentNetwork = Network.EMPTY
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun views(view: View = MBApplication.mainActivity.window.decorView): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun textView(text: String): TextView {
        var found: TextView? = null
        TestSession.await { found = views().filterIsInstance<TextView>().lastOrNull { it !is EditText && it.text.toString() == text }; found != null }
        return found!!
    }

    private fun tap(text: String) {
        var view: View = textView(text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** Types [value] into the visible field hinted [hint]. */
    private fun type(hint: String, value: String) {
        var field: EditText? = null
        TestSession.await { field = views().filterIsInstance<EditText>().lastOrNull { it.hint?.toString() == hint }; field != null }
        field!!.setText(value)
    }

    /** The app core was started again: it opens as a new MainActivity, which lands on the network's home. */
    private fun awaitAppCore() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        TestSession.await { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it !is PlaceholderFragment && it !is MainFragment && it.isResumed } }
    }

    @Test
    fun memberSignsInToExistingNetwork() {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        tap("Sign In")
        type("Email", BackendState.DEMO_EMAIL)
        type("Password", BackendState.DEMO_PASSWORD)
        tap("Sign In")
        awaitAppCore()
        assertEquals(BackendState.NETWORK_ID, AppSession.currentNetwork.id)
        assertEquals(BackendState.DEMO_EMAIL, AppSession.currentUser.email)
    }
}
