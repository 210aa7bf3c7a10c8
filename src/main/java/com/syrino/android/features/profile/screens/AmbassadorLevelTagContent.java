/*
 * Draws the person's ambassador level as a large tag showing the level's medal image and name. The
 * tag gets a click handler only when the current user can send network invites. Like other Compose
 * content lambdas, it runs its body unless the composer allows skipping and the low two bits of
 * the flags equal 2. The click handler is kept in the composition's remembered slot, so one
 * instance is reused across recompositions.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.images.UrlImage;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.data.models.Person;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.ui.compose.components.tag.TagComponentKt;
import com.syrino.android.ui.compose.components.tag.TagModel;
import com.syrino.android.ui.compose.components.tag.TagSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders the person's ambassador level as a tag
 */
public final class AmbassadorLevelTagContent implements Function2
{
    public final Person person;

    public AmbassadorLevelTagContent(Person person)
    {
        this.person = person;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        Composer composer = (Composer) o;
        int i = ((Number) o1).intValue();
        if ((i & 3) != 2 || !composer.getSkipping())
        {
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(1022555336, i, -1, "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (PersonScreen.kt:839)");
            }

            // The medal URL is fitted into a square frame with an empty description string; the
            // ambassador level is read again below for the tag text.
            var imageModel = new UrlImage(person.getAmbassadorLevel().getMedalImageUrl(),
                    ImageScale.FIT, AspectRatio.SQUARE, null, null, MNString.EMPTY);
            var tagModel = new TagModel(TagSize.Large, imageModel,
                    StringKt.toMNString(person.getAmbassadorLevel().getName()));

            composer.startReplaceGroup(525465296);

            Function0 onClick = null;
            // The inner replace group exists only while this branch runs, so the remembered
            // handler is kept or dropped together with the invite permission.
            if (User.Companion.current().canNetworkInvite())
            {
                composer.startReplaceGroup(525467679);

                Object value = composer.rememberedValue();
                // Composer.Empty marks a slot that was never written; only then is a handler
                // created and stored, so later passes reuse it.
                var empty = Composer.Companion.getEmpty();
                if (value == empty)
                {
                    value = new ProfileEditActions(23);
                    composer.updateRememberedValue(value);
                }

                onClick = (Function0) value;

                composer.endReplaceGroup();
            }


            composer.endReplaceGroup();

            // onClick stays null when the user lacks the invite permission.
            TagComponentKt.TagComponent(tagModel, null, onClick, composer, 0, 2);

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
