/*
 * Ends a small dialog when the user picks a value: it records the pick, closes the dialog and
 * passes the value on.
 */
package app.feed.menu

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.dialogs.SmallDialog
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Marks the choice as confirmed, dismisses [smallDialog] and forwards the
 * received [MNOptional] to [callback].
 */
class SmallDialogConsumer(
    val confirmed: Ref.BooleanRef,
    val smallDialog: SmallDialog,
    val callback: MNConsumer<Any?>,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        // Throws if t is null or not an MNOptional, before any state changes.
        val optional = t as MNOptional<*>
        when (branch) {
            0 -> {
                // Both branches act the same; confirmed is set before dismiss so a dismiss
                // listener sharing this flag does not also send an empty value.
                confirmed.element = true
                smallDialog.enableDismiss(true)
                smallDialog.dismiss()
                callback.accept(optional)
            }
            else -> {
                confirmed.element = true
                smallDialog.enableDismiss(true)
                smallDialog.dismiss()
                callback.accept(optional)
            }
        }
    }
}
