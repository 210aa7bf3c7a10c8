package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * [index] 0: looks at one row of the personal links editor. A row with text that is not a valid
 * link sets [hasInvalidEntry]; empty rows are dropped on save and do not count.
 */
class LinkEntryCheck(private val hasInvalidEntry: Ref.BooleanRef, private val index: Int) : (LinkEditComponent) -> Unit, Serializable {
    override fun invoke(component: LinkEditComponent) {
        if (component.inputText.isNotEmpty() && !component.model.isValidLink()) {
            hasInvalidEntry.element = true
        }
    }
}
