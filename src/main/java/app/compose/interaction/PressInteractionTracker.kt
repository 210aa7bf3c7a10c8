/*
 * Mirrors presses from one interaction source onto another, suspending in trackPresses until the
 * calling coroutine is cancelled.
 */
package app.compose.interaction

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

class PressInteractionTracker(
    private val interactionSource: MutableInteractionSource,
    private val pressSource: MutableInteractionSource,
) {
    suspend fun trackPresses() {
        // A fresh ref per call, shared by every event, pairs each release with its forwarded
        // press.
        val pressRef = Ref.ObjectRef<PressInteraction.Press?>()
        interactionSource.interactions.collectLatest(
            PressInteractionEmitter(pressRef, pressSource)::onInteraction,
        )
    }
}
