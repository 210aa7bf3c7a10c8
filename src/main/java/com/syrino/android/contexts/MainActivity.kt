package com.syrino.android.contexts

import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import app.callbacks4.IntentConfigurator
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import io.branch.referral.Branch
import launch.Action

class MainActivity : AppCompatActivity(), SubscriptionHandler {

    /** The Google Play services client, when one is connected (location). */
    var googleApiClient: GoogleApiClient? = null

    private val shakeDetector = ShakeDetector(CompositeCallback(this, 0))

    override val viewContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screens saved before Android ended the app need the session that its process held, so a new process starts afresh.
        val restored = savedInstanceState.takeIf { MBApplication.hasMainActivity }
        super.onCreate(restored)
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
        onBackPressedDispatcher.addCallback(this) { FragmentNavigator.handleBackPressed() }
        LaunchManager.setState(LaunchManager.State.LAUNCHING)
        // Without a signed-in user the app takes up the recorded session, else begins with the onboarding, whose end starts it again.
        FragmentNavigator.start(AppSession.hasCurrentUser())
        if (AppSession.hasCurrentUser()) Realtime.start(AppSession.currentNetwork, AppSession.currentUser, AppSession.getUserToken().orEmpty())
        else if (restored == null) AppSession.activateSavedSession(this) { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, clearStack = true) }
    }

    override fun onStart() {
        super.onStart()
        // Branch resolves a Branch link the app was opened with; any other start link is the app's own.
        Branch.sessionBuilder(this).withCallback(CompositeCallback(Action(::deferStartLink), 0)).withData(intent?.data).init()
    }

    /** A link handed to the running app goes the way of a start link. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(CompositeCallback(Action(::deferStartLink), 0)).withData(intent.data).reInit()
    }

    /** Hands the start link to the app's links; it waits until the landing destination shows, after which a failed link shows its error (IntentConfigurator 3). */
    private fun deferStartLink() {
        val intent = intent
        val link = intent?.dataString ?: return
        intent.data = null
        DeepLinkManager.handleLink(link, false, false, true, true, MNConsumer { IntentConfigurator(3, intent).invoke(it) })
    }

    override fun onResume() {
        super.onResume()
        (getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { shakeDetector.start(it) }
    }

    override fun onPause() {
        shakeDetector.stop()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DevicePermissionHandler.onRequestPermissionsResult(requestCode, grantResults)
    }

    /** Opens the bug reporter (after a shake) unless it is already open. */
    fun showBugFiler() {
        if (!FragmentNavigator.isShowingFragment(BugReporterFragment::class.java)) {
            FragmentNavigator.showFragment(BugReporterFragment())
        }
    }

    /** Shows the navigation drawer in the swipe-down popup unless it is already open. */
    fun openDrawer(animated: Boolean) {
        if (openedDrawer() == null) NavigationDrawerFragment().show()
    }

    /** Redraws the navigation drawer if it is open. */
    fun refreshDrawer() {
        openedDrawer()?.updateView()
    }

    private fun openedDrawer() = FullScreenContainerDialog.getInstance()?.currentFragment as? NavigationDrawerFragment

    companion object
}
