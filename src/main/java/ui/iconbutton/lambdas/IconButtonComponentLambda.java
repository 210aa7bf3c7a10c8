/*
 * Captures every argument of an icon button content call and replays it through
 * IconButtonBridge.iconButtonContent when Compose restarts the scope. The colors, minimum sizes,
 * corner radius, icon resource, label, modifier, enabled flag and interaction source pass through
 * unchanged. Both changed masks go through updateChangedFlags first.
 */
package ui.iconbutton.lambdas;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComponentLambda implements Function2 {
    /**
     * The two colors are kept as long values, the packed form that a Compose Color wraps.
     */
    public final long containerColor;
    public final long contentColor;
    public final Function0 onClick;
    /**
     * The minimum width, minimum height and corner radius are plain floats, passed in the same
     * order that iconButtonContent takes them.
     */
    public final float minWidth;
    public final float minHeight;
    public final float cornerRadius;
    public final int iconRes;
    public final MNString label;
    public final Modifier modifier;
    public final boolean enabled;
    public final MutableInteractionSource interactionSource;
    public final int changed;
    public final int changed2;

    public IconButtonComponentLambda(long containerColor, long contentColor, Function0 onClick, float minWidth, float minHeight, float cornerRadius, int iconRes, MNString label, Modifier modifier, boolean enabled, MutableInteractionSource interactionSource, int changed, int changed2) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onClick = onClick;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.cornerRadius = cornerRadius;
        this.iconRes = iconRes;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first mask gets the lowest bit set: a stored changed of 8 enters
        // updateChangedFlags as 9, while a changed2 of 8 enters as 8.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        boolean enabled = this.enabled;
        MutableInteractionSource interactionSource = this.interactionSource;
        IconButtonBridge.iconButtonContent(this.containerColor, this.contentColor, this.onClick, this.minWidth, this.minHeight, this.cornerRadius, this.iconRes, this.label, this.modifier, enabled, interactionSource, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
