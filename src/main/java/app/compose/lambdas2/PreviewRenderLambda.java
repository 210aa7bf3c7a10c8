/*
 * Runs one of twenty-five preview or drawer-icon composables chosen by a stored kind, for use
 * wherever a (Composer, changed) Function2 is expected. None of the targets takes a model or
 * modifier, so the only saved state is the kind and the caller's changed flags. The invoke method
 * sets bit 0 of those flags and passes them through updateChangedFlags before every call.
 * Instances hold no mutable state and can be invoked repeatedly.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.component.button.ButtonRowComponentKt;
import com.syrino.android.app.component.button.SelectableButtonRowComponentKt;
import com.syrino.android.app.component.icon.ComposableIconComponentKt;
import com.syrino.android.app.component.image.ComposableAvatarComponentKt;
import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.component.text.ComposableTextComponentKt;
import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItemKt;
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemKt;
import com.syrino.android.features.drawer.components.links.LinkItemKt;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.ui.compose.components.avatar.AvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponentKt;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same Function2 shape as ComponentRenderLambda, but without model, modifier or default flags,
 * because every target function takes only a Composer and a changed value.
 */
public final class PreviewRenderLambda implements Function2 {
    /**
     * Values 0 through 23 each select one composable; 24 and every other value, negative ones
     * included, fall to the default branch.
     */
    public final int kind;
    /**
     * The caller's changed bitmask, stored once and re-sent with the force bit set on each invoke.
     */
    public final int changedFlags;

    /**
     * Parameter order is changed flags first, kind second. Swapping two ints compiles silently and
     * would select the wrong preview.
     */
    public PreviewRenderLambda(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changedFlags = this.changedFlags;
        int kind = this.kind;
        // The changed argument on the next line is unboxed and ignored; flags always come from the
        // stored field.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Setting bit 0 makes the preview run instead of skipping. For example, stored
                // flags 0 become 1 before updateChangedFlags adjusts them for the restarted call.
                // The same expression is repeated in every branch below.
                IconComponentKt.DrawerIconComponent(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                GameCenterScreenKt.GameCenterScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 3 are two different previews defined alongside the same
                // infinite-loading component, one with a button and one with a spinner.
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithButton(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithSpinner(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                PulsarComponentKt.PulsarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                ButtonRowComponentKt.ButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                SelectableButtonRowComponentKt.SelectableButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                FlexSpaceCollectionItemKt.FlexSpaceCollectionItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                GlobalFeatureItemKt.GlobalFeatureItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                LinkItemKt.LinkItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                // This shares a file with the BottomWebNavBar call that ComponentRenderLambda
                // makes for its kind 5, but it takes no model or modifier.
                BottomWebNavBarKt.BottomWebNavBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                ComposableIconComponentKt.IconComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                TextFieldComponentKt.TextFieldPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 13:
                // Kinds 13 and 19 both call a function named AvatarComponentPreview, but from
                // different classes, so they render different previews.
                ComposableAvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                LiveActivityIndicatorComponentKt.LiveActivityIndicatorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 15:
                ConversationListItemComponentKt.PreviewConversationListItemComponent(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 16:
                ComposableTextComponentKt.TextComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 17:
                // Kinds 17 and 18 are the two previews defined for the profile edit screen.
                ProfileEditScreenKt.ProfileEditScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                ProfileEditScreenKt.ProfileEditScreenAlternatePreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 19:
                AvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 20:
                // Kinds 20 and 21 render the static and the semantic color sets from the same
                // theme file.
                MNColorKt.StaticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 21:
                MNColorKt.SemanticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 22:
                BiAvatarComponentKt.BiAvatarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 23:
                // Kinds 22 through 24 cover the bi, single and stack avatar variants in that
                // order.
                SingleAvatarComponentKt.SingleAvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Reached by kind 24 and by any out-of-range kind, so an unexpected value shows
                // the avatar stack preview instead of throwing.
                AvatarStackComponentKt.Preview(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
