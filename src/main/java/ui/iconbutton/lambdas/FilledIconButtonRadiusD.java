/*
 * Stateless shared instance that returns a radius value. Inside a replace group it reads the theme
 * radii and takes their small radius through IconButtonBridge, then returns the value boxDp builds
 * from that float.
 */
package ui.iconbutton.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class FilledIconButtonRadiusD implements Function2 {
    public static final FilledIconButtonRadiusD INSTANCE = new FilledIconButtonRadiusD();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Every path must reach the endReplaceGroup call below so that the group this line opens
        // stays balanced.
        composer.startReplaceGroup(2019034083);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2019034083, intValue, -1, "com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize.<anonymous> (FilledIconButtonSize.kt:43)");
        }
        float smallRadius = IconButtonBridge.smallRadius(MNTheme.INSTANCE.getRadii(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // The conversion to the returned value happens after the group ends, so it sits outside
        // the group.
        return IconButtonBridge.boxDp(smallRadius);
    }
}
