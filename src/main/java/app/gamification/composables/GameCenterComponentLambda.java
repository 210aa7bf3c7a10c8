/*
 * Holds the arguments of one of three composable calls and replays that call when Compose restarts
 * its scope. Each constructor fixes kind and stores its arguments in shared Object slots, and
 * invoke casts the slots back to the types that constructor stored. Kind 0 replays
 * GameCenterScreen, kind 1 replays TextComponent and any other kind replays PillButton. The first
 * changed mask gets its lowest bit set and then goes through updateChangedFlags, while changed2 is
 * passed on as stored.
 */
package app.gamification.composables;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.features.gamification.models.GameCenterScreenModel;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.ui.components.PillButtonKt;
import com.syrino.android.ui.compose.components.text.TextComponentKt;
import com.syrino.android.ui.compose.components.text.TextModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class GameCenterComponentLambda implements Function2 {
    // Selects which composable is restarted: game center screen, text component or pill button.
    public final int kind;
    /**
     * The slots are typed Object because each constructor puts different values in them. For
     * example, modifier holds PaddingValues for kind 0, a Modifier for kind 1 and PaddingValues
     * again for kind 2, so any new read must cast according to kind.
     */
    public final Object model;
    public final Object style;
    public final Object modifier;
    public final Object extra;
    public final Object state;
    /**
     * onClick is the one slot that holds a Function0 in all three constructors.
     */
    public final Function0 onClick;
    public final int changed;
    public final int changed2;

    /**
     * In the screen form, the style slot carries a Function2 rather than a text style, and the
     * person and supplemental data states fill extra and state.
     */
    public GameCenterComponentLambda(GameCenterScreenModel gameCenterScreenModel, Function2 style, PaddingValues paddingValues, PersonState personState, SupplementalDataState supplementalDataState, Function0 onClick, int changed, int changed2) {
        this.kind = 0;
        this.model = gameCenterScreenModel;
        this.style = style;
        this.modifier = paddingValues;
        this.extra = personState;
        this.state = supplementalDataState;
        this.onClick = onClick;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * In the text form, extra holds the Function1 and state holds a second Function0. Invoke
     * passes that Function0 to TextComponent after onClick.
     */
    public GameCenterComponentLambda(TextModel textModel, MNTextStyle textStyle, Modifier modifier, Function1 extra, Function0 onClick, Function0 state, int changed, int changed2) {
        this.kind = 1;
        this.model = textModel;
        this.style = textStyle;
        this.modifier = modifier;
        this.extra = extra;
        this.onClick = onClick;
        this.state = state;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * The button form stores the Modifier in model and the color in style, which matches the
     * argument order that PillButton receives in invoke.
     */
    public GameCenterComponentLambda(Function0 onClick, Modifier modifier, MNColor color, Shape shape, PaddingValues paddingValues, Function3 state, int changed, int changed2) {
        this.kind = 2;
        this.onClick = onClick;
        this.model = modifier;
        this.style = color;
        this.extra = shape;
        this.modifier = paddingValues;
        this.state = state;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Object state = this.state;
        Object modifier = this.modifier;
        Object extra = this.extra;
        Object style = this.style;
        Object model = this.model;
        int changed = this.changed;
        // kind is set only by the constructor that ran, so each branch's casts match what that
        // constructor stored.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, a stored mask of 4 enters updateChangedFlags as 4 | 1 = 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                GameCenterScreenKt.GameCenterScreen((GameCenterScreenModel) model, (Function2) style, (PaddingValues) modifier, (PersonState) extra, (SupplementalDataState) state, this.onClick, composer, updateChangedFlags, this.changed2);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                TextComponentKt.TextComponent((TextModel) model, (MNTextStyle) style, (Modifier) modifier, (Function1) extra, this.onClick, (Function0) state, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Here model, style and extra are read back as the Modifier, color and shape that
                // the third constructor saved.
                PillButtonKt.PillButton(this.onClick, (Modifier) model, (MNColor) style, (Shape) extra, (PaddingValues) modifier, (Function3) state, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
