package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A small card previewing an item (a checklist step, a lesson): its title and content text. */
class ItemPreviewCardModel : BaseComponentModel() {
    var title: String = ""
    var contentText: String = ""
    var contentHtmlText: String = ""
    var isChecked: Boolean = false

    fun hasContentText(): Boolean = contentText.isNotEmpty()

    fun hasContentHtmlText(): Boolean = contentHtmlText.isNotEmpty()

    /** A checked item is struck through and faded. */
    val shouldStrikethrough: Boolean get() = isChecked

    val alphaFactor: Float get() = if (isChecked) 0.5f else 1f
}
