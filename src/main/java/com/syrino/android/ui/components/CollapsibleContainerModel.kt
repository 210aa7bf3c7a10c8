package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString

/**
 * A container whose children show only while expanded; collapsed, it shows [contentSummary].
 * A change of [isExpanded] made by the user is animated once ([pendingExpandCollapseAnimation]).
 */
open class CollapsibleContainerModel : ContainerModel() {
    var title: MNString = MNString.EMPTY
    var contentSummary: String = ""
    var isExpanded: Boolean = false
        private set
    var pendingExpandCollapseAnimation: Boolean = false
        private set

    fun toggleExpanded(expanded: Boolean = !isExpanded) {
        if (expanded == isExpanded) return
        isExpanded = expanded
        pendingExpandCollapseAnimation = true
        markDirty()
    }

    /** Clears the pending animation once the expansion changed. */
    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
    }
}
