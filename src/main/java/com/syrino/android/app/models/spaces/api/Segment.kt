package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.customfields.constants.CustomFieldResponseType

/** A member segment: an option of custom field [customFieldId] that [memberCount] members chose. */
interface Segment : NonOwnableSpace {
    val title: String
    val memberCount: Int
    val customFieldId: Long
    val customFieldResponseType: CustomFieldResponseType?

    /** A segment the member typed rather than picked from the network's list; it has no id. */
    val isCustom: Boolean get() = id == 0L

    companion object {
        @JvmStatic
        fun from(data: GeneratedSegmentData): Segment = SegmentImpl(data)
    }
}
