package com.syrino.android.data.models.people

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.json.PresenceData

/** Whether member [memberId] is online, as observable state. */
class MemberPresence(val memberId: Long) {
    var isOnline: Boolean by mutableStateOf(false)
        private set

    companion object {
        /** Applies [data] when it is about this presence's member. */
        fun updatePresence(presence: MemberPresence, data: PresenceData) {
            if (data.userId != presence.memberId) return
            presence.isOnline = data.isOnline
        }
    }
}
