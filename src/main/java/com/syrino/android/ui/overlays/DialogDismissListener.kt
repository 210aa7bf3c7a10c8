package com.syrino.android.ui.overlays

import android.content.DialogInterface
import timber.log.Timber

/** Logs the closing of an overlay's host dialog. */
class DialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Timber.d("Overlay host dialog dismissed")
    }
}
