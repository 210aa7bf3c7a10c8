/*
 * Wraps the fragment's TitleComponentSlot as a Function2 taking a Composer and a change mask, so
 * it can be handed over as composable slot content. Invoking it renders the title slot and returns
 * Unit.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleSlotContent implements Function2 {
    private final ProfileEditFragment fragment;

    public TitleSlotContent(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        fragment.TitleComponentSlot((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
