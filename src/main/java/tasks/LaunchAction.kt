package tasks

import app.actions.FetchNextCoroutine
import kotlinx.coroutines.CoroutineScope

/** Coroutine blocks started on the application scope; [index] 2 loads the next notifications. */
class LaunchAction(@JvmField val index: Int, @JvmField val target: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            else -> FetchNextCoroutine()()
        }
    }
}
