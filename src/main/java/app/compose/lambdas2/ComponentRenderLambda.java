/*
 * Holds one composable call together with its saved arguments so it can be run again later with a
 * Composer. The kind field picks one of twelve component functions. The invoke method casts the
 * stored model and modifier to the types that function expects, then passes the saved default
 * flags through unchanged. It also passes the saved changed flags after setting their lowest bit.
 * Instances are immutable, so one object can be invoked any number of times and always makes the
 * same call.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.compose.ChatConversationStarterComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.drawer.components.SharedComponentsKt;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt;
import com.syrino.android.features.indicators.components.MoreActivityIndicatorComponentKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarModel;
import com.syrino.android.ui.components.search.SearchComponentKt;
import com.syrino.android.ui.components.search.SearchModel;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.icon.IconModel;
import com.syrino.android.ui.compose.components.image.ImageComponentKt;
import com.syrino.android.ui.compose.components.image.ImageModel;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Implements Function2 as (Composer, changed Int) -> Unit, the shape Compose uses for a composable
 * lambda with no other parameters. That lets a saved call be handed to code that expects such a
 * lambda.
 */
public final class ComponentRenderLambda implements Function2 {
    /**
     * Values 0 through 10 each map to one component in invoke; any other value, including
     * negatives, reaches the default branch and renders SearchComponent.
     */
    public final int kind;
    /**
     * Typed Object because its meaning depends on kind: most kinds cast it to Modifier, but kind
     * 10 casts it to Function0 and passes it to ConversationListContent.
     */
    public final Object modifier;
    /**
     * Its runtime type must match what the chosen case casts to, for example an IconModel for kind
     * 0 or an Event for kind 9. A mismatch is not caught here and only shows up as a
     * ClassCastException when invoke runs.
     */
    public final Object model;
    /**
     * The caller's changed bitmask, captured once and re-sent with bit 0 set on every invoke.
     */
    public final int changedFlags;
    /**
     * Forwarded untouched as the last argument of every call except in PreviewRenderLambda,
     * telling the callee which optional parameters should take their defaults.
     */
    public final int defaultFlags;

    /**
     * Because this constructor types the modifier as Modifier, it cannot supply the Function0 that
     * kind 10 reads from that field; such instances have to come from the Object-typed constructor
     * below.
     */
    public ComponentRenderLambda(Modifier modifier, Object model, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.model = model;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaultFlags = this.defaultFlags;
        Object modifier = this.modifier;
        Object model = this.model;
        int changedFlags = this.changedFlags;
        int kind = this.kind;
        // The second argument is unboxed and not used; every branch derives its flags from the
        // stored changedFlags instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // In Compose's changed-flag convention, bit 0 forces the callee to run instead of
                // skipping. For example, stored flags 0b0110 become 0b0111 before
                // updateChangedFlags adjusts them for the restarted call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Argument order differs between targets: kinds 0, 1, 4, 5, 7, 8 and 9 pass model
                // before modifier, while kinds 2, 3 and 6 pass modifier first.
                IconComponentKt.IconComponent((IconModel) model, (Modifier) modifier, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ImageComponentKt.ImageComponent((ImageModel) model, (Modifier) modifier, composer, updateChangedFlags2, defaultFlags);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NotificationListItemComponentKt.NotificationListItemComponent((Modifier) modifier, (NotificationListItemModel) model, composer, updateChangedFlags3, defaultFlags);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Here the model is a Function3 content lambda rather than a data model.
                SharedComponentsKt.IconContainer((Modifier) modifier, (Function3) model, composer, updateChangedFlags4, defaultFlags);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // For this kind the model is a Function0, presumably an action for the pill to
                // run.
                MoreActivityIndicatorComponentKt.MoreActivityPill((Function0) model, (Modifier) modifier, composer, updateChangedFlags5, defaultFlags);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BottomWebNavBarKt.BottomWebNavBar((BottomWebNavBarModel) model, (Modifier) modifier, composer, updateChangedFlags6, defaultFlags);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableNavigationDrawerKt.FlexSpaceNavigationDrawer((Modifier) modifier, (NavigationDrawerState) model, composer, updateChangedFlags7, defaultFlags);
                return Unit.INSTANCE;
            case 7:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChatConversationStarterComponentKt.ChatConversationStarterComponent((ChatConversationStarterModel) model, (Modifier) modifier, composer, updateChangedFlags8, defaultFlags);
                return Unit.INSTANCE;
            case 8:
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The model is a ChatMessageScope, so the message content renders against that
                // scope object.
                ChatMessageComponentKt.ChatMessageContent((ChatMessageScope) model, (Modifier) modifier, composer, updateChangedFlags9, defaultFlags);
                return Unit.INSTANCE;
            case 9:
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MiniEventCardComponentKt.MiniEventCardComponent((Event) model, (Modifier) modifier, composer, updateChangedFlags10, defaultFlags);
                return Unit.INSTANCE;
            case 10:
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ((ConversationListFragment) model).ConversationListContent((Function0) modifier, composer, updateChangedFlags11, defaultFlags);
                return Unit.INSTANCE;
            default:
                // Also reached by any unexpected kind, so a bad value renders a search component
                // instead of failing.
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SearchComponentKt.SearchComponent((SearchModel) model, (Modifier) modifier, composer, updateChangedFlags12, defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Accepts model first and leaves both model and modifier untyped, which makes it the only way
     * to store a non-Modifier value such as kind 10's Function0.
     */
    public ComponentRenderLambda(Object model, Object modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.model = model;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
