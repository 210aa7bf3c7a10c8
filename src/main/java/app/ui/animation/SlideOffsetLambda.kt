package app.ui.animation

/**
 * Vertical slide offsets for a content height: 0 is one height down (below the content), 1 is one
 * height up.
 */
class SlideOffsetLambda(@JvmField val index: Int) : (Int) -> Int {
    override fun invoke(height: Int): Int = when (index) {
        0 -> height
        else -> -height
    }
}
