package com.syrino.android.features.media

import com.syrino.android.app.callbacks.MNAction

/** Runs once a file upload has ended, whether it succeeded or failed (e.g. hides its progress). */
class UploadCompleteAction(private val onComplete: () -> Unit) : MNAction {
    override fun runThrows() = onComplete()
}
