package com.syrino.android.ui.components.headers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A content header: title, subtitle, optional avatar and what a tap does. */
open class HeaderModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
    var subtitle: MNString = MNString.EMPTY
    var avatarUrl: String? = null
    var onClickHandler: MNConsumer<in HeaderModel>? = null
}
