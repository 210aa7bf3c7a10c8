package com.syrino.android

import androidx.lifecycle.Lifecycle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.screens.PlaceholderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun close() = TestSession.close()

    @Test
    fun appStartsOnMainActivity() {
        TestSession.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(RuntimeEnvironment.getApplication() is MBApplication)
        assertSame(activity, MBApplication.mainActivity)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertNotNull(activity.findViewById(R.id.main_container))
        TestSession.await { FragmentNavigator.mainFragment?.selectedContainer?.currentChildFragment != null }
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it !is PlaceholderFragment && it !is MainFragment && it.isResumed } }
        println("Landing: " + FragmentNavigator.getCurrentFragment())
    }
}
