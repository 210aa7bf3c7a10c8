package com.syrino.android.features.live.models

import com.syrino.android.data.models.Person

/** An attendee of a broadcast as shown in its avatar row; a tap opens [person]'s profile. */
class LiveAttendeeAvatar(val person: Person, val isSpeaker: Boolean = false)
