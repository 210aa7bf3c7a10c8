/*
 * Stateless shared instance that reads the theme radii inside a replace group. It takes the small
 * radius from them through IconButtonBridge and returns what boxDp builds from that float.
 */
package ui.iconbutton.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class FilledIconButtonRadiusA implements Function2 {
    public static final FilledIconButtonRadiusA INSTANCE = new FilledIconButtonRadiusA();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // This replace group must be closed by endReplaceGroup before returning, or the composer's
        // group nesting is left unbalanced.
        composer.startReplaceGroup(1783604082);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1783604082, intValue, -1, "com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize.<anonymous> (FilledIconButtonSize.kt:28)");
        }
        float smallRadius = IconButtonBridge.smallRadius(MNTheme.INSTANCE.getRadii(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // The radius is read inside the group but boxed after the group closes.
        return IconButtonBridge.boxDp(smallRadius);
    }
}
