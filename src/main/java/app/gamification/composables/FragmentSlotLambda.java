/*
 * Restarts one of two composables of a game center fragment when Compose recomposes a scope:
 * invoke receives the composer, and kind picks TitleComponentSlot for 0 or GameCenterTitle for any
 * other value. Each restart reuses the stored changed mask with its lowest bit set, which the
 * Compose runtime reads as a forced recomposition.
 */
package app.gamification.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.gamification.screens.GameCenterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FragmentSlotLambda implements Function2 {
    // Selects which composable of the fragment is restarted.
    public final int kind;
    public final GameCenterFragment fragment;
    public final int changed;

    /**
     * The constructor takes changed before kind, in a different order from the fields.
     */
    public FragmentSlotLambda(GameCenterFragment gameCenterFragment, int changed, int kind) {
        this.kind = kind;
        this.fragment = gameCenterFragment;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        GameCenterFragment gameCenterFragment = this.fragment;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        GameCenterFragment.Companion companion = GameCenterFragment.Companion;
        // Only 0 is matched explicitly, so kind 1, 7 or -1 all restart GameCenterTitle.
        switch (kind) {
            case 0:
                gameCenterFragment.TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                gameCenterFragment.GameCenterTitle(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
