package com.syrino.android.ui.components.recycler

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A list: its adapter and layout manager, whether it scrolls inside a parent scroll, and a
 * floating badge over it (e.g. "new messages") with a title, an icon and a spinner.
 */
open class RecyclerModel : BaseComponentModel() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var enableNestedScrolling: Boolean = false
    var swipeToRefreshEnabled: Boolean = true

    var floatingBadgeStyle: Int = 0
    var floatingBadgeText: MNString = MNString.EMPTY

    @DrawableRes
    var floatingBadgeIconRes: Int? = null
    var showFloatingBadgeSpinner: Boolean = false
}
