/*
 * Builds the camera screen from components that share one CameraModel. CameraComponent puts a
 * preview and a control row into its bound layout. The controls read isCaptured to choose which
 * buttons show. Taps call the model's nullable callbacks, so a button with no callback set does
 * nothing. The owning screen changes isCaptured and marks the model dirty. onPopulateView then
 * swaps the shutter for retake and use-photo.
 */
package com.syrino.android.features.camera.components

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The camera screen's state: whether a picture was taken, and what the controls do. */
class CameraModel : BaseComponentModel() {
    /**
     * False shows the shutter; true shows retake and use-photo instead.
     */
    var isCaptured: Boolean = false
    var onCapture: (() -> Unit)? = null
    var onRetake: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
    var onPick: (() -> Unit)? = null
}

/** The camera picture. No camera device runs here, so it shows a dark frame. */
class CameraPreviewComponent(model: CameraModel) : BaseComponent<CameraPreviewComponent, CameraModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_camera_preview

    override fun onInitializeLayout(view: View) {
        view.setBackgroundColor(Color.BLACK)
        // A minimum height equal to the screen width keeps the preview at least square at full
        // width.
        view.minimumHeight = view.resources.displayMetrics.widthPixels
    }
}

/** The shutter, or retake and use-photo once a picture was taken. */
class CameraControlComponent(model: CameraModel) : BaseComponent<CameraControlComponent, CameraModel>(model) {
    private lateinit var shutter: Button
    private lateinit var retake: Button
    private lateinit var confirm: Button

    override fun getLayoutResource(): Int = R.layout.component_camera_control

    override fun onInitializeLayout(view: View) {
        // The buttons go into the root of the binding ActionThunk returns, cast to the control
        // binding.
        val row = (ActionThunk(this, 15)() as ComponentCameraControlBinding).root
        shutter = Button(view.context).apply { text = "Take photo"; setOnClickListener { model.onCapture?.invoke() } }
        retake = Button(view.context).apply { text = "Retake"; setOnClickListener { model.onRetake?.invoke() } }
        confirm = Button(view.context).apply { text = "Use photo"; setOnClickListener { model.onConfirm?.invoke() } }
        val pick = Button(view.context).apply { text = "Choose from gallery"; setOnClickListener { model.onPick?.invoke() } }
        // The gallery button is never touched by onPopulateView, so it shows in both states.
        listOf(shutter, retake, confirm, pick).forEach { row.addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onPopulateView() {
        // Needs onInitializeLayout to have run first; the lateinit buttons throw if read before.
        shutter.visibility = if (model.isCaptured) View.GONE else View.VISIBLE
        retake.visibility = if (model.isCaptured) View.VISIBLE else View.GONE
        // Use-photo always follows retake.
        confirm.visibility = retake.visibility
    }
}

/** The camera: preview above controls. */
class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model) {
    /**
     * Both children share this model, so one change to isCaptured reaches both.
     */
    private val preview = CameraPreviewComponent(model)
    private val controls = CameraControlComponent(model)

    override fun getLayoutResource(): Int = R.layout.component_camera

    override fun onInitializeLayout(view: View) {
        val root = (ActionThunk(this, 14)() as ComponentCameraBinding).root
        // The preview is added before the controls, so it comes first in the root.
        root.addView(preview.createView(root))
        root.addView(controls.createView(root))
    }
}
