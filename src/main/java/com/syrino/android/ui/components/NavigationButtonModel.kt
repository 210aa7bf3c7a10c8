package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings-style row that opens something: title, optional subtitle, badges, avatars, a left icon
 * and a count indicator; it shows a spinner while busy.
 */
open class NavigationButtonModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
    var titleMaxLines: Int = 1
    var subtitle: MNString = MNString.EMPTY
    var subtitleMaxLines: Int = 2
    var badge: BadgeModel? = null
    var titleBadge: BadgeModel? = null

    /** Avatar URLs shown stacked at the end of the row. */
    var avatars: List<String> = emptyList()
    var showLeftIcon: Boolean = false

    @DrawableRes
    var leftIcon: Int = 0
    var hasIndicator: Boolean = false
    var indicatorCount: Int = 0
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var onClickHandler: MNConsumer<in NavigationButtonModel>? = null

    fun hasAvatars(): Boolean = avatars.isNotEmpty()

    fun hasSubtitle(): Boolean = !subtitle.isEmpty()

    override fun setThemeContext(themeContext: Any?): NavigationButtonModel {
        super.setThemeContext(themeContext)
        return this
    }
}
