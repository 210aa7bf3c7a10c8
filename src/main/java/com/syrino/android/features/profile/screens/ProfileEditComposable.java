/*
 * Supplies two Compose content lambdas for ProfileEditFragment, chosen by type. Type 0 composes
 * ProfileEditScreen from the fragment's view model. Any other type composes a title component
 * whose slot is filled by TitleSlotContent. Both branches run their body unless the composer
 * allows skipping and the low two bits of the flags equal 2; in that case skipToGroupEnd keeps the
 * previous output. Trace start and end calls bracket each body only while a trace is running.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of ProfileEditFragment: its screen (type 0) or its title slot
 */
public final class ProfileEditComposable implements Function2
{
    /**
     * Fixed at construction; 0 selects the screen branch and every other value selects the title
     * branch.
     */
    public final int type;
    public final ProfileEditFragment fragment;

    public ProfileEditComposable(ProfileEditFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        Composer composer;
        int intValue;
        switch (this.type)
        {
            case 0:
                composer = (Composer) obj;
                intValue = ((Number) obj2).intValue();
                // Here the flag check is written as the skip condition, which is the negation of
                // the run condition used in the sibling lambdas.
                if ((intValue & 3) == 2 && composer.getSkipping())
                {
                    composer.skipToGroupEnd();
                } else
                {
                    if (ComposerKt.isTraceInProgress())
                    {
                        ComposerKt.traceEventStart(-108959705, intValue, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.Screen.<anonymous> (ProfileEditFragment.kt:234)");
                    }
                    // User state and scroll state are fetched from the fragment's view model on
                    // each pass that is not skipped, rather than captured when the lambda is
                    // built.
                    ProfileEditScreenKt.ProfileEditScreen(this.fragment.getViewModel().getUserState(), this.fragment.getViewModel().getScrollState(), null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress())
                    {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping())
                {
                    composer.skipToGroupEnd();
                } else
                {
                    if (ComposerKt.isTraceInProgress())
                    {
                        ComposerKt.traceEventStart(1971309697, intValue, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous> (ProfileEditFragment.kt:167)");
                    }
                    // The title model is rebuilt on every pass that is not skipped, always with
                    // the same two values.
                    TitleModel titleModel = new TitleModel(false, ColorStyle.SEMANTIC);
                    // The slot content is remembered under its own key, so one lambda instance
                    // survives recompositions with the fragment updated.
                    TitleComponentKt.TitleComponent(titleModel, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(2005625573, true, new TitleSlotContent(this.fragment), composer, 54), null, null, composer, 28032, 98);
                    if (ComposerKt.isTraceInProgress())
                    {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
