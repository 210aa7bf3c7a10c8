package users

/** Fills a screen from the current user once it is loaded. */
fun interface PopulateUserAction {
    fun invoke()
}
