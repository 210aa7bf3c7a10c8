package util

/** Handling shared by the catch blocks of background services. */
object ThrowableLogger {
    /** Restores the thread's interrupt flag when [throwable] is an interruption. */
    @JvmStatic
    fun handleCaught(throwable: Throwable) {
        if (throwable is InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
