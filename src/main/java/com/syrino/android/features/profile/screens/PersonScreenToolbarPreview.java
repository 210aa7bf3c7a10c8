/*
 * Preview content that renders the full PersonScreen, with its collapsing toolbar, while the
 * person is still loading. It skips when the flags and the Composer allow it. Otherwise it
 * remembers the toolbar and scroll state plus four ProfileEditActions callbacks with ids 0 to 3.
 * These are wrapped into empty supplemental-data and similarities states, a not-following follow
 * state and a click handler. PersonScreen is then called for screen id 1 with enabled set to
 * false.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonScreenToolbarPreview implements Function2 {
    public static final PersonScreenToolbarPreview INSTANCE = new PersonScreenToolbarPreview();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // As in the other previews, only low bits equal to 2 with a skipping Composer skip the
        // body; any other combination recomposes.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1157052588, intValue, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$PersonScreenKt.lambda-6.<anonymous> (PersonScreen.kt:1619)");
            }
            // The toolbar state is remembered, so its value is kept across recompositions of this
            // preview.
            CollapsingToolbarLayoutState rememberCollapsingToolbarLayoutState = CollapsingToolbarLayoutStateKt.rememberCollapsingToolbarLayoutState(null, composer, 0, 1);
            composer.startReplaceGroup(1480287336);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                // Ids 0 to 3 fall into the empty branch of ProfileEditActions, so each of these
                // four callbacks just returns Unit when invoked.
                rememberedValue = new ProfileEditActions(0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onFetchSupplementalData = (Function0) rememberedValue;
            composer.endReplaceGroup();
            SupplementalDataState.Empty supplementalDataState = new SupplementalDataState.Empty(onFetchSupplementalData);
            composer.startReplaceGroup(1480289608);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new ProfileEditActions(1);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 onFetchSimilarities = (Function0) rememberedValue2;
            composer.endReplaceGroup();
            SimilaritiesState.Empty similaritiesState = new SimilaritiesState.Empty(onFetchSimilarities);
            composer.startReplaceGroup(1480292104);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new ProfileEditActions(2);
                // Each remembered callback is read inside its own replace group and cast to
                // Function0 before the group closes, keeping the open and end calls balanced.
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 onFollow = (Function0) rememberedValue3;
            composer.endReplaceGroup();
            FollowButtonState.NotFollowing notFollowing = new FollowButtonState.NotFollowing(onFollow);
            ScrollState rememberScrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            composer.startReplaceGroup(1480296072);
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new ProfileEditActions(3);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function0 onClick = (Function0) rememberedValue4;
            composer.endReplaceGroup();
            // PersonState.Loading is a shared singleton, so the screen is shown in its loading
            // state. Screen id 1, enabled false, the remembered scroll state and the click handler
            // are passed in, with the trailing int as the change-flag mask.
            PersonScreenKt.PersonScreen(1L, rememberCollapsingToolbarLayoutState, PersonState.Loading.INSTANCE, supplementalDataState, similaritiesState, notFollowing, false, rememberScrollState, onClick, composer, 102236550);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
