/*
 * Stateless shared instance that reads the theme radii inside a replace group. It passes them to
 * IconButtonBridge.smallRadius and returns what boxDp builds from the resulting float.
 */
package ui.iconbutton.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class FilledIconButtonRadiusB implements Function2 {
    public static final FilledIconButtonRadiusB INSTANCE = new FilledIconButtonRadiusB();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The group opened here is closed by endReplaceGroup on the only return path. Both calls
        // must stay paired.
        composer.startReplaceGroup(-415862865);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-415862865, intValue, -1, "com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize.<anonymous> (FilledIconButtonSize.kt:33)");
        }
        float smallRadius = IconButtonBridge.smallRadius(MNTheme.INSTANCE.getRadii(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Boxing happens after the group has ended, so only the radius lookup is recorded inside
        // it.
        return IconButtonBridge.boxDp(smallRadius);
    }
}
