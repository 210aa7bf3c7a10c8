package com.syrino.android.data.models

import java.io.Serializable

/** How far a member got with a video; [markComplete] records that it was watched to the end. */
class VideoStatus : Serializable {
    var isComplete: Boolean = false
        private set

    fun markComplete() {
        isComplete = true
    }
}
