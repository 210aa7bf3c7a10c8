package app.gamification.composables;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.features.gamification.screens.GameCenterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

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
        // Low two flag bits equal to 2 mean the call is not forced. If the composer also reports
        // it may skip, the whole group is reused unchanged.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Start and end are each guarded by the same check. Keep them paired around the
            // Scaffold call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(724348409, intValue, -1, "com.syrino.android.features.gamification.screens.GameCenterFragment.Screen.<anonymous> (GameCenterFragment.kt:85)");
            }
            // The content lambda is remembered, so recompositions reuse one instance. The
            // background is the theme's surface color.
            ScaffoldKt.Scaffold_27mzLpw(null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, MNTheme.INSTANCE.getColors(composer, 6).getSurface_0d7_KjU(), 0L, (Function3) ComposableLambdaKt.rememberComposableLambda(1309852411, true, new GameCenterScreenContent(this.fragment, this.content, this.color), composer, 54), composer, 0, 12582912, 98303);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
