/*
 * Hides the fresh chat label when a HideFreshChatLabelEvent arrives on the event bus.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.extensions.eventBus

internal suspend fun LegacyFlexSpaceConversationDetailFragment.LifecycleEventCollector() {
    // Collects only while started, restarting after each stop.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        eventBus.subscribe().collect { event ->
            when (event) {
                is HideFreshChatLabelEvent -> hideFreshChatLabel()
                else -> { }
            }
        }
    }
}
