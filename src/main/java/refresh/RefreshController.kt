package refresh

/** Something that can reload its content on request. */
fun interface RefreshController {
    fun refresh()
}
