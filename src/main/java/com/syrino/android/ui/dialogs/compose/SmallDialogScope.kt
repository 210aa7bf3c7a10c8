package com.syrino.android.ui.dialogs.compose

/** What the content of a [SmallDialog] can do to the dialog. */
interface SmallDialogScope {
    fun dismiss()
}
