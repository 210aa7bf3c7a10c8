package actionbar

/** Reacts to a press in a screen's action bar. */
fun interface ActionBarCallback {
    fun invoke()
}
