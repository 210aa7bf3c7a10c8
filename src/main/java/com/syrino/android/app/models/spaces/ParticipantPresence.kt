package com.syrino.android.app.models.spaces

import java.io.Serializable

/** Who is in a live space, and the search that filters the list shown. */
class ParticipantPresence : Serializable {
    var participantIds: List<Long> = emptyList()

    var searchTerm: String = ""

    /** How many more members may be invited to speak. */
    var remainingInvites: Int = 10
}
