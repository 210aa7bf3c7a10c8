/*
 * Runs the given action synchronously inside the calling coroutine, without switching context.
 */
package app.gamification.composables

internal suspend fun InvokeActionCoroutine(action: () -> Unit) = action()
