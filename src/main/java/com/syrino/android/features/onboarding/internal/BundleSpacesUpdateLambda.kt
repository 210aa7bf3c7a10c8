/*
 * Implements a suspend function type taking a CoroutineScope, so an instance can be passed
 * wherever such a suspending block is expected.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import kotlinx.coroutines.CoroutineScope

class BundleSpacesUpdateLambda(val bundle: BundleData) : suspend (CoroutineScope) -> Unit {

    // Broadcasts an update event for every space in the bundle.
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is forwarded to each send, and an empty products list sends nothing.
        bundle.products.forEach { space ->
            MBApplication.eventBus.send(SpaceUpdatedEvent(space), scope)
        }
    }
}
