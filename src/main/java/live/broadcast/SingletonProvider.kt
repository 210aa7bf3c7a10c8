package live.broadcast

/**
 * Callbacks of composable previews, which have nothing to act on ([index] tells the preview's
 * slots apart): invoking one does nothing.
 */
class SingletonProvider(@JvmField val index: Int) : () -> Unit {
    override fun invoke() = Unit
}
