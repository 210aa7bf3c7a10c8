package com.syrino.android.features.content.shared

import app.prompts.PromptAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A promotional card: a title, a text and the [action] its button runs. */
class PromoCardModel @JvmOverloads constructor(
    var title: MNString = MNString.EMPTY,
    var text: MNString = MNString.EMPTY,
    var buttonTitle: MNString = MNString.EMPTY,
    var action: PromptAction? = null,
) : BaseComponentModel() {
    /** Set once the action has run; the card then hides. */
    var isCompleted = false
}
