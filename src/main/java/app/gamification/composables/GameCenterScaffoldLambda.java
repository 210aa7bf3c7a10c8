/*
 * Content function that draws GameCenterScaffold for the stored fragment, color and inner content,
 * with the boolean argument fixed to false and a changed mask of 0. It skips itself when Compose
 * reports that nothing changed, and it wraps the call in a trace section only while tracing is
 * active.
 */
package app.gamification.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.gamification.screens.GameCenterFragment;
import com.syrino.android.features.gamification.screens.GameCenterScaffoldKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterScaffoldLambda implements Function2 {
    public final GameCenterFragment fragment;
    public final Function2 content;
    public final long color;

    public GameCenterScaffoldLambda(GameCenterFragment gameCenterFragment, Function2 content, long color) {
        this.fragment = gameCenterFragment;
        this.content = content;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Only the low two bits decide skipping. A mask of 2 with a skipping composer ends the
        // group at once, while a mask of 3 or 0 draws the scaffold.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(724348409, intValue, -1, "com.syrino.android.features.gamification.screens.GameCenterFragment.Screen.<anonymous> (GameCenterFragment.kt:85)");
            }
            GameCenterScaffoldKt.GameCenterScaffold(this.fragment, false, this.color, this.content, composer, 0);
            // traceEventEnd runs under the same check as traceEventStart, which keeps each trace
            // section paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
