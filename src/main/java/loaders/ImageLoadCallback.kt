package loaders

import app.actions3.TargetedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ViewImageDialogBinding

/** End of the full-size image load ([index] 28), whatever its outcome: the spinner is hidden. */
class ImageLoadCallback(@JvmField val binding: ViewImageDialogBinding, @JvmField val index: Int) : MNAction, MNConsumer<Any?> {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() = TargetedAction(binding, 28).run()
}
