/*
 * Builds the media setup controls from LiveBroadcastMediaSetupModel: one check box per available
 * camera, three toggles for mirroring, voice isolation and background blur, and a microphone level
 * bar. User changes go through the model's select and change methods, which update its state and
 * call its handlers. onPopulateView pushes the model's state back into the boxes. The camera boxes
 * are built once, from availableCameras at construction, so cameras set on the model later get no
 * box.
 */
package com.syrino.android.features.live.components

import app.callbacks3.SwitchConsumer
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The media choices of [LiveBroadcastMediaSetupModel]: one radio per camera, three switches and a mic meter. */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {

    private val cameraBoxes = model.availableCameras.map { camera ->
        camera to CheckBoxComponent(CheckBoxModel().apply {
            setStyle(1)
            // Back and front cameras get fixed labels; any other device shows its own label.
            setText(if (camera.type == MediaDeviceType.VIDEO_BACK_CAMERA) "Back camera" else if (camera.type == MediaDeviceType.VIDEO_FRONT_CAMERA) "Front camera" else camera.label)
            // Only checking a box selects its camera. Unchecking does nothing, and selectCamera
            // ignores the camera already selected.
            setOnCheckChangedListener { box: CheckBoxModel -> if (box.isChecked) model.selectCamera(camera) }
        })
    }
    private val mirrorBox = switch("Mirror camera") { model.changeCameraMirrored(it) }
    private val voiceBox = switch("Voice isolation") { model.changeVoiceIsolation(it) }
    private val blurBox = switch("Blur background") { model.changeBlurBackground(it) }
    /** The microphone level meter (0 to 100). */
    val progressComponent = ProgressBarComponent(ProgressBarModel())
    private val microphoneMeter = MicrophoneMeter(SwitchConsumer(this, 2))
    /**
     * Remembered so that onCreateComponents gives the bar the right visibility if it runs after
     * enableMicMeter.
     */
    private var micMeterEnabled = false

    private fun switch(label: String, onChange: (Boolean) -> Unit) = CheckBoxComponent(CheckBoxModel().apply {
        setText(MNString.fromString(label))
        setOnCheckChangedListener { box: CheckBoxModel -> onChange(box.isChecked) }
    })

    /** Shows the microphone level meter while the microphone is on. */
    fun enableMicMeter(enabled: Boolean) {
        micMeterEnabled = enabled
        progressComponent.model.toggleVisible(enabled)
        if (enabled) microphoneMeter.start(null) else microphoneMeter.stop()
    }

    override fun onCreateComponents() {
        cameraBoxes.forEach { addComponent(it.second) }
        addComponent(mirrorBox)
        addComponent(voiceBox)
        addComponent(blurBox)
        progressComponent.model.toggleVisible(micMeterEnabled)
        addComponent(progressComponent)
    }

    override fun onPopulateView() {
        // Only the box whose camera equals the selection is checked; with no selection, none is.
        cameraBoxes.forEach { (camera, box) -> box.model.toggleChecked(camera == model.selectedCamera) }
        mirrorBox.model.toggleChecked(model.isCameraMirrored)
        voiceBox.model.toggleChecked(model.isVoiceIsolationEnabled)
        blurBox.model.toggleChecked(model.isBlurBackgroundEnabled)
    }
}
