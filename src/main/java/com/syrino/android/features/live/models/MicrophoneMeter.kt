package com.syrino.android.features.live.models

import android.media.MediaRecorder
import app.actions3.TargetedAction
import com.syrino.android.app.callbacks.MNConsumer

/**
 * Measures the microphone while it is live: [TargetedAction] case 5 polls the recorder's peak
 * amplitude and hands it to [levelCallback] in decibels. Without a microphone (no recorder)
 * nothing is reported.
 */
class MicrophoneMeter(val levelCallback: MNConsumer<in Double>) {
    var recorder: MediaRecorder? = null
        private set
    private var live = false

    fun isMicrophoneLive(): Boolean = live

    /** Starts measuring [recorder], the device's recorder (null where there is none). */
    fun start(recorder: MediaRecorder?) {
        this.recorder = recorder
        if (!live) {
            live = true
            TargetedAction(this, 5).run()
        }
    }

    fun stop() {
        live = false
        recorder = null
    }
}
