package app.debouncer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/** Handed to debounced work, which runs it when done so the [debouncer] accepts calls again. */
class DebouncerCallback(@JvmField val debouncer: MNDebouncer, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        debouncer.isBusy = false
    }
}
