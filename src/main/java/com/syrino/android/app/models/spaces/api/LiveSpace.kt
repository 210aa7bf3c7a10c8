package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.ParticipantPresence
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A live broadcast space, held by space [parentId] and started by member [getCreatorId]. */
interface LiveSpace : OwnableSpace {
    val parentId: Long
    val url: String
    val isTransmitting: Boolean
    val isRecording: Boolean
    val isPortrait: Boolean
    /** Width over height of the broadcast picture. */
    val aspectRatio: Float
    val participantPresence: ParticipantPresence

    fun getCreatorId(): Long

    /** The space holding the broadcast. */
    val parentTag: Tag

    /** Fetches the live space again and takes the fresh fields; then [onSuccess] runs. */
    fun refresh(handler: SubscriptionHandler? = null, onSuccess: MNAction? = null, onError: MNConsumer<in Throwable>? = null)

    /** Whether anyone other than its creator is watching, who could be invited to speak. */
    val hasViewers: Boolean get() = participantPresence.participantIds.any { it != getCreatorId() }

    val hasRemainingInvites: Boolean get() = participantPresence.remainingInvites > 0

    /** What a broadcast session holds: the live space it is for, and the title and choices it is created with. */
    interface Session {
        val liveSpace: LiveSpace
        val title: String get() = liveSpace.name
        val shouldRecord: Boolean get() = true
        val shouldNotifyMembers: Boolean get() = true
    }

    companion object {
        @JvmField
        val EMPTY: LiveSpace = LiveSpaceImpl()

        /** The cached live space of [data]'s id updated from it, or a new one. */
        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace {
            val fresh = LiveSpaceImpl(data)
            val cached = Spaces.get(fresh.id) as? LiveSpaceImpl ?: return Spaces.cache(fresh)
            cached.update(fresh)
            return cached
        }

        /** Creates the session's live space on the server (the session's space then holds it) and joins its meeting. */
        @JvmStatic
        fun createAndJoin(handler: SubscriptionHandler?, session: Session, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>?) {
            val space = session.liveSpace
            NetworkPresenter.createLiveSpace(handler, Network.current().id, session.title, space.parentId, session.shouldRecord, session.shouldNotifyMembers, { data ->
                (space as? LiveSpaceImpl)?.update(LiveSpaceImpl(LiveSpaceData(data.liveSpaceId, title = session.title, parentId = space.parentId,
                    isMember = true, isRecording = session.shouldRecord, creatorId = User.current().id)))
                onSuccess.accept(data)
            }, onError)
        }

        /** The network's live streaming usage (minutes used and allowed). */
        @JvmStatic
        fun getUsage(handler: SubscriptionHandler?, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>?) =
            NetworkPresenter.getLiveSpaceUsage(handler, Network.current().id, onSuccess, onError)
    }
}
