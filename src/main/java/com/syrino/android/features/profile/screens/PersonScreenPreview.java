/*
 * Preview content that renders the Person composable with a sample person and placeholder states.
 * When the change flags report nothing new and the Composer allows skipping, it skips the whole
 * group. Otherwise it remembers four callbacks and builds a loaded person state, empty
 * supplemental-data and similarities states and a not-following follow state. It then calls Person
 * with enabled set to true. It holds no fields, so the single shared INSTANCE serves every use.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.compose.interaction.ChatLambdaDispatcher;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import live.broadcast.SingletonProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonScreenPreview implements Function2 {
    public static final PersonScreenPreview INSTANCE = new PersonScreenPreview();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Only a low two-bit value of exactly 2 together with a skipping Composer takes the skip
        // path. For example, flags 2 with skipping on reach skipToGroupEnd, while flags 3, or any
        // flags while skipping is off, run the body.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Trace markers are emitted only while a composition trace is recording, and the start
            // here is paired with the end after the Person call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(577401992, intValue, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$PersonScreenKt.lambda-5.<anonymous> (PersonScreen.kt:1604)");
            }
            // The scroll position starts at 0 and is remembered, so it survives recomposition.
            ScrollState rememberScrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            Person person = PersonScreenKt.previewPerson;
            // Each startReplaceGroup/endReplaceGroup pair brackets one remembered slot. The pairs
            // must stay balanced and in the same order so that each slot maps back to the same
            // callback on recomposition.
            composer.startReplaceGroup(-27284057);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The slot reads as Empty only the first time, so the callback is built once and the
            // same instance is reused afterwards. This keeps the edit callback inside the Success
            // state stable across recompositions.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new ChatLambdaDispatcher(24);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onEditClick = (Function1) rememberedValue;
            composer.endReplaceGroup();
            // The sample person and the remembered edit callback together form the loaded state
            // that the preview shows.
            PersonState.Success success = new PersonState.Success(person, onEditClick);
            composer.startReplaceGroup(-27281529);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new SingletonProvider(27);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 onFetchSupplementalData = (Function0) rememberedValue2;
            composer.endReplaceGroup();
            SupplementalDataState.Empty supplementalDataState = new SupplementalDataState.Empty(onFetchSupplementalData);
            composer.startReplaceGroup(-27279257);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new SingletonProvider(28);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 onFetchSimilarities = (Function0) rememberedValue3;
            composer.endReplaceGroup();
            SimilaritiesState.Empty similaritiesState = new SimilaritiesState.Empty(onFetchSimilarities);
            composer.startReplaceGroup(-27276761);
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new SingletonProvider(29);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function0 onFollow = (Function0) rememberedValue4;
            composer.endReplaceGroup();
            // The follow state is rebuilt on every run but wraps the remembered onFollow instance;
            // the trailing int is the change-flag mask passed to Person.
            PersonScreenKt.Person(rememberScrollState, success, supplementalDataState, similaritiesState, new FollowButtonState.NotFollowing(onFollow), true, composer, 196608);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previously composed output and leaves the remembered slots
            // untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
