/*
 * Stateless shared instance that produces a radius value. It reads the theme radii within a
 * replace group, picks the small radius through IconButtonBridge and returns the boxDp result for
 * that float.
 */
package ui.iconbutton.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class FilledIconButtonRadiusC implements Function2 {
    public static final FilledIconButtonRadiusC INSTANCE = new FilledIconButtonRadiusC();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // startReplaceGroup needs the matching endReplaceGroup below before invoke returns, or the
        // composer's group nesting breaks.
        composer.startReplaceGroup(1192742439);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1192742439, intValue, -1, "com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize.<anonymous> (FilledIconButtonSize.kt:38)");
        }
        float smallRadius = IconButtonBridge.smallRadius(MNTheme.INSTANCE.getRadii(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // The float is converted only after the group closes, so boxDp is called outside the
        // group.
        return IconButtonBridge.boxDp(smallRadius);
    }
}
