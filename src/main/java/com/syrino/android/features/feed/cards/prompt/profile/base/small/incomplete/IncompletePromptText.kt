package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.text.method.LinkMovementMethod
import com.syrino.android.ui.views.CustomTextView

/** Renders [html] on this label; its links open on tap only when [clickableLinks] is set. */
internal fun CustomTextView.setTextAsHtml(html: String?, clickableLinks: Boolean) {
    setTextAsHtml(html)
    if (clickableLinks) movementMethod = LinkMovementMethod.getInstance()
}
