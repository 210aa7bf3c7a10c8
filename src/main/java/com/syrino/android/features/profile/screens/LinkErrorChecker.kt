package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent

import java.io.Serializable

import kotlin.jvm.internal.Ref

/**
 * Mode 0 flags components whose model has an error; any other mode flags entered text
 * that did not resolve to a link.
 */
class LinkErrorChecker(
    private val hasErrorRef: Ref.BooleanRef,
    private val mode: Int,
) : MNConsumer<LinkEditComponent>, Serializable {
    override fun acceptThrows(comp: LinkEditComponent) {
        when (mode) {
            // The flag is only ever set to true, never reset, so one failing component keeps it
            // set for the whole iteration.
            0 -> { if (comp.model.hasError) hasErrorRef.element = true }
            else -> {
                val resolved = comp.model.resolvedLink
                // Empty input with no resolved link is not an error; only typed text that failed
                // to resolve counts.
                if (resolved.isEmpty() && comp.inputText.isNotEmpty()) {
                    hasErrorRef.element = true
                }
            }
        }
    }
}
