package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString

/**
 * A list the user adds rows to with a trailing "add" button, between [minSize] and [maxSize] rows
 * (0 for no bound); past the maximum, [maxItemReachedText] is shown instead.
 */
open class ListCreatorContainerModel : ContainerModel() {
    var minSize: Int = 0
    var maxSize: Int = 0
    var maxItemReachedText: MNString = MNString.EMPTY

    fun hasMinSize(): Boolean = minSize > 0

    fun hasMaxSize(): Boolean = maxSize > 0

    fun signalNewButtonClicked() {}
}
