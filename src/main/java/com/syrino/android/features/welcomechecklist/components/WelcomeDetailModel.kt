package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The welcome message above the welcome checklist, with a button that closes it. */
class WelcomeDetailModel : BaseComponentModel() {
    var title: String = ""
    var description: String = ""

    /** Runs when the close button is tapped; the component's default hides it for good. */
    var onCloseButtonClickHandler: MNAction? = null

    fun signalOnCloseButtonClick() {
        onCloseButtonClickHandler?.run()
    }
}
