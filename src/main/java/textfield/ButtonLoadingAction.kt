package textfield

/** A button that shows a loading state while its action runs. */
fun interface ButtonLoadingAction {
    fun setLoading(loading: Boolean)
}
