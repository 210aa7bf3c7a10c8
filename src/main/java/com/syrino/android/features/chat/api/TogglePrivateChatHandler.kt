/*
 * Passes private chat changes from the app's event bus to a callback while the owner is at least
 * started. Each call launches another collector in the owner's lifecycle scope.
 */
package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/** Calls back on every private chat change while the owner is started. */
class TogglePrivateChatHandler {
    fun subscribeToEvent(owner: LifecycleOwner, onEvent: (PrivateChatEvent) -> Unit) {
        owner.lifecycleScope.launch {
            // The collection is cancelled whenever the owner drops below STARTED and begins again
            // on the next start. Only PrivateChatEvent subtypes reach onEvent.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MBApplication.eventBus.subscribe().filterIsInstance<PrivateChatEvent>().collect { onEvent(it) }
            }
        }
    }
}
