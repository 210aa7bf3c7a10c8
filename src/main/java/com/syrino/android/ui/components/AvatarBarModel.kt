package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of member avatars with a "see more" action. */
open class AvatarBarModel : BaseComponentModel() {
    /** Avatar URLs, in order. */
    var avatarUrls: List<String> = emptyList()
    var totalCount: Int = 0
}
