/*
 * Sends an empty MNOptional to the callback when a dialog closes without a confirmed choice, so
 * the caller gets a value on cancel as well.
 */
package app.feed.menu

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.OnDialogDismissListener
import kotlin.jvm.internal.Ref

/**
 * Delivers an empty [MNOptional] to [callback] when the dialog is dismissed
 * without a confirmed choice.
 */
class OptionalDismissListener(
    val confirmed: Ref.BooleanRef,
    val callback: MNConsumer<Any?>,
    val branch: Int,
) : OnDialogDismissListener {

    /**
     * Both branch values act the same. When confirmed shares its Ref.BooleanRef with
     * SmallDialogConsumer, a pick sets it to true before the dismiss, so this listener stays
     * silent.
     */
    override fun onDismiss(intent: Intent?) {
        when (branch) {
            0 -> {
                if (!confirmed.element) {
                    callback.accept(MNOptional(null))
                }
            }
            else -> {
                if (!confirmed.element) {
                    callback.accept(MNOptional(null))
                }
            }
        }
    }
}
