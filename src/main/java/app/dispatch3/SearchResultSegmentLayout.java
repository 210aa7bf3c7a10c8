/*
 * Compose lambda for the search-result segment layout: it reads the segment from the component's
 * model, turns title, custom field name and member count into text models, and picks a badge or
 * member-category model by the segment's custom field response type. The chosen model and the
 * segment go into SearchResultSegmentContent, which is rendered inside MNTheme.
 */
package app.dispatch3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.badges.extensions.SegmentKt;
import com.syrino.android.features.customfields.constants.CustomFieldResponseType;
import com.syrino.android.features.search.components.SearchResultSegmentComponent;
import com.syrino.android.features.search.models.SearchResultSegmentModel;
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter;
import com.syrino.android.ui.compose.components.text.TextModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultSegmentLayout implements Function2 {

    public final SearchResultSegmentComponent component;

    public SearchResultSegmentLayout(SearchResultSegmentComponent component) {
        this.component = component;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean traceInProgress = ComposerKt.isTraceInProgress();
            final SearchResultSegmentComponent searchResultSegmentComponent = this.component;
            if (traceInProgress) {
                ComposerKt.traceEventStart(486225824, intValue, -1, "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous> (SearchResultSegmentComponent.kt:66)");
            }
            Segment segment = ((SearchResultSegmentModelAdapter) searchResultSegmentComponent.getModel()).getSegment();
            // With no segment nothing is drawn; only the optional trace is closed.
            if (segment != null) {
                TextModel customFieldNameText = new TextModel(StringKt.toMNString(((SearchResultSegmentModelAdapter) searchResultSegmentComponent.getModel()).getCustomFieldName()));
                // The member count is both the plural quantity and the format argument, so a count
                // of 3 selects the plural form for 3 and fills it with 3.
                TextModel memberCountText = new TextModel(MNString.Companion.fromPluralStringRes(R.plurals.members_count, segment.getMemberCount(), Integer.valueOf(segment.getMemberCount())));
                TextModel titleText = new TextModel(StringKt.toMNString(segment.getTitle()));
                CustomFieldResponseType customFieldResponseType = segment.getCustomFieldResponseType();
                // Only BADGE segments carry an avatar built from the segment; every other response
                // type, null included, yields the member-category model with the three texts
                // alone.
                SearchResultSegmentModel segmentModel = customFieldResponseType == CustomFieldResponseType.BADGE ? new SearchResultSegmentModel.BadgeSegmentModel(titleText, customFieldNameText, memberCountText, SegmentKt.toAvatarModel(segment)) : new SearchResultSegmentModel.MemberCategorySegmentModel(titleText, customFieldNameText, memberCountText);
                // The content lambda is remembered under key 904134380, the same key
                // SearchResultSegmentContent uses for its trace, and default mask 1022 sets bits 1
                // to 9, matching the nine null theme arguments after TRUE.
                MNThemeKt.MNTheme(Boolean.TRUE, null, null, null, null, null, null, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(904134380, true,
                        new SearchResultSegmentContent(segmentModel, segment), composer, 54), composer, 6, 6, 1022);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
