/*
 * Replays SupplementalDataRender with a stored person, expanded flag and list when Compose
 * restarts the scope. The stored changed mask is passed with its lowest bit set through
 * updateChangedFlags.
 */
package app.gamification.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterSectionLambda implements Function2 {
    public final Person person;
    public final boolean expanded;
    public final List list;
    public final int changed;

    public GameCenterSectionLambda(Person person, boolean expanded, List list, int changed) {
        this.person = person;
        this.expanded = expanded;
        this.list = list;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        GameCenterScreenKt.SupplementalDataRender(this.person, this.expanded, this.list, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
