package com.syrino.android.app.callbacks

/**
 * A callback without arguments. Implementations write [runThrows]; callers use [run], which lets
 * unchecked exceptions through and wraps checked ones in a [RuntimeException].
 */
fun interface MNAction {

    @Throws(Exception::class)
    fun runThrows()

    fun run() {
        try {
            runThrows()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /** Same as [run], so an action can be called like a function. */
    operator fun invoke() = run()
}
