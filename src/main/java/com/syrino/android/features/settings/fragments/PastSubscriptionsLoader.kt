/*
 * Turns the callback-style request for past subscriptions into a suspend call. Both callbacks
 * complete one deferred result, the coroutine waits on it, and the purchases or the error then go
 * to the matching consumer.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks.DeferredCompleter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.payments.data.SettingsPurchase
import kotlinx.coroutines.CompletableDeferred

/**
 * Loads the user's past subscriptions for [fragment] and hands them to [onSuccess], or the error
 * to [onFailure]. Suspends until the request has finished.
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadPastSubscriptions(
    onFailure: MNConsumer<CommandError>,
    fragment: SettingsPurchasesListFragment,
    onSuccess: MNConsumer<ArrayList<SettingsPurchase>>,
) {
    // The deferred holds either a Success or a Failure, so one await covers both outcomes; a later
    // complete call on an already completed deferred is ignored and returns false.
    val result = CompletableDeferred<SimpleResult<ArrayList<SettingsPurchase>, CommandError>>()
    NetworkPresenter.getPastSubscriptions(
        fragment,
        MNConsumer<ArrayList<SettingsPurchase>> { purchases -> result.complete(SimpleResult.Success(purchases)) },
        DeferredCompleter(result as CompletableDeferred<Any?>, 20)
    )
    // Resumes only once a callback has completed the deferred; if neither ever does, the coroutine
    // stays suspended until it is cancelled.
    when (val outcome = result.await()) {
        is SimpleResult.Success -> onSuccess.accept(outcome.data)
        is SimpleResult.Failure -> onFailure.accept(outcome.error)
    }
}
