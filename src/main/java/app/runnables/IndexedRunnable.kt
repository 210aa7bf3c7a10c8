package app.runnables

import app.chat.internal.ConversationFunction
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs branch [index] of ConversationFunction with the same two values, for callers that need an
 * action rather than a function. 3 ends the loading state of a speaker who joined a broadcast.
 */
class IndexedRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val index: Int) : MNAction, Runnable, Serializable {
    override fun run() = super<MNAction>.run()

    override fun runThrows() {
        ConversationFunction(first, second, index).invoke()
    }
}
