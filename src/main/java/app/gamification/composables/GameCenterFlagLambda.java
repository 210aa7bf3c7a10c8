/*
 * Restarts LoadingSupplementalDataShimmer with its stored boolean when Compose recomposes the
 * scope. The stored changed mask has its lowest bit set before it is passed on.
 */
package app.gamification.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.gamification.screens.GameCenterScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterFlagLambda implements Function2 {
    public final boolean flag;
    public final int changed;

    public GameCenterFlagLambda(boolean flag, int changed) {
        this.flag = flag;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        GameCenterScreenKt.LoadingSupplementalDataShimmer(this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
