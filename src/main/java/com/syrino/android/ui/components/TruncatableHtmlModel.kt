package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * HTML shown at most [truncationHeightRes] tall (any height when null); taller content is cut,
 * with a fade and a "more" button that calls [onMoreClickListener].
 */
open class TruncatableHtmlModel : BaseComponentModel() {
    var html: MNString = MNString.EMPTY

    @DimenRes
    var truncationHeightRes: Int? = null
    var moreButtonText: MNString = MNString.EMPTY
    var onMoreClickListener: () -> Unit = {}
}
