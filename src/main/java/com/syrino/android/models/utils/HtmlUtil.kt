package com.syrino.android.models.utils

import androidx.core.text.HtmlCompat

object HtmlUtil {

    /** The text of [html] without its tags, entities decoded. */
    @JvmStatic
    fun stripHtml(html: String?): String =
        if (html.isNullOrEmpty()) "" else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
