package com.syrino.android.ui.overlays

import android.content.DialogInterface
import android.view.KeyEvent

/** Closes an overlay's host dialog on back; other keys go on to the activity. */
class KeyEventConsumer : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            return true
        }
        return false
    }
}
