package com.syrino.android.features.profile.components

import android.view.View
import android.widget.TextView
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One personal link being edited: the typed text, and the link the server resolved from it. */
class LinkEditModel : BaseComponentModel() {
    var text: String = ""
        set(value) {
            // Changed text is resolved again when its field is left.
            if (value != field) { resolvedLinkData = null; hasError = false }
            field = value
        }
    var onEditorActionListener: TextView.OnEditorActionListener? = null
    var onEditorFocusListener: View.OnFocusChangeListener? = null
    var resolvedLinkData: EmbeddedLinkData? = null
        private set
    var hasError: Boolean = false
        private set

    val resolvedLink: String get() = resolvedLinkData?.url.orEmpty()
    val hasResolvedLink: Boolean get() = resolvedLink.isNotEmpty()

    fun setResolvedLink(link: EmbeddedLinkData?) {
        resolvedLinkData = link
    }

    /** Ends a resolve: typed text that did not resolve to a link is an error. */
    fun commit() {
        markIdle()
        hasError = text.isNotBlank() && !hasResolvedLink
        markDirty()
    }

    fun toEmbeddedLinkData(): EmbeddedLinkData = resolvedLinkData ?: EmbeddedLinkData().also { it.url = text }
}
