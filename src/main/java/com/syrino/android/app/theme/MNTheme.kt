package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.ThemeData
import theme.ThemeHolder

/** Default of a theme value read outside an [MNTheme]: debug builds fail fast, release builds fall back. */
internal inline fun <T> themeDefault(name: String, fallback: () -> T): T {
    check(!Config.isDebug()) { "No $name provided! Make sure to wrap your content in a MNTheme." }
    return fallback()
}

@JvmField
val LocalElevation: ProvidableCompositionLocal<MNElevation> = staticCompositionLocalOf { themeDefault("MNElevation") { MNElevation() } }

@JvmField
val LocalRadii: ProvidableCompositionLocal<MNRadii> = staticCompositionLocalOf { themeDefault("MNRadii") { MNRadii() } }

@JvmField
val LocalShapes: ProvidableCompositionLocal<MNShapes> = staticCompositionLocalOf { themeDefault("MNShapes") { MNShapes() } }

@JvmField
val LocalSpaces: ProvidableCompositionLocal<MNSpaces> = staticCompositionLocalOf { themeDefault("MNSpaces") { MNSpaces() } }

@JvmField
val LocalThemeHolder: ProvidableCompositionLocal<ThemeHolder> = staticCompositionLocalOf { ThemeHolder(false, ThemeData()) }

@JvmField
val LocalTypography: ProvidableCompositionLocal<MNTypography> = staticCompositionLocalOf { themeDefault("MNTypography") { MNTypography() } }

@JvmField
val LocalNewTypography: ProvidableCompositionLocal<NewMNTypography> = staticCompositionLocalOf { themeDefault("NewMNTypography") { NewMNTypography() } }

/** Design-system values of the enclosing [MNTheme] composable. */
object MNTheme {
    val colors: MNColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: MNTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val newTypography: NewMNTypography
        @Composable @ReadOnlyComposable get() = LocalNewTypography.current

    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalSpaces.current

    val shapes: MNShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    val radii: MNRadii
        @Composable @ReadOnlyComposable get() = LocalRadii.current

    val elevation: MNElevation
        @Composable @ReadOnlyComposable get() = LocalElevation.current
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
    val systemDark = isSystemInDarkTheme()
    val dark = when {
        followAppContrast == false -> false
        contrastMode == AppContrastMode.LIGHT -> false
        contrastMode == AppContrastMode.DARK -> true
        else -> systemDark
    }
    val data = themeData ?: ThemeData()
    val themeColors = colors ?: if (dark) DarkColorTheme(data) else LightColorTheme(data)
    CompositionLocalProvider(
        LocalColors provides themeColors,
        LocalThemeHolder provides ThemeHolder(dark, data),
        LocalTypography provides (typography ?: MNTypography()),
        LocalNewTypography provides (newTypography ?: NewMNTypography()),
        LocalSpaces provides (spaces ?: MNSpaces()),
        LocalShapes provides (shapes ?: MNShapes()),
        LocalRadii provides (radii ?: MNRadii()),
        LocalElevation provides (elevation ?: MNElevation()),
        content = content,
    )
}
