package app.compose.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * Mirrors press and release interactions onto another interaction source,
 * remembering the last emitted press so its release can be matched.
 */
class PressInteractionEmitter(
    private val pressRef: Ref.ObjectRef<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource,
) {
    suspend fun onInteraction(interaction: Interaction) {
        when (interaction) {
            is PressInteraction.Press -> {
                // The mirrored press always sits at Offset.Zero, whatever position the incoming
                // press had.
                val press = PressInteraction.Press(Offset.Zero)
                interactionSource.emit(press)
                // Kept so the later Release refers to this exact Press instance.
                pressRef.element = press
            }
            is PressInteraction.Release -> {
                val press = pressRef.element
                // A release with no recorded press is dropped, and clearing the ref stops a second
                // release being sent. Cancel is forwarded the same way; other interactions are not.
                if (press != null) {
                    interactionSource.emit(PressInteraction.Release(press))
                    pressRef.element = null
                }
            }
            is PressInteraction.Cancel -> {
                val press = pressRef.element
                if (press != null) {
                    interactionSource.emit(PressInteraction.Cancel(press))
                    pressRef.element = null
                }
            }
        }
    }
}
