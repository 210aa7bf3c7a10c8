package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Hands the value to LegacyProfileEventHandler [index]: 1 the more button of another member's
 * profile (the member options), 2 the member who referred the shown person (a badge group that
 * opens their profile).
 * [T] is the type of the value the caller hands over.
 */
class LegacyProfileConsumer<T>(private val fragment: LegacyProfileFragment, private val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        LegacyProfileEventHandler(fragment, index).invoke(value as Any)
    }
}
