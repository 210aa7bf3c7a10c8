/*
 * Stateless shared instance that returns a value derived from the theme radii. It reads them
 * inside a replace group, takes the small radius through IconButtonBridge and returns what boxDp
 * builds from it.
 */
package ui.iconbutton.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class IconButtonRadiusB implements Function2 {
    public static final IconButtonRadiusB INSTANCE = new IconButtonRadiusB();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // This group is paired with the endReplaceGroup call below. Adding an early return between
        // the two would leave the composer unbalanced.
        composer.startReplaceGroup(1110007091);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1110007091, intValue, -1, "com.syrino.android.ui.compose.components.iconbutton.IconButtonSize.<anonymous> (IconButtonSize.kt:33)");
        }
        float smallRadius = IconButtonBridge.smallRadius(MNTheme.INSTANCE.getRadii(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Boxing is done after the group ends, so the group covers only the radius lookup.
        return IconButtonBridge.boxDp(smallRadius);
    }
}
