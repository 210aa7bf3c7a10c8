package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment
import app.actions4.ActionDispatcher

/** Shows [dialog] over the current screen when run; lets a dialog be posted for later. */
class DialogTask(private val dialog: DialogFragment) : Runnable {
    override fun run() = ActionDispatcher(dialog, 5).run()
}
