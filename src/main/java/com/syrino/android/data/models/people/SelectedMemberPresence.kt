package com.syrino.android.data.models.people

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.json.PresenceData

/** Presence of whichever member is selected; [memberId] changes with the selection. */
class SelectedMemberPresence {
    var memberId: Long by mutableStateOf(0L)

    var isOnline: Boolean by mutableStateOf(false)
        private set

    companion object {
        /** Applies [data] when it is about the selected member. */
        fun updatePresence(presence: SelectedMemberPresence, data: PresenceData) {
            if (data.userId != presence.memberId) return
            presence.isOnline = data.isOnline
        }
    }
}
