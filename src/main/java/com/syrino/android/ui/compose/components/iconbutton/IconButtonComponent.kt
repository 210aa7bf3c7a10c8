/*
 * Draws icon buttons: IconButtonComponent reads size, style, icon and action from an
 * IconButtonModel and hands them to iconButtonContent, which draws a rounded, clipped box of at
 * least the given size with the icon centred. The box is clickable with a ripple and the button
 * role; when disabled it ignores taps and is drawn faded.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString

/** Shared by buttons that don't keep their own interaction state. */
@JvmField
val defaultInteractionSource: MutableInteractionSource = MutableInteractionSource()

/**
 * Square: both minimums come from size.minSize, e.g. 40dp at Medium with a 20dp icon.
 */
@Composable
fun IconButtonComponent(model: IconButtonModel, modifier: Modifier = Modifier) {
    // Each button remembers its own interaction source instead of the shared default.
    iconButtonContent(
        containerColor = model.style.containerColor(),
        contentColor = model.style.contentColor(),
        onClick = model.onClick,
        minWidth = model.size.minSize,
        minHeight = model.size.minSize,
        cornerRadius = model.size.cornerRadius(),
        iconRes = model.icon,
        label = model.contentDescription,
        modifier = modifier,
        enabled = model.enabled,
        interactionSource = remember { MutableInteractionSource() },
        iconSize = model.size.iconSize,
    )
}

/** The drawing of every icon button: a rounded box of at least the given size, the icon centred. */
@Composable
fun iconButtonContent(
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    minWidth: Dp,
    minHeight: Dp,
    cornerRadius: Dp,
    iconRes: Int,
    label: MNString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = defaultInteractionSource,
    iconSize: Dp = minHeight / 2,
) {
    // One shape serves both clip and background, and the clip comes before clickable, so the
    // ripple stays inside the rounded corners.
    val shape = RoundedCornerShape(cornerRadius)
    val description = label.get(LocalContext.current)
    // Modifiers apply in order: because alpha follows background, a disabled button draws its icon
    // at 40% while the container colour stays full.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth, minHeight)
            .clip(shape)
            .background(containerColor, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .alpha(if (enabled) 1f else 0.4f),
        contentAlignment = Alignment.Center,
    ) {
        // An empty resolved label becomes null, leaving the icon undescribed; the icon size
        // defaults to half of minHeight when not passed.
        Icon(painterResource(iconRes), description.ifEmpty { null }, Modifier.size(iconSize), tint = contentColor)
    }
}
