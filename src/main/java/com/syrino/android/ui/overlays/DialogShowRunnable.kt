package com.syrino.android.ui.overlays

import android.app.Dialog
import android.os.Handler
import android.os.Looper

/**
 * Shows [overlay] over the (invisible) host [dialog] once it is on screen. With [durationMs] above
 * 0 both close after that time. [kind] is the overlay's kind (0: a plain component overlay).
 */
class DialogShowRunnable(
    private val dialog: Dialog,
    private val overlay: ComponentOverlay,
    private val durationMs: Long,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val decor = dialog.window?.decorView ?: return
        if (!dialog.isShowing) return
        overlay.show(decor)
        if (durationMs > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (overlay.isShowing) overlay.dismiss()
                if (dialog.isShowing) dialog.dismiss()
            }, durationMs)
        }
    }
}
