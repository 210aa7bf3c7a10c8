package com.syrino.android.models.utils

import java.io.Serializable

/** What was chosen in a "more" menu: [menuAction] is the chosen action's id, 0 for none. */
class MoreMenuResult @JvmOverloads constructor(val menuAction: Int = 0) : Serializable {

    companion object {
        @JvmStatic
        fun create(menuAction: Int): MoreMenuResult = MoreMenuResult(menuAction)
    }
}
