package com.syrino.android.ui.components

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Badges shown in wrapping rows; past [maxBadges] a "more" action replaces the rest. */
open class BadgeFlowModel : BaseComponentModel() {
    val badges = mutableListOf<BadgeModel>()
    var maxLines: Int = Int.MAX_VALUE
    var maxBadges: Int = Int.MAX_VALUE
    var horizontalSpacingDp: Int = 8
    var verticalSpacingDp: Int = 8

    fun addBadge(vararg badge: BadgeModel): BadgeFlowModel {
        badges.addAll(badge)
        markDirty()
        return this
    }
}
