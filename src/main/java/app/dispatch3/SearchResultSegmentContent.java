/*
 * Compose content lambda that renders one search-result segment row: unless recomposition may be
 * skipped, it remembers a callback built from the segment and passes it with the model to
 * SearchResultSegmentComponent. Trace events wrap the body only while a trace is running.
 */
package app.dispatch3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt;
import com.syrino.android.features.search.models.SearchResultSegmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultSegmentContent implements Function2 {

    public final SearchResultSegmentModel model;
    public final Segment segment;

    public SearchResultSegmentContent(SearchResultSegmentModel model, Segment segment) {
        this.model = model;
        this.segment = segment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // A value of 2 in the low two bits of the changed flags, together with a composer that
        // allows skipping, means nothing needs redrawing, so the whole group is skipped.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(904134380, intValue, -1, "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous>.<anonymous>.<anonymous> (SearchResultSegmentComponent.kt:105)");
            }
            composer.startReplaceGroup(92996655);
            boolean changedInstance = composer.changedInstance(this.segment);
            Object rememberedValue = composer.rememberedValue();
            // The callback is rebuilt only when the segment instance differs from the last
            // composition or nothing was remembered yet; otherwise the stored one is reused.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new LambdaDispatcher(this.segment, 10);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            // The default mask 2 marks the second argument, passed as null, as taking its default
            // value.
            SearchResultSegmentComponentKt.SearchResultSegmentComponent(this.model, null, (Function0) rememberedValue, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
