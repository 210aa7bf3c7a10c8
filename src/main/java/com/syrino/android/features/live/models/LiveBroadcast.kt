package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.live.data.ChimeMeetingData
import java.io.Serializable

/** A broadcast being set up or running in [liveSpace], with the creator's media and publishing choices. */
class LiveBroadcast(
    @Transient override val liveSpace: LiveSpace = LiveSpace.EMPTY,
    @Transient val parentSpace: Space = Space.EMPTY,
    override var title: String = liveSpace.name,
    var availableCameras: List<MediaDevice> = emptyList(),
    var isCameraMirrored: Boolean = true,
    var isVoiceFocusEnabled: Boolean = true,
    override var shouldRecord: Boolean = true,
    override var shouldNotifyMembers: Boolean = true,
) : LiveSpace.Session, Serializable {
    companion object {
        @JvmStatic
        fun empty(): LiveBroadcast = LiveBroadcast()

        /** Hands [data] on once the meeting list of [broadcast]'s space has loaded. */
        @JvmStatic
        fun onMeetingListLoaded(broadcast: LiveBroadcast, onSuccess: MNConsumer<Any?>, data: ChimeMeetingData, meetings: List<*>) {
            onSuccess.accept(meetings.filterIsInstance<ChimeMeetingData>().find { it.liveSpaceId == broadcast.liveSpace.id } ?: data)
        }
    }
}
