package com.syrino.android.features.live.views.dialogs

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveClientSession
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

/**
 * The invitation to speak in [session]'s broadcast, shown full screen: accepting joins as a
 * speaker and hands the meeting to [onMeetingData]; a failure goes to [onError].
 */
class ReadyToGoDialog(
    private val session: LiveClientSession,
    private val onMeetingData: MNConsumer<ChimeMeetingData>,
    private val onError: MNConsumer<CommandError>,
) : Serializable {

    val meetingDataConsumer: Lazy<MNConsumer<ChimeMeetingData>> = lazy { onMeetingData }
    val errorConsumer: Lazy<MNConsumer<CommandError>> = lazy { onError }

    private class Relay(private val dialog: ReadyToGoDialog, private val action: Int) : MNConsumer<Any?>, Serializable {
        override fun acceptThrows(t: Any?) = DispatchAction(dialog, t, action).run()
    }

    fun show() {
        FullScreenContainerDialog.show(
            ReadyToGoInviteeFragment.create(session, MNAction { session.declineInvite(null) }, Relay(this, 27), Relay(this, 26))
        )
    }
}
