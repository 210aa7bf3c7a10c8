/*
 * Renders a TextModel with Material Text. The model's flags become a colour, a decoration, a line
 * limit and optional HTML parsing, and the click handlers become modifiers. The result is wrapped
 * in a SelectionContainer when the model is selectable. The second overload only forwards a named
 * style.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Draws a [TextModel] in [style] (body medium by default). [onClick] makes the text tappable and
 * [onLongClick] is called on a long press when given.
 */
@Composable
fun TextComponent(
    model: TextModel,
    style: MNTextStyle? = null,
    modifier: Modifier = Modifier,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val textStyle = (style ?: MNTheme.newTypography.bodyMedium).style
    val color = model.color ?: MNTheme.colors.textPrimary
    val raw = model.text.get(context)
    // With both flags set, underline and line-through are combined into one decoration; with
    // neither, the decoration is null.
    val decoration = when {
        model.underline && model.strikethrough -> TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
        model.underline -> TextDecoration.Underline
        model.strikethrough -> TextDecoration.LineThrough
        else -> null
    }
    val linkColor = if (model.useThemeForLinks) MNTheme.colors.primaryColor else color
    // HTML text is parsed with its links underlined in linkColor. That is the theme's primary
    // colour unless useThemeForLinks is false, in which case links match the text colour. Plain
    // text is wrapped as it is.
    val text = if (model.isHtml) {
        AnnotatedString.fromHtml(raw, linkStyles = TextLinkStyles(style = SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)))
    } else {
        AnnotatedString(raw)
    }
    var textModifier = modifier
    // With a long-press handler the combined clickable is used and a missing onClick becomes a
    // no-op; with only onClick a plain clickable is enough.
    if (onClick != null || onLongClick != null) {
        textModifier = textModifier.then(
            if (onLongClick != null) Modifier.combinedClickableCompat(onClick ?: {}, onLongClick)
            else Modifier.clickable(onClick = onClick ?: {})
        )
    }
    // Kept as a lambda so the same Text can be placed either inside a SelectionContainer or
    // directly.
    val content = @Composable {
        // effectiveMaxLines applies lineLimit: maxLines 5 with lineLimit 2 gives 2 lines, and
        // lineLimit 0 gives 5. Overflow defaults to an ellipsis.
        Text(
            text = text,
            modifier = textModifier,
            color = color,
            style = textStyle,
            textDecoration = decoration,
            overflow = model.overflow ?: TextOverflow.Ellipsis,
            softWrap = model.softWrap,
            maxLines = model.effectiveMaxLines,
            onTextLayout = onTextLayout ?: {},
        )
    }
    if (model.isSelectable) SelectionContainer { content() } else content()
}

/** Same as [TextComponent], with the style named [textStyle]. */
@Composable
fun TextComponent(
    model: TextModel,
    textStyle: MNTextStyle,
    modifier: Modifier = Modifier,
) = TextComponent(model = model, style = textStyle, modifier = modifier, onTextLayout = null)

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun Modifier.combinedClickableCompat(onClick: () -> Unit, onLongClick: () -> Unit): Modifier =
    this.then(Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick))
