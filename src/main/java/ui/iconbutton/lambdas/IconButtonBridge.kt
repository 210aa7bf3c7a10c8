/*
 * Wraps plain Float and Long arguments from Java into the Compose value types Dp and Color, then
 * calls the imported icon button content with them.
 */
@file:JvmName("IconButtonBridge")

package ui.iconbutton.lambdas

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNRadii
import com.syrino.android.ui.compose.components.iconbutton.iconButtonContent as content

/** Java-callable forms of members whose Kotlin names are mangled by value-class types. */
fun smallRadius(radii: MNRadii): Float = radii.small.value

/**
 * Declaring the result as Any makes Kotlin box the Dp, so a Java caller receives an object rather
 * than an unnamed float.
 */
fun boxDp(value: Float): Any = Dp(value)

/**
 * Each Long is read as the raw unsigned bits of a Color and each Float becomes a Dp; the arguments
 * keep their order.
 */
@Composable
fun iconButtonContent(
    containerColor: Long,
    contentColor: Long,
    onClick: () -> Unit,
    minWidth: Float,
    minHeight: Float,
    cornerRadius: Float,
    iconRes: Int,
    label: MNString,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
) = content(
    Color(containerColor.toULong()), Color(contentColor.toULong()), onClick, Dp(minWidth), Dp(minHeight),
    Dp(cornerRadius), iconRes, label, modifier, enabled, interactionSource,
)
