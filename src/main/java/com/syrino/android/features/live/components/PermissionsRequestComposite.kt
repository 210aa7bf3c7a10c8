package com.syrino.android.features.live.components

import app.callbacks3.PermissionsRequestConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Asks for camera and microphone access; [onDismiss] runs when the request is closed. */
class PermissionsRequestModel(var message: MNString = MNString.fromString("Allow camera and microphone access to go live.")) : BaseComponentModel() {
    var onDismiss: MNAction? = null
}

/** The permission request: a close button, the reason, and a button to the app's settings. */
class PermissionsRequestComposite(model: PermissionsRequestModel) :
    BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestModel>(model) {

    /** Whether the permissions should be asked again; cleared once the settings are opened. */
    var shouldRequestPermissions: Boolean = true

    override fun onCreateComponents() {
        addComponent(ImageComponent(ImageModel().apply { imageRes = android.R.drawable.ic_menu_close_clear_cancel }).also { image ->
            image.consumer = MNConsumer { PermissionsRequestConsumer(this, 0).accept(it.model) }
        })
        addComponent(TextComponent.create(model.message.get(context), TextStyle.TEXT_STYLE_BODY_REGULAR))
        addComponent(LegacyButtonComponent(LegacyButtonModel().setTitle("Open settings").apply {
            onClickHandler = { PermissionsRequestConsumer(this@PermissionsRequestComposite, 1).accept(it) }
        }))
    }
}
