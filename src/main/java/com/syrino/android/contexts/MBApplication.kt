package com.syrino.android.contexts

import android.app.Application
import android.content.Context
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.utils.IntercomUtil
import io.branch.referral.Branch
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        AppConfig.branchApiUrl?.let(Branch::setAPIUrl)
        Branch.getAutoInstance(this)
    }

    companion object {
        @get:JvmName("context")
        lateinit var context: Context

        @get:JvmName("mainActivity")
        lateinit var mainActivity: MainActivity

        /** Whether this process has made a MainActivity: not yet in a process made again after Android ended the app. */
        val hasMainActivity: Boolean get() = ::mainActivity.isInitialized

        /** Work that belongs to the app rather than to one screen. */
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** Navigation commands; FragmentNavigator executes them. */
        @get:JvmName("navigationBus")
        val navigationBus: Message.Bus<NavigationCommand> = Message.Bus()

        /** App events that screens react to. */
        @get:JvmName("eventBus")
        val eventBus: Message.Bus<Event> = Message.Bus()

        fun getContext(): Context = context

        fun getMainActivity(): MainActivity = mainActivity

        fun getNavigationBus(): Message.Bus<NavigationCommand> = navigationBus

        fun getEventBus(): Message.Bus<Event> = eventBus

        /** Starts the Intercom messenger once; later calls do nothing. */
        @JvmStatic
        fun initializeIntercom() {
            if (IntercomUtil.initialized) return
            Intercom.initialize(context as Application, IntercomUtil.apiKey, IntercomUtil.appId)
            IntercomUtil.initialized = true
        }
    }
}
