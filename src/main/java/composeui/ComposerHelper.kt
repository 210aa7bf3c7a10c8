package composeui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** Helpers for hand-written composable bodies. */
object ComposerHelper {

    /** Casts [value] without Kotlin's function-arity check, which a ComposableLambda (arity 2 first) fails for other arities. */
    @Suppress("UNCHECKED_CAST")
    fun <T> erased(value: Any?): T = value as T
    /**
     * The exception to throw when a `when` over a sealed state matched no branch; [key] is the
     * group the composer was in, named in the message.
     */
    @JvmStatic
    fun noWhenBranchMatched(composer: Composer, key: Int): NoWhenBranchMatchedException =
        NoWhenBranchMatchedException("No branch matched in group $key (inserting: ${composer.inserting})")

    /**
     * Sets [measurePolicy] and the composition locals [localMap] on the layout node being built in
     * [composer] ([node] is ComposeUiNode's companion), and returns the setter of the node's
     * composite key hash, for [updateCompositeKeyHash].
     */
    @JvmStatic
    fun setMeasurePolicyAndLocals(
        node: Any,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        nodeComposer: Composer,
        localMap: CompositionLocalMap,
    ): Any {
        val companion = ComposeUiNode.Companion
        Updater<ComposeUiNode>(composer).set(measurePolicy, companion.SetMeasurePolicy)
        Updater<ComposeUiNode>(nodeComposer).set(localMap, companion.SetResolvedCompositionLocals)
        return companion.SetCompositeKeyHash
    }

    /** Remembers [hash] and writes [key] to the current node with [setter]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateCompositeKeyHash(hash: Int, composer: Composer, key: Int, setter: Any) {
        composer.updateRememberedValue(hash)
        composer.apply(key, setter as ComposeUiNode.(Int) -> Unit)
    }

    /** Runs the composable [content] in [composer], for code that holds the composer itself. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun compose(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
