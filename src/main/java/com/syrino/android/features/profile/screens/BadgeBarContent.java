package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;

import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the badge bar composable as a two-argument function object. It keeps the model and the
 * select and retry callbacks, and each invoke passes them with the given Composer to
 * BadgeBarContentKt.BadgeBarContent. The changed argument is not forwarded: 0 goes in its place,
 * and Unit is returned.
 */
public final class BadgeBarContent implements Function2 {
    private final BadgeBarModel badgeBarModel;
    private final Function1 onSelect;
    private final Function0 onRetry;

    public BadgeBarContent(BadgeBarModel badgeBarModel, Function1 onSelect, Function0 onRetry) {
        this.badgeBarModel = badgeBarModel;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        BadgeBarContentKt.BadgeBarContent(badgeBarModel, onSelect, onRetry, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
