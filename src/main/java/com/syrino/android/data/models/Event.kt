package com.syrino.android.data.models

import app.actions5.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import com.syrino.android.features.content.posts.ContentController

/** An event post shown at one occurrence ([currentInstance]). */
class Event(@JvmField val data: EventData) : Serializable {

    val id: Long get() = data.id
    val title: String get() = data.title
    val location: String get() = data.location
    val spaceTag: Tag get() = data.spaceTag

    val currentInstance: EventInstanceData
        get() = data.currentInstance ?: EventInstanceData().also {
            it.startsAt = data.startsAt
            it.endsAt = data.endsAt
        }

    val eventStart: ZonedDateTime get() = parse(currentInstance.startsAt.ifEmpty { data.startsAt })

    fun isEmpty(): Boolean = data.isEmpty()

    /** Opens this occurrence of the event, where the member can take part in it. */
    fun attemptParticipation() = ContentController.selectPostId(id).withInstanceIndex(instanceIndex).go()

    val creatorOnlyRsvp: Boolean get() = data.creatorOnlyRsvp

    /** The index of the occurrence this event is set to; empty for a one-off event. */
    val instanceIndex: String get() = currentInstance.index

    /** Fetches the member's pass to this event, which is hosted elsewhere. */
    fun fetchEventPass(handler: Any?, onSuccess: MNConsumer<in EventPassData>, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.getEventPass(handler, id, onSuccess, onError)
    }

    /** Fetches the calendar entry of this event and opens the calendar app to add it. */
    fun addToCalendar(handler: SubscriptionHandler?) = SwitchAction(handler, this, 23).run()

    private fun parse(value: String): ZonedDateTime {
        val zone = runCatching { ZoneId.of(data.timeZone) }.getOrDefault(ZoneId.systemDefault())
        if (value.isEmpty()) return ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)
        return try {
            OffsetDateTime.parse(value).atZoneSameInstant(zone)
        } catch (e: DateTimeParseException) {
            ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)
        }
    }

    companion object {
        /** An event with no data, for "no upcoming event". */
        @JvmField
        val EMPTY = Event(EventData())
    }
}
