/*
 * Wraps the badge bar content in the app's MNTheme, passing the model and the select and retry
 * callbacks captured at construction through to BadgeBarContent. It skips its body when the
 * composer allows it and the low two bits of the flags equal 2, and then leaves the earlier output
 * in place.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Applies theme to composable
 */
public final class BadgeBarThemeContent implements Function2
{
    /**
     * The three fields are handed unchanged to a new BadgeBarContent on each composing pass.
     */
    public final BadgeBarModel badgeBarModel;
    public final Function1 onSelect;
    public final Function0 onRetry;

    public BadgeBarThemeContent(BadgeBarModel badgeBarModel, Function1 onSelect, Function0 onRetry)
    {
        this.badgeBarModel = badgeBarModel;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        Composer composer = (Composer) o;
        int intValue = ((Number) o1).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping())
        {
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(117581290, intValue, -1, "com.syrino.android.features.profile.screens.BaseProfileFragment.addBadgeBar.<anonymous> (BaseProfileFragment.kt:708)");
            }

            // rememberComposableLambda keeps one content lambda in the composition and swaps in
            // the freshly built BadgeBarContent, so the theme receives the current model and
            // callbacks without a new lambda identity.
            MNThemeKt.MNTheme(Boolean.TRUE, null, null, null, null, null, null,
                    null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(600171268, true,
                            new BadgeBarContent(badgeBarModel, onSelect, onRetry), composer, 54),
                    composer, 6, 6, 1022);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        } else
        {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
