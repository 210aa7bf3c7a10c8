package startup

/** Receives the result of a successful start-up task. */
fun interface SuccessHandler {
    fun invoke(result: Any?)
}
