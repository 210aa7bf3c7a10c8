package com.syrino.android.app.callbacks

/**
 * A callback taking one value. Implementations write [acceptThrows]; callers use [accept], which
 * lets unchecked exceptions through and wraps checked ones in a [RuntimeException].
 */
fun interface MNConsumer<T> {

    @Throws(Exception::class)
    fun acceptThrows(t: T)

    fun accept(t: T) {
        try {
            acceptThrows(t)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
