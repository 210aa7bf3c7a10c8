package com.syrino.android

import com.syrino.android.TestSession.tabs
import com.syrino.android.TestSession.all
import android.view.View
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's bottom tabs and the fragment stack that FragmentNavigator drives. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = TestSession.startMain()
    }

    @Test
    fun tabsSwitchContainers() {
        val main = FragmentNavigator.mainFragment!!
        assertTrue(main.selectedContainer is MainContainerFragment)
        val tabs = tabs()
        assertEquals(5, tabs.tabCount)

        tabs.getTabAt(4)!!.select()
        TestSession.await { main.selectedContainer != null && main.selectedContainer !is MainContainerFragment }
        assertTrue(main.selectMainTab() === main.selectedContainer)
    }

    @Test
    fun navigatorShowsAndPopsScreen() {
        FragmentNavigator.showFragment(SettingsRootFragment())
        TestSession.await { FragmentNavigator.getCurrentFragment().isResumed }
        assertTrue(FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java))
        assertTrue(texts(FragmentNavigator.getCurrentFragment().requireView()).contains(activity.getString(R.string.settings_title)))

        activity.onBackPressedDispatcher.onBackPressed()
        TestSession.await { !FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
        assertFalse(FragmentNavigator.getCurrentFragment() is SettingsRootFragment)
    }

    @Test
    fun collectionLinkInAPostShowsTheCollection() {
        FragmentNavigator.showFragment(PostDetailFragment.create(903))
        TestSession.await { FragmentNavigator.getCurrentFragment().isResumed }

        FragmentNavigator.execute(NavigateToFlexSpaceCollection(Network.current().flexSpaceCollections.first().id))
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is FlexSpaceCollectionFragment && it.requireView().isShown } }
        activity.onBackPressedDispatcher.onBackPressed()
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is PostDetailFragment && it.requireView().isShown } }
    }

    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }
}
