package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A round button ringed by a progress bar ([progress] from 0 to 100). Resetting the progress asks
 * for confirmation with [resetProgressDialogTitle] and [resetProgressDialogMessage] first.
 */
open class ProgressButtonModel : BaseComponentModel() {
    @DrawableRes
    var iconRes: Int = 0
    var progress: Int = 0
    var resetProgressDialogTitle: MNString = MNString.EMPTY
    var resetProgressDialogMessage: MNString = MNString.EMPTY
    var onResetProgressHandler: MNAction? = null
    var onClickHandler: MNConsumer<in ProgressButtonModel>? = null
}
