package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.views.CustomTextView

/** Shows [action]'s title on this label; a click runs the action. */
internal fun CustomTextView.setActionWithTitle(action: ActionWithTitle) {
    text = action.title.get(context)
    setOnClickListener { action.action?.run() }
}
