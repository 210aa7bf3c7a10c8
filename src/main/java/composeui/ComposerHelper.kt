package composeui

import androidx.compose.runtime.Composer

/** Helpers for hand-written composable bodies. */
object ComposerHelper {
    /**
     * The exception to throw when a `when` over a sealed state matched no branch; [key] is the
     * group the composer was in, named in the message.
     */
    @JvmStatic
    fun noWhenBranchMatched(composer: Composer, key: Int): NoWhenBranchMatchedException =
        NoWhenBranchMatchedException("No branch matched in group $key (inserting: ${composer.inserting})")
}
