package com.syrino.android.ui.compose.components.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString

/**
 * Text for [TextComponent]. [color] null takes the theme's primary text colour; [isHtml] reads
 * [text] as HTML (links can be tapped). [lineLimit] above 0 caps the lines further than [maxLines].
 */
data class TextModel(
    val text: MNString,
    val color: Color? = null,
    val overflow: TextOverflow? = null,
    val isHtml: Boolean = false,
    val underline: Boolean = false,
    val strikethrough: Boolean = false,
    val maxLines: Int = Int.MAX_VALUE,
    val softWrap: Boolean = true,
    val useThemeForLinks: Boolean = true,
    val isSelectable: Boolean = false,
    val lineLimit: Int = 0,
) {
    constructor(text: MNString) : this(text, null)

    val effectiveMaxLines: Int
        get() = if (lineLimit > 0) minOf(lineLimit, maxLines) else maxLines
}
