/*
 * Holds the live media settings and offers two ways to change them. The set methods only store a
 * value and mark the model dirty. The select and change methods also call the matching handler.
 * Because the set path leaves handlers untouched, it can restore state without echoing it back to
 * them. Each handler slot holds one function, and setting it again replaces the previous one.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The camera, mirroring, voice isolation and background blur a creator picks before going live. */
class LiveBroadcastMediaSetupModel : BaseComponentModel() {
    /**
     * Every field here is writable only through the set methods below, each of which marks the
     * model dirty.
     */
    var availableCameras: List<MediaDevice> = emptyList()
        private set
    var selectedCamera: MediaDevice? = null
        private set
    var isCameraMirrored: Boolean = false
        private set
    var isVoiceIsolationEnabled: Boolean = false
        private set
    var isBlurBackgroundEnabled: Boolean = false
        private set

    /**
     * Null until a handler is set; the change methods skip the call while the slot is null.
     */
    private var onCameraSelected: ((MediaDevice) -> Unit)? = null
    private var onCameraMirrorChanged: ((Boolean) -> Unit)? = null
    private var onBlurBackgroundChanged: ((Boolean) -> Unit)? = null
    private var onVoiceIsolationChanged: ((Boolean) -> Unit)? = null

    fun setAvailableCameras(cameras: List<MediaDevice>) = apply { availableCameras = cameras; markDirty() }

    fun setSelectedCamera(camera: MediaDevice?) = apply { selectedCamera = camera; markDirty() }

    fun setCameraMirrored(mirrored: Boolean) = apply { isCameraMirrored = mirrored; markDirty() }

    fun setVoiceIsolation(enabled: Boolean) = apply { isVoiceIsolationEnabled = enabled; markDirty() }

    fun setBlurBackground(enabled: Boolean) = apply { isBlurBackgroundEnabled = enabled; markDirty() }

    fun setOnCameraSelectedHandler(handler: (MediaDevice) -> Unit) = apply { onCameraSelected = handler }

    fun setOnCameraMirrorChangedHandler(handler: (Boolean) -> Unit) = apply { onCameraMirrorChanged = handler }

    fun setOnBlurBackgroundChangedHandler(handler: (Boolean) -> Unit) = apply { onBlurBackgroundChanged = handler }

    fun setOnVoiceIsolationChangedHandler(handler: (Boolean) -> Unit) = apply { onVoiceIsolationChanged = handler }

    /** The user picked [camera]: it becomes the selection and the handler is told. */
    fun selectCamera(camera: MediaDevice) {
        // Picking the current camera again neither marks the model dirty nor calls the handler.
        // The change methods below have no such check and notify on every call.
        if (camera == selectedCamera) return
        setSelectedCamera(camera)
        onCameraSelected?.invoke(camera)
    }

    fun changeCameraMirrored(mirrored: Boolean) {
        setCameraMirrored(mirrored)
        onCameraMirrorChanged?.invoke(mirrored)
    }

    fun changeBlurBackground(enabled: Boolean) {
        setBlurBackground(enabled)
        onBlurBackgroundChanged?.invoke(enabled)
    }

    fun changeVoiceIsolation(enabled: Boolean) {
        setVoiceIsolation(enabled)
        onVoiceIsolationChanged?.invoke(enabled)
    }
}
