package com.syrino.android.features.customfields.models

import java.io.Serializable

/** How a custom field the editor scrolled to is shown. */
sealed class CustomFieldScrollTargetState : Serializable {
    /** The field [customFieldId] is highlighted. */
    data class HIGHLIGHTED(val customFieldId: Long) : CustomFieldScrollTargetState()
}
