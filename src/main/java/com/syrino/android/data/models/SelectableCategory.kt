package com.syrino.android.data.models

import java.io.Serializable

/** A network category a creator can pick while registering. */
class SelectableCategory(val category: String) : Serializable {
    var isSelected: Boolean = false
}
