package com.syrino.android.app.callbacks

import android.content.Intent

/** Called when a dialog closes, with the result intent it was closed with, if any. */
fun interface OnDialogDismissListener {
    fun onDismiss(intent: Intent?)
}
