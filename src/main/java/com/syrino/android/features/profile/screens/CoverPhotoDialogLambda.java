/*
 * Shows the cover-photo small dialog inside composition. The dialog object is built once and
 * stored in the composer's remembered slot, and its Content is composed on every pass that is not
 * skipped. The lambda holds no state, so the single shared INSTANCE serves every caller.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.ui.dialogs.compose.SmallDialog;

import callbacks.SmallDialogDismissAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the remembered small cover photo dialog
 */
public final class CoverPhotoDialogLambda implements Function2
{
    public static final CoverPhotoDialogLambda INSTANCE = new CoverPhotoDialogLambda();

    @Override
    public final Object invoke(Object o, Object o1)
    {
        Composer composer = (Composer) o;
        int intValue = ((Number) o1).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping())
        {
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(1446245780, intValue, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$CoverPhotoDialogKt.lambda-1.<anonymous> (CoverPhotoDialog.kt:217)");
            }

            composer.startReplaceGroup(-670020587);

            // The dialog is created only when the slot still holds Composer.Empty, so
            // recompositions reuse the same SmallDialog and its dismiss action instead of
            // rebuilding them.
            Object value = composer.rememberedValue();
            var empty = Composer.Companion.getEmpty();
            if (value == empty)
            {
                value = CoverPhotoDialogKt.createSmallDialog(new SmallDialogDismissAction(23));
                composer.updateRememberedValue(value);
            }

            SmallDialog smallDialog = (SmallDialog) value;

            // The replace group wraps only the remember step and must close before Content
            // composes its own groups.
            composer.endReplaceGroup();
            smallDialog.Content(composer, 6);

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
