package com.syrino.android

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.concurrent.ThreadPoolExecutor

/** A test that starts signed in on MainActivity, and closes its windows at its end. */
@RunWith(RobolectricTestRunner::class)
abstract class MainTest {

    lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = TestSession.startMain()
    }

    @After
    fun close() = TestSession.close()
}

/** Starts the replacement server, points the app at it, and signs in as the server's demo member. */
object TestSession {

    /** Like a real sign-in, which follows the end of the last session, it starts with no cached conversations or notifications. */
    fun signIn(userId: Long? = null) {
        Conversations.clear()
        NotificationManager.clear()
        AppConfig.serverUrl = BackendServer.start()
        AppConfig.realtimeHost = BackendServer.current().realtime.host
        AppConfig.networkId = BackendState.NETWORK_ID
        AppSession.storeToken(userId?.let { BackendServer.current().state.newToken(it) } ?: BackendState.DEMO_TOKEN)
        var done = false
        AppSession.refreshNetwork(MNConsumer { AppSession.synchronize(null, MNConsumer { done = true }) }, null)
        await { done }
    }

    /** Signs in (as member [userId], else the demo member) and starts MainActivity, waiting until its tabs show. */
    fun startMain(userId: Long? = null): MainActivity {
        signIn(userId)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { await { FragmentNavigator.mainFragment?.selectedContainer != null } }
    }

    /** MainActivity's tab bar. */
    fun tabs() = (FragmentNavigator.mainFragment!!.requireView() as ViewGroup).getChildAt(1) as TabLayout

    /** The root views of every window, the dialogs' last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    /** [view] and every view under it. */
    fun all(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The texts of the visible text views and Compose nodes under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A popup left open by one test's activity would take the next test's popups and backs, and an answer on its way would land in the next test's start. */
    fun forgetPopup() {
        awaitServerCalls()
        FullScreenContainerDialog::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Ends a test as closing the app would: once its server calls are done its windows go, so none of them lays out again while the
     * next test's application is made (Compose text measured then fails, as no application exists). The frames their removal asks
     * for run at once, or Compose would wait for them in the next test.
     */
    fun close() {
        forgetPopup()
        windows().forEach(RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)!!::removeViewImmediate)
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    /** Answers the activity's last permission request as Android does when the member allows it: a permission that the manifest doesn't declare is refused without asking. */
    fun allowPermissions(activity: MainActivity) {
        await { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val results = request.requestedPermissions.map { if (it in declared) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        request.requestedPermissions.filter { it in declared }.forEach { shadowOf(activity.application).grantPermissions(it) }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
    }

    /** The intent of the activity that the app started last, handed over as Android does, through a Parcel. */
    fun startedActivity(): Intent = Parcel.obtain().run {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.writeToParcel(this, 0)
        setDataPosition(0)
        Intent.CREATOR.createFromParcel(this).also { recycle() }
    }

    /** Waits until every realtime channel of the session is subscribed, so that no event of the test is missed. */
    fun awaitRealtime() = await { Realtime.channels.values.all { it.channel?.isSubscribed == true } }

    /** Waits until no server call is on its way and its answer has run, so that none lands in the next test. */
    fun awaitServerCalls() {
        val pool = CommandExecutor::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
        await { pool.activeCount == 0 && pool.queue.isEmpty() }
        await { true }
    }

    /** Makes the server answer the requests whose path and query [which] takes as it does, but hand on the answer's body 1.5 s late (till it takes none again). */
    fun slow(which: (String) -> Boolean) {
        val backend = BackendServer.current()
        val handle = BackendServer::class.java.getDeclaredMethod("handle", HttpExchange::class.java).apply { isAccessible = true }
        (BackendServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(backend) as HttpServer).run {
            removeContext("/")
            createContext("/") { exchange ->
                if (which("${exchange.requestURI.path}?${exchange.requestURI.query}")) exchange.responseBody.let { body ->
                    exchange.setStreams(null, object : ByteArrayOutputStream() {
                        override fun close() = synchronized(this) { if (count >= 0) { Thread.sleep(1500); body.use { it.write(toByteArray()) }; count = -1 } }
                    })
                }
                handle.invoke(backend, exchange)
            }
        }
    }

    /** Runs the main looper until [condition] holds (answers arrive from the server's threads); a timeout reports [state]. */
    fun await(state: () -> String = { "" }, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out ${state()}")
    }

    /** Saves the server's spaces and collections; the returned call puts them back, each space again the very one its collection lists, so that a later rename shows in both. */
    fun savedSpaces(): () -> Unit {
        val state = BackendServer.current().state
        val network = state.networks.getValue(BackendState.NETWORK_ID)
        val (spaces, collections) = synchronized(state) { state.spaces.toMap() to network.getAsJsonArray("flex_space_collections").deepCopy() }
        return {
            synchronized(state) {
                state.spaces.putAll(spaces)
                collections.forEach { c -> c.asJsonObject.getAsJsonArray("flex_spaces").run { (0 until size()).forEach { set(it, spaces[get(it).asJsonObject["id"].asLong]) } } }
                network.add("flex_space_collections", collections)
            }
        }
    }

    /** Host 1 deletes the landing space 101 while the app listens, [then] checks what follows; the next space's own load lands before the space and its events are put back. */
    fun landingSpaceDeleted(then: () -> Unit) {
        val state = BackendServer.current().state
        val restore = savedSpaces()
        val events = state.eventInstances.getValue(101)
        try {
            awaitRealtime()
            CommandExecutor.execute(Command("DELETE", "spaces/101", token = state.newToken(1)))
            then()
            awaitServerCalls()
        } finally {
            restore()
            state.eventInstances[101] = events
        }
    }

    /** A tap on the shown view or Compose node that carries [text] (the nearest clickable parent of a text view), or null. */
    fun findTap(view: View, text: String): (() -> Unit)? = when {
        !view.isShown -> null
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.getOrNull(SemanticsActions.OnClick) != null
        }?.let { node -> { node.config[SemanticsActions.OnClick].action!!.invoke(); Unit } }
        view is TextView && view.text.toString() == text -> generateSequence(view as View) { it.parent as? View }
            .firstOrNull { it.hasOnClickListeners() }?.let { clickable -> { clickable.performClick(); Unit } }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTap(view.getChildAt(it), text) }
        else -> null
    }
}
