package com.syrino.android.ui.overlays

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Closes [overlay] and its host [dialog] when the activity stops, so neither outlives the screen. */
class ComponentOverlayDialogObserver(
    private val dialog: Dialog,
    private val overlay: ComponentOverlay,
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        if (overlay.isShowing) overlay.dismiss()
        if (dialog.isShowing) dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
