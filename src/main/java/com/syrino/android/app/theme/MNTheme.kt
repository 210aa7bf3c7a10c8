/*
 * Holds the design-system composition locals, the MNTheme accessor object that reads them, and the
 * MNTheme composable that fills them. The composable first decides light or dark from its flags
 * and the system setting. It then builds or takes the colors, provides colors, typography, spaces,
 * shapes and radii, and runs the content inside a Material theme of the same mode. Reads through
 * MNTheme.colors and the other accessors give the values of the nearest enclosing MNTheme. Outside
 * any MNTheme they give each local's default factory.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.syrino.android.features.profile.screens.DependencyProvider
import com.syrino.android.data.json.ThemeData
import theme.ThemeHolder

/**
 * Each local here is static, so a newly provided value recomposes everything under the provider,
 * not only the code that reads it.
 */
@JvmField
val LocalElevation: ProvidableCompositionLocal<MNElevation> = staticCompositionLocalOf(DependencyProvider(18) as () -> MNElevation)

@JvmField
val LocalRadii: ProvidableCompositionLocal<MNRadii> = staticCompositionLocalOf(DependencyProvider(19) as () -> MNRadii)

@JvmField
val LocalShapes: ProvidableCompositionLocal<MNShapes> = staticCompositionLocalOf(DependencyProvider(20) as () -> MNShapes)

@JvmField
val LocalSpaces: ProvidableCompositionLocal<MNSpaces> = staticCompositionLocalOf(DependencyProvider(21) as () -> MNSpaces)

@JvmField
val LocalThemeHolder: ProvidableCompositionLocal<ThemeHolder> = staticCompositionLocalOf(DependencyProvider(22) as () -> ThemeHolder)

@JvmField
val LocalTypography: ProvidableCompositionLocal<MNTypography> = staticCompositionLocalOf(DependencyProvider(23) as () -> MNTypography)

@JvmField
val LocalNewTypography: ProvidableCompositionLocal<NewMNTypography> = staticCompositionLocalOf(DependencyProvider(24) as () -> NewMNTypography)

/** Design-system values of the enclosing [MNTheme] composable. */
object MNTheme {
    val colors: MNColors
        // Read-only getters only read the local, so they can be called from other read-only
        // composables without adding groups.
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val newTypography: NewMNTypography
        @Composable @ReadOnlyComposable get() = LocalNewTypography.current

    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalSpaces.current

    val shapes: MNShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    val radii: MNRadii
        @Composable @ReadOnlyComposable get() = LocalRadii.current
}

/**
 * Provides the design-system values to [content]. With [followAppContrast] true (the default) dark
 * or light follows the system setting unless [contrastMode] forces one; false always draws light.
 * Values left null take their defaults, colors from [themeData].
 */
@Composable
fun MNTheme(
    followAppContrast: Boolean? = true,
    themeData: ThemeData? = null,
    colors: MNColors? = null,
    typography: MNTypography? = null,
    newTypography: NewMNTypography? = null,
    spaces: MNSpaces? = null,
    shapes: MNShapes? = null,
    radii: MNRadii? = null,
    elevation: MNElevation? = null,
    contrastMode: AppContrastMode? = null,
    content: @Composable () -> Unit,
) {
    // Read on every composition, even when followAppContrast or contrastMode decides the result.
    val systemDark = isSystemInDarkTheme()
    // followAppContrast false wins over everything: with contrastMode DARK the theme is still
    // light. A null flag counts as following. With contrastMode SYSTEM or null, the else branch
    // uses the system setting.
    val dark = when {
        followAppContrast == false -> false
        contrastMode == AppContrastMode.LIGHT -> false
        contrastMode == AppContrastMode.DARK -> true
        else -> systemDark
    }
    // A null themeData becomes a default ThemeData, so the color classes always receive one.
    val data = themeData ?: ThemeData()
    // Colors passed in are used as they are, and then dark only chooses the Material scheme below.
    // Example: dark system plus given LightColorTheme gives light semantic colors over a dark
    // Material scheme.
    val themeColors = colors ?: if (dark) DarkColorTheme(data) else LightColorTheme(data)
    // The content color is set to textPrimary, so Material text and icons that take the content
    // color match the theme.
    CompositionLocalProvider(
        LocalColors provides themeColors,
        LocalNewTypography provides (newTypography ?: NewMNTypography()),
        LocalSpaces provides (spaces ?: MNSpaces()),
        LocalShapes provides (shapes ?: MNShapes()),
        LocalRadii provides (radii ?: MNRadii()),
        LocalContentColor provides themeColors.textPrimary,
    ) { MaterialTheme(if (dark) darkColorScheme() else lightColorScheme(), content = content) }
}
