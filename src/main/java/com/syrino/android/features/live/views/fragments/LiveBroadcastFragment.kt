package com.syrino.android.features.live.views.fragments

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.chat.internal.CallbackConsumer
import app.dispatch3.CallbackDispatcher
import app.livebroadcast.actions.LiveBroadcastAction
import app.livebroadcast.actions.PairedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.models.User
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveClientSession
import com.syrino.android.features.live.views.ui.LiveVideoView
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The broadcast of [clientSession]'s live space: a speaker joins its meeting and sees the speakers,
 * anyone else watches the stream.
 */
class LiveBroadcastFragment : FullComponentFragment() {
    val clientSession: LiveClientSession by lazy { requireArguments().getSerializable(KEY_SESSION) as LiveClientSession }
    val viewModel: LiveBroadcastViewModel by viewModels()
    val titleComponent = TitleComponent(TitleModel())
    val containerComponent = ContainerComponent()
    private val loadingModel = LiveBroadcastLoadingModel()
    var speakerAdapter: SpeakerAdapter? = null
        private set
    var meetingUpdatePending = false
    var inviteActive = false
    var broadcastActive = false
    var joinedAsSpeaker = false
    var isMuted = false
        private set

    val leaveCallAction = MNAction {
        broadcastActive = false
        clientSession.clearBroadcastData()
        finishActivity()
    }

    val sessionPropertyChangedCallback: (Int) -> Unit = { property ->
        if (property == LiveClientSession.PROPERTY_MEETING && meetingUpdatePending) LiveBroadcastAction(this, 0).run()
        if (isAdded) updateBroadcastViews()
    }

    override fun onSetupComponents() {
        viewModel.liveSpace = clientSession.liveSpace
        addHeaderComponent(titleComponent)
        addBodyComponent(LiveBroadcastLoadingComponent(loadingModel))
        addBodyComponent(containerComponent)
        val meeting = clientSession.chimeMeetingData
        if (clientSession.isSpeaker && meeting != null) {
            // A broadcast just created: its creation joined the meeting, which starts without joining again.
            broadcastActive = true
            PairedAction(this, meeting, 3).run()
        } else if (clientSession.isSpeaker) {
            LiveBroadcastAction(this, 2).run()
        } else {
            loadingModel.gone()
            onSetupTitle()
            clientSession.addOnPropertyChangedCallback(sessionPropertyChangedCallback)
            disableOrientationChanges(false)
            updateBroadcastViews()
        }
    }

    override fun onDestroy() {
        clientSession.removeOnPropertyChangedCallback(sessionPropertyChangedCallback)
        super.onDestroy()
    }

    fun onSetupTitle() {
        // The creator of a running broadcast is asked whether to end it for everyone.
        titleComponent.model.setTitle(clientSession.liveSpace.name).setPrimaryLeftAsDismiss {
            if (broadcastActive && clientSession.liveSpace.getCreatorId() == User.current().id) showAlert(CallbackDispatcher(this, 26)) else LiveBroadcastAction(this, 1).run()
        }
        // The bar is already shown (this runs after it is added), so it is redrawn with the new items.
        titleComponent.model.markDirty()
    }

    /** Keeps the screen in portrait while [lock] is true; otherwise it may rotate. */
    fun disableOrientationChanges(lock: Boolean) {
        activity?.requestedOrientation = if (lock) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun finishActivity() {
        activity?.finish()
    }

    /** The meeting changed while no media session was running: only the views follow it. */
    fun updateLiveEventForNonChimeMeeting(data: ChimeMeetingData) {
        if (data.liveSpaceId == clientSession.liveSpace.id) updateBroadcastViews()
    }

    /** The meeting [data] was joined; [asSpeaker] tells whether the user's camera is in it. */
    fun startMeeting(data: ChimeMeetingData, asSpeaker: Boolean) {
        if (clientSession.chimeMeetingData != data) clientSession.setMeeting(data)
        loadingModel.gone()
        joinedAsSpeaker = asSpeaker
        if (asSpeaker) speakerAdapter = speakerAdapter ?: SpeakerAdapter(data.attendeeId)
        speakerAdapter?.updateLocalSpeaker()
        updateBroadcastViews()
    }

    /** Ends the broadcast for everyone, then leaves. */
    fun endBroadcast() {
        CommandExecutor.enqueue<Any?>(
            Command("DELETE", "live_spaces/${clientSession.liveSpace.id}/broadcast"), this,
            { LiveBroadcastAction(this, 8).run() },
            CallbackConsumer(12, LiveBroadcastAction(this, 8))::accept,
        )
    }

    /** Shows the dialog that [build] makes over this screen's own activity. */
    fun showAlert(build: (SmallDialogBuilder) -> Any) {
        val dialog = SmallDialog()
        build(SmallDialogBuilder(dialog))
        dialog.show(childFragmentManager, null)
    }

    fun toggleMute() {
        isMuted = !isMuted
        updateBroadcastViews()
    }

    fun showWelcomeChecklist() {
        containerComponent.addChild(TextComponent(TextModel().apply { setText(MNString.fromString(clientSession.liveSpace.name)) }))
    }

    /** Rebuilds the body: the speakers while in the meeting, else the stream. */
    fun updateBroadcastViews() {
        containerComponent.clearChildren()
        val adapter = speakerAdapter
        if (joinedAsSpeaker && adapter != null) {
            adapter.speakers.forEach { id ->
                val label = if (id == adapter.activeSpeakerId) "* $id" else id
                containerComponent.addChild(TextComponent(TextModel().apply { setText(MNString.fromString(if (isMuted && id == adapter.localAttendeeId) "$label (muted)" else label)) }))
            }
        } else if (clientSession.liveSpace.url.isNotBlank()) {
            val video = LiveVideoView(viewContext).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, resources.displayMetrics.widthPixels * 9 / 16)
                initializePlayer(Uri.parse(clientSession.liveSpace.url))
                setMute(isMuted)
            }
            containerComponent.addChild(ViewComponent(video))
        }
    }

    /** The attendees speaking in the meeting, the local one first. */
    class SpeakerAdapter(val localAttendeeId: String) {
        val speakers = mutableListOf<String>()
        var activeSpeakerId: String? = null
            private set

        fun updateLocalSpeaker() {
            speakers.remove(localAttendeeId)
            speakers.add(0, localAttendeeId)
        }

        fun setActiveSpeaker(attendeeId: String) {
            if (attendeeId !in speakers) speakers.add(attendeeId)
            activeSpeakerId = attendeeId
        }
    }

    companion object {
        const val KEY_SESSION = "client_session"

        @JvmStatic
        fun create(session: LiveClientSession): LiveBroadcastFragment =
            LiveBroadcastFragment().apply { arguments = Bundle().apply { putSerializable(KEY_SESSION, session) } }
    }
}
