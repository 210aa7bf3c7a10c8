package launch

/** What to do when an incoming launch link is not handled, e.g. continue the normal start. */
fun interface Action {
    fun invoke()
}
