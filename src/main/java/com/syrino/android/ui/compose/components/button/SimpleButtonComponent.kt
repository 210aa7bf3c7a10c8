/*
 * Draws a button from a SimpleButtonModel in one of three Material looks chosen by
 * SimpleButtonStyle, all sharing one content block. The model's text is resolved against the
 * current context; while loading, a small spinner replaces the text and the button is disabled.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * A null modifier or contentPadding falls back to the plain Modifier and to Material's default
 * content padding.
 */
@Composable
fun SimpleButtonComponent(
    model: SimpleButtonModel,
    style: SimpleButtonStyle = SimpleButtonStyle.PRIMARY,
    modifier: Modifier? = null,
    contentPadding: PaddingValues? = null,
) {
    val text = model.text.get(LocalContext.current)
    val padding = contentPadding ?: ButtonDefaults.ContentPadding
    // Loading disables the button even when isEnabled is true: isEnabled true with isLoading true
    // gives false.
    val enabled = model.isEnabled && !model.isLoading
    // Built once and passed to whichever button the style picks, so each style shows the same
    // spinner or text.
    val content: @Composable () -> Unit = {
        if (model.isLoading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        else Text(text, style = MNTheme.newTypography.labelLargeBold.style)
    }
    when (style) {
        // Filled in the theme's primary colour.
        SimpleButtonStyle.PRIMARY -> Button(
            onClick = model.onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = MNTheme.colors.primaryColor),
            contentPadding = padding,
        ) { content() }
        // Outlined with a 1dp border; the text takes the primary text colour.
        SimpleButtonStyle.SECONDARY -> OutlinedButton(
            onClick = model.onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            border = BorderStroke(1.dp, MNTheme.colors.border),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MNTheme.colors.textPrimary),
            contentPadding = padding,
        ) { content() }
        // No container; the text takes the primary colour.
        SimpleButtonStyle.TERTIARY -> TextButton(
            onClick = model.onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(contentColor = MNTheme.colors.primaryColor),
            contentPadding = padding,
        ) { content() }
    }
}

/**
 * Shows each style enabled and then disabled, six buttons in one column.
 */
@Composable
fun PreviewSimpleButtonComponent() {
    MNTheme {
        Column {
            val model = SimpleButtonModel(MNString.fromString("Button"))
            SimpleButtonStyle.entries.forEach {
                SimpleButtonComponent(model, it)
                SimpleButtonComponent(model.copy(isEnabled = false), it)
            }
        }
    }
}
