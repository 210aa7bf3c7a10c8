package debounce

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/** Handed to debounced work ([index] 3); run when it is done, the [debouncer] accepts calls again. */
class DebouncerReadyCallback(@JvmField val debouncer: MNDebouncer, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        debouncer.isReady = false
    }
}
