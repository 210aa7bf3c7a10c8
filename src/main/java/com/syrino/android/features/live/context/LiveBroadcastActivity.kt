/*
 * Hosts a live broadcast in one full-screen container and picks its first fragment from the launch
 * intent. The launchers put a LiveClientSession and a caster space id into the intent. A non-zero
 * id opens ReadyToGoCreatorFragment with serializable callbacks; otherwise the broadcast fragment
 * opens at once. The callbacks reach the activity only through the static weak reference current,
 * so they do nothing once it is gone.
 */
package com.syrino.android.features.live.context

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat.internal.CallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveClientSession
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import java.io.Serializable
import java.lang.ref.WeakReference

/** The full-screen host of a broadcast: the creator's setup first for a new one, then [LiveBroadcastFragment]. */
class LiveBroadcastActivity : AppCompatActivity() {
    private val containerId = R.id.main_container

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // made again in a new process after Android ended the app, which holds no member: it closes, and the app starts afresh under it
        if (!MBApplication.hasMainActivity) return finish()
        // Set on every creation, restored ones included, so the callbacks reach the newest
        // instance.
        current = WeakReference(this)
        setContentView(android.widget.FrameLayout(this).apply { id = containerId })
        // After recreation the fragment manager restores the previous fragment, so replacing it
        // here would redo the setup.
        if (savedInstanceState != null) return
        // A missing session fails this non-nullable cast.
        val session = intent.getSerializableExtra(EXTRA_SESSION) as LiveClientSession
        // A value of 0 means no caster space. startForCaster passes space.id, which makes this the
        // creator's setup path; the other launchers pass 0.
        val parent = intent.getLongExtra(EXTRA_CASTER_SPACE, 0L)
        val fragment = if (parent != 0L) {
            ReadyToGoCreatorFragment.create(
                LiveBroadcast(session.liveSpace, OwnableSpace.get(parent)),
                Finish(),
                StartMeeting(session),
                CallbackConsumer(11, Finish()) as MNConsumer<CommandError>,
            )
        } else LiveBroadcastFragment.create(session)
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /** Shows the broadcast of [session], whose meeting is joined already. */
    fun showBroadcast(session: LiveClientSession) {
        val fragment = LiveBroadcastFragment.create(session)
        // commitNow applies the replace immediately, so the broadcast fragment is in place when
        // StartMeeting returns.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }

    /**
     * Holds no activity reference; it finishes whichever instance current points to, if any.
     */
    private class Finish : MNAction, Serializable {
        override fun runThrows() { current.get()?.finish() }
    }

    private class StartMeeting(val session: LiveClientSession) : MNConsumer<ChimeMeetingData>, Serializable {
        override fun acceptThrows(t: ChimeMeetingData) {
            // The session gets its speaker role and meeting before the broadcast fragment is built
            // from it.
            session.isSpeaker = true
            session.setMeeting(t)
            current.get()?.showBroadcast(session)
        }
    }

    companion object {
        private const val EXTRA_SESSION = "live_session"
        private const val EXTRA_CASTER_SPACE = "caster_space_id"
        /**
         * Weak, so a finished activity can still be collected; get() then returns null.
         */
        var current = WeakReference<LiveBroadcastActivity>(null)

        private fun launch(session: LiveClientSession, casterSpaceId: Long = 0L) {
            // Needs FLAG_ACTIVITY_NEW_TASK because the application context, not an activity,
            // starts it.
            MBApplication.context.startActivity(
                Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                    .putExtra(EXTRA_SESSION, session)
                    .putExtra(EXTRA_CASTER_SPACE, casterSpaceId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /** Watches [liveSpace]'s broadcast. */
        @JvmStatic
        @JvmOverloads
        fun start(liveSpace: LiveSpace, ownableSpace: OwnableSpace? = null) = launch(LiveClientSession(liveSpace))

        /** Opens [liveSpace]'s broadcast as its creator, who speaks in it. */
        @JvmStatic
        fun startAsOwner(liveSpace: LiveSpace, ownableSpace: OwnableSpace) = launch(LiveClientSession(liveSpace, isSpeaker = true))

        /** Sets up a new broadcast in [space]. */
        @JvmStatic
        fun startForCaster(space: OwnableSpace) =
            launch(LiveClientSession(LiveSpaceImpl(LiveSpaceData(title = space.name, parentId = space.id))), space.id)
    }
}
