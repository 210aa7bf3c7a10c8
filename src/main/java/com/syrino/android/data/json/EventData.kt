package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An event post; [currentInstance] is the occurrence it is shown for. */
open class EventData : PostData() {
    @JvmField @SerializedName("starts_at") var startsAt: String = ""
    @JvmField @SerializedName("ends_at") var endsAt: String = ""
    @JvmField @SerializedName("time_zone") var timeZone: String = ""
    @JvmField @SerializedName("location") var location: String = ""
    @JvmField @SerializedName("external_event_link") var externalEventLink: String = ""
    @JvmField @SerializedName("current_instance") var currentInstance: EventInstanceData? = null
    /** Only the event's creator answers for its RSVPs (no attendee list to message). */
    @JvmField @SerializedName("creator_only_rsvp") var creatorOnlyRsvp: Boolean = false

    companion object {
        /** The event of [instance], set to that occurrence. */
        @JvmStatic
        fun createFromInstance(instance: EventInstanceData): EventData =
            instance.event.also {
                it.currentInstance = instance
                if (instance.startsAt.isNotEmpty()) it.startsAt = instance.startsAt
                if (instance.endsAt.isNotEmpty()) it.endsAt = instance.endsAt
            }
    }
}
