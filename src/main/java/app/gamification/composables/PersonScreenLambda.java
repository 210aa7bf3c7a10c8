/*
 * Restarts one of four person composables for a stored person when Compose recomposes the scope.
 * Kind 0 selects PersonRender from the game center screen, 1 selects personHeader, 2 selects
 * personDetails and any other value selects personAvatar. All four receive the same person and the
 * stored changed mask with its lowest bit set.
 */
package app.gamification.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.screens.PersonScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonScreenLambda implements Function2 {
    // Selects which person composable is restarted.
    public final int kind;
    public final Person person;
    public final int changed;

    /**
     * changed comes before kind in the constructor, so callers must not swap the two ints.
     */
    public PersonScreenLambda(Person person, int changed, int kind) {
        this.kind = kind;
        this.person = person;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Person person = this.person;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                GameCenterScreenKt.PersonRender(person, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                PersonScreenKt.personHeader(person, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                PersonScreenKt.personDetails(person, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            // The default catches every value outside 0 to 2, so kind 3 and a negative kind both
            // restart personAvatar.
            default: {
                PersonScreenKt.personAvatar(person, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
