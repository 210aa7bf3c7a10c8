/*
 * Draws one of several small Compose bodies, chosen by `kind`, from a single `Function3` whose two
 * captured values are fixed at construction. Each call gets a scope, a `Composer` and an integer
 * flag word. It casts them to the types that kind expects, then either skips through
 * `skipToGroupEnd` or composes child components. Trace events wrap the work only while tracing is
 * on. Remembered values such as click handlers live in the composer's slots, inside replace groups
 * opened before and closed after them. `first` and `second` are never changed after construction.
 */
package app.compose.lambdas

import com.syrino.android.R
import composeui.ComposerHelper
import creationui.GlobalCreationLambda
import customfieldui.CustomFieldTagClick
import drawerui.FlexSpaceItemLambda

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState
import com.syrino.android.features.profile.screens.ProfileActionHandler
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkSmall
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkLarge
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkSmall
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkLarge
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkSmall
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkLarge
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkSmall
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkLarge
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkSmall
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkLarge
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceAvatar
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

/**
 * Shared body of several composable lambdas; [kind] selects which one runs,
 * [first] and [second] hold the values each lambda captured.
 */
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Swaps the argument order so `first` holds the style and `second` holds the space model,
     * which is how kind 6 reads them. A call with (model, style) therefore builds (style, model,
     * 6).
     */
    constructor(c: SpaceEmbeddedLinkModel, style: EmbeddedLinkStyle) : this(style, c, 6)

    /**
     * Every branch returns `Unit`. The three parameters arrive as `Any?` and each branch casts
     * them, so pairing a kind with the wrong scope type, wrong captured values or a non-`Number`
     * third argument fails with `ClassCastException`. The third argument is the caller's
     * change-flag word, not a count.
     */
    override fun invoke(embeddedLinkScope: Any?, composer: Any?, flags: Any?): Any? {
        // Any `kind` outside 0 to 11 falls through to the last branch and renders the button row
        // instead of failing.
        when (this.kind) {
            0 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                // The values 2 and 4 (mask 6) record whether the scope argument changed. When the
                // caller left both clear, the composer is asked, and 4 (changed) or 2 (unchanged)
                // is stored so the skip test below sees a definite answer. A caller that already
                // set either bit is taken as is.
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                // Mask 19 keeps the values 1, 2 and 16, and the body is skipped only when the
                // result is exactly 18 and the composer reports skipping. For example, flags 16
                // with an unchanged scope gives `targ` 18, and 18 and 19 is 18, so the body skips.
                // Flags 0 gives `targ` 2 and never skips.
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Start and end are each guarded by `isTraceInProgress`, and the skip path
                    // emits neither, so trace events stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1321770684,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkComponent.<anonymous>.<anonymous> (EventEmbeddedLinkComponent.kt:57)"
                        )
                    }
                    // `first` must be an `EmbeddedLinkStyle` and `second` an
                    // `EventEmbeddedLinkModel`, or the casts throw. The size is then chosen by the
                    // enum's ordinal.
                    val sizes = (first as EmbeddedLinkStyle).sizes
                    val model = second as EventEmbeddedLinkModel
                    // Ordinal 0 draws the small layout, and ordinals 1 and 2 share the large one.
                    // Each choice sits in its own replace group with a different key, so changing
                    // the size replaces that group's content rather than reusing the other
                    // layout's slots.
                    when (sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(1103155968)
                            ComposerHelper.compose(composer) { EventEmbeddedLinkSmall(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        1, 2 -> {
                            composer.startReplaceGroup(1103158950)
                            ComposerHelper.compose(composer) { EventEmbeddedLinkLarge(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // Any other ordinal throws the value returned by
                            // `ComposerHelper.noWhenBranchMatched`, which is given the composer
                            // and a group key.
                            throw ComposerHelper.noWhenBranchMatched(composer, 1103153977)
                        }
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // Follows the same flag check, skip rule, size split and trace pairing as kind 0, with
            // an `ExternalEmbeddedLinkModel` in `second`.
            1 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1864535806,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkComponent.<anonymous>.<anonymous> (ExternalEmbeddedLinkComponent.kt:55)"
                        )
                    }
                    val sizes = (first as EmbeddedLinkStyle).sizes
                    val model = second as ExternalEmbeddedLinkModel
                    when (sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(432940888)
                            ComposerHelper.compose(composer) { ExternalEmbeddedLinkSmall(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        1, 2 -> {
                            composer.startReplaceGroup(432943870)
                            ComposerHelper.compose(composer) { ExternalEmbeddedLinkLarge(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            throw ComposerHelper.noWhenBranchMatched(composer, 432938897)
                        }
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // Follows the same flag check, skip rule, size split and trace pairing as kind 0, with
            // an `InternalEmbeddedLinkModel` in `second`.
            2 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            28548226,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkComponent.<anonymous>.<anonymous> (InternalEmbeddedLinkComponent.kt:51)"
                        )
                    }
                    val sizes = (first as EmbeddedLinkStyle).sizes
                    val model = second as InternalEmbeddedLinkModel
                    when (sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(804603736)
                            ComposerHelper.compose(composer) { InternalEmbeddedLinkSmall(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        1, 2 -> {
                            composer.startReplaceGroup(804606718)
                            ComposerHelper.compose(composer) { InternalEmbeddedLinkLarge(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            throw ComposerHelper.noWhenBranchMatched(composer, 804601745)
                        }
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // Follows the same flag check, skip rule, size split and trace pairing as kind 0, with
            // a `PlanEmbeddedLinkModel` in `second`.
            3 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            33363970,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponent.<anonymous>.<anonymous> (PlanEmbeddedLinkComponent.kt:54)"
                        )
                    }
                    val sizes = (first as EmbeddedLinkStyle).sizes
                    val model = second as PlanEmbeddedLinkModel
                    when (sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-692952936)
                            ComposerHelper.compose(composer) { PlanEmbeddedLinkSmall(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        1, 2 -> {
                            composer.startReplaceGroup(-692949954)
                            ComposerHelper.compose(composer) { PlanEmbeddedLinkLarge(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            throw ComposerHelper.noWhenBranchMatched(composer, -692954927)
                        }
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // Uses the same flag check and skip rule as kind 0, with a `PollEmbeddedLinkModel` in
            // `second`. Only the size split below differs.
            4 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1167023746,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkComponent.<anonymous>.<anonymous> (PollEmbeddedLinkComponent.kt:58)"
                        )
                    }
                    val sizes = (first as EmbeddedLinkStyle).sizes
                    val model = second as PollEmbeddedLinkModel
                    // This branch has no throwing case. Ordinal 0 gets the small layout, and every
                    // other ordinal, not just 1 and 2, gets the large one.
                    when (sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-1279661512)
                            ComposerHelper.compose(composer) { PollEmbeddedLinkSmall(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            composer.startReplaceGroup(-1279659970)
                            ComposerHelper.compose(composer) { PollEmbeddedLinkLarge(embeddedLinkScope, model) }
                            composer.endReplaceGroup()
                        }
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // Here the scope parameter carries a `Segment`, `first` is the selection callback, and
            // `second` is the `CustomField` the tag belongs to.
            5 -> {
                val segment = embeddedLinkScope as Segment
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                // With bit 8 clear the segment is compared with composer.changed, and with bit 8
                // set with composer.changedInstance. Either way 4 or 2 is recorded, as in kind 0.
                if ((changed and 6) == 0) {
                    targ = changed or (if (if ((changed and 8) == 0) composer.changed(segment) else composer.changedInstance(
                            segment
                        )) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -75302133,
                            targ,
                            -1,
                            "com.syrino.android.features.settings.screens.CustomField.<anonymous> (PrivateResponsesScreen.kt:196)"
                        )
                    }
                    // The tag shows the segment title converted by `toMNString`, at
                    // `TagSize.Large`.
                    val tagModel = TagModel(
                        size = TagSize.Large,
                        text = segment.title.toMNString()
                    )
                    // The click handler is cached in the composer's slots inside this replace
                    // group. The same `CustomFieldTagClick` instance is handed to the tag on later
                    // passes while its inputs stay the same.
                    composer.startReplaceGroup(426734359)
                    val onSelect = first as (Any?) -> Unit
                    // `onSelect` is compared with `composer.changed`, while `customField` on the
                    // next lines is compared with `changedInstance`.
                    val changed1 = composer.changed(onSelect)
                    val customField = second as CustomField
                    val rememberedValue1 = composer.changedInstance(customField)
                    // `or` on Booleans does not short-circuit, so both change checks run on every
                    // pass and the composer sees the same sequence of slot reads. The handler is
                    // rebuilt when either input differs or when nothing is remembered yet
                    // (`Composer.Empty`).
                    val invalid =
                        changed1 or rememberedValue1
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        remembered = CustomFieldTagClick(onSelect,
                            customField,
                            0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.endReplaceGroup()
                    // `TagComponent` receives the cached handler as `onClick`, so clicks reach the
                    // handler built from `onSelect` and this field.
                    ComposerHelper.compose(composer) { TagComponent(tagModel, onClick = onClick) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // `first` is the style and `second` the space model, the order the secondary
            // constructor produces.
            6 -> {
                val embeddedLinkScope = embeddedLinkScope as EmbeddedLinkScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(embeddedLinkScope)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1384458564,
                            targ,
                            -1,
                            "com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent.<anonymous>.<anonymous> (SpaceEmbeddedLinkComponent.kt:48)"
                        )
                    }
                    val model = second as SpaceEmbeddedLinkModel
                    // The avatar and title are composed at every size. What follows them depends
                    // on the style's size.
                    ComposerHelper.compose(composer) { SpaceAvatar(model.avatarUrl) }
                    val title = model.title
                    ComposerHelper.compose(composer) { Title(embeddedLinkScope, title) }
                    // Matches enum constants directly rather than ordinals, without replace
                    // groups. `LARGE` and `MEDIUM` add the subtitle, plus a button only when
                    // `actionText` is non-null. `SMALL` stops after the title.
                    when ((first as EmbeddedLinkStyle).sizes) {
                        EmbeddedLinkSizes.LARGE, EmbeddedLinkSizes.MEDIUM -> {
                            ComposerHelper.compose(composer) { Subtitle(embeddedLinkScope, model.subtitle) }
                            model.actionText?.let { actionText ->
                                ComposerHelper.compose(composer) { Button(embeddedLinkScope, actionText) }
                            }
                        }

                        EmbeddedLinkSizes.SMALL -> Unit
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            // This branch has no change check and no skip. Every call re-enters the layout node
            // and composes the content held in `second`.
            7 -> {
                val animatedVisibilityScope = embeddedLinkScope as AnimatedVisibilityScope
                val composer = composer as Composer
                val num: Int = (flags as Number).toInt()
                if (isTraceInProgress()) {
                    traceEventStart(
                        -246511653,
                        num,
                        -1,
                        "com.syrino.android.ui.compose.components.popups.PopupLayout.<anonymous>.<anonymous> (PopupLayout.kt:142)"
                    )
                }

                // Box layout node that hosts the captured content
                val measurePolicy: MeasurePolicy =
                    maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // The compound key hash is read before the node starts so that it can be compared
                // with the hash remembered on the node further down.
                @OptIn(InternalComposeApi::class) val currentHash = composer.compoundKeyHash
                val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                // `first` must be a `Modifier`. `materialize` resolves it against this composer
                // before it is set on the node.
                val modifier = composer.materialize(first as Modifier)
                val companion = ComposeUiNode.Companion
                val factory = companion.Constructor
                // `invalidApplier` is reached when the composer's applier fails this type test,
                // before any node is started.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Opens the node group. The branch below either creates a node or reuses the
                // current one.
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // is reused through `useNode`, which keeps the node's identity.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // `Updater` writes properties onto the node current in this composer, so it has to
                // come after the node is created or reused.
                val updater = Updater<ComposeUiNode>(composer)
                // Applies the measure policy and composition locals, returns the key hash setter
                val setCompositeKeyHash = ComposerHelper.setMeasurePolicyAndLocals(
                    companion,
                    composer,
                    measurePolicy,
                    composer,
                    localMap
                )
                // The key hash is written on first insertion or when the remembered hash differs
                // from the current one, so an unchanged node skips that write.
                if (composer.inserting || composer.rememberedValue() != currentHash) {
                    ComposerHelper.updateCompositeKeyHash(currentHash, composer, currentHash, setCompositeKeyHash)
                }
                updater.set(modifier, companion.SetModifier)
                // `second` must be a `Function3` taking a scope, a composer and flags. It receives
                // `BoxScopeInstance` and flags 6, which sets both values of mask 6. A callee using
                // kind 0's check then skips `composer.changed`, keeps `targ` at 6, and since 6 and
                // 19 is 2 it never skips.
                ComposerHelper.erased<Function3<Any?, Any?, Any?, Any?>>(second).invoke(BoxScopeInstance, composer, 6)
                // Closes the node opened by `startReusableNode`. The two calls must stay paired or
                // the composer's node nesting is left unbalanced.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                return Unit
            }

            8 -> {
                val rowScope = embeddedLinkScope as RowScope
                val composer = composer as Composer
                val num: Int = (flags as Number).toInt()
                // Mask 17 keeps only the values 1 and 16, and the row scope is never checked
                // because it is never read. Flags 16 skips when the composer is skipping, while
                // flags 0 or 17 does not.
                if ((num and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -397077817,
                            num,
                            -1,
                            "com.syrino.android.features.drawer.components.collections.flexSpaceCollectionItems.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FlexSpaceCollectionItem.kt:112)"
                        )
                    }
                    val item = first as FlexSpaceCollectionState
                    // A new `FlexSpaceItemLambda` is built on every pass from the item and the
                    // Boolean state in `second`. `IconContainer` runs it inside its own scope with
                    // flags 0.
                    val icon = FlexSpaceItemLambda(item, second as State<Boolean>)
                    ComposerHelper.compose(composer) { IconContainer { icon(this, currentComposer, 0) } }
                    // The text colour and weight come from whether the item is selected and
                    // whether `activityIndicatorState` is non-null.
                    val (color, fontWeight) = getTextColorAndWeight(item.isSelected,
                        item.activityIndicatorState != null)
                    ComposerHelper.compose(composer) { DrawerText(item.name, fontWeight = fontWeight, color = color) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            9 -> {
                // The scope parameter is the row being drawn, `first` is the selection callback,
                // and `second` is the `DrilldownSelectionModel`.
                val it = embeddedLinkScope as DrilldownRendererData
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                val targ: Int
                if ((changed and 6) == 0) {
                    targ = changed or (if (composer.changed(it)) 4 else 2)
                } else {
                    targ = changed
                }
                if ((targ and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -53713622,
                            targ,
                            -1,
                            "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous> (DrilldownSelectionComponent.kt:82)"
                        )
                    }
                    // This remembered value has no keys. `ProfileActionHandler(13)` is built once,
                    // when the slot still holds `Composer.Empty`, and the same instance is passed
                    // as `op` on every later pass.
                    composer.startReplaceGroup(-1165910775)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = ProfileActionHandler(13)
                        composer.updateRememberedValue(remembered)
                    }
                    val op: Function1<DrilldownRendererData, Unit> =
                        remembered as Function1<DrilldownRendererData, Unit>
                    composer.endReplaceGroup()
                    ComposerHelper.compose(composer) { DefaultItemRenderer(it, first as (DrilldownRendererData) -> Unit, second as DrilldownSelectionModel, op) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            10 -> {
                val it = embeddedLinkScope as LazyItemScope
                val composer = composer as Composer
                val changed = (flags as Number).toInt()
                // As in kind 8, only the values 1 and 16 gate the skip, and the `LazyItemScope` is
                // not passed on.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1589116377,
                            changed,
                            -1,
                            "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DrilldownSelectionComponent.kt:139)"
                        )
                    }
                    // `first` is invoked as a `Function3` with the row data from `second` and
                    // flags 0. With both values of mask 6 clear, a callee using kind 0's check
                    // asks `composer.changed` itself.
                    ComposerHelper.erased<Function3<Any?, Any?, Any?, Any?>>(first)(second as DrilldownRendererData,
                        composer,
                        0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            11 -> {
                // The scope here is a `SharedTransitionScope`, checked with the same mask-6 and
                // mask-19 rules as kind 0.
                val animatedContentScope = embeddedLinkScope as SharedTransitionScope
                val composer2 = composer as Composer
                val num: Int = (flags as Number).toInt()
                val dirty =
                    if ((num and 6) == 0) num or (if (composer2.changed(animatedContentScope)) 4 else 2) else num
                if ((dirty and 19) == 18 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            170907943,
                            dirty,
                            -1,
                            "com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment.GlobalCreationScreen.<anonymous> (GlobalCreationFragment.kt:86)"
                        )
                    }
                    val globalCreationFragment = first as GlobalCreationFragment
                    // `GlobalCreationLambda` is rebuilt on every pass from the fragment, the
                    // padding in `second` and the shared-transition scope. It is then invoked for
                    // each `AnimatedContent` target with flags 0.
                    val content = GlobalCreationLambda(globalCreationFragment, second as PaddingValues, animatedContentScope)
                    ComposerHelper.compose(composer2) {
                        // The target is `viewModel.selectingSpace` as read during this
                        // composition. When it changes, `AnimatedContent` transitions to content
                        // built for the new value, which arrives as `selecting`.
                        AnimatedContent(globalCreationFragment.viewModel.selectingSpace, label = "selection transition") { selecting ->
                            content(this, selecting, currentComposer, 0)
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }

            else -> {
                // Reached for every `kind` other than 0 to 11. `first` must be a
                // `SimpleButtonModel` and `second` a `SimpleButtonStyle`, and the same row-skip
                // rule as kind 8 applies.
                val flowRowScope = embeddedLinkScope as FlowRowScope
                val composer = composer as Composer
                val num: Int = (flags as Number).toInt()
                if ((num and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -673581253,
                            num,
                            -1,
                            "com.syrino.android.ui.compose.components.button.PreviewSimpleButtonComponent.<anonymous>.<anonymous>.<anonymous> (SimpleButtonComponent.kt:176)"
                        )
                    }
                    // Lays out five buttons from one model and one style, in this order: disabled,
                    // as given, long-click enabled, with a leading preview icon, and with a
                    // trailing preview icon. Each variant is a `copy` that changes a single
                    // property.
                    val button1 = first as SimpleButtonModel
                    val style = second as SimpleButtonStyle
                    ComposerHelper.compose(composer) { SimpleButtonComponent(button1.copy(isEnabled = false), style) }
                    val button2 = first as SimpleButtonModel
                    val style1 = second as SimpleButtonStyle
                    ComposerHelper.compose(composer) { SimpleButtonComponent(button2, style1) }
                    val button3 = first as SimpleButtonModel
                    val style2 = second as SimpleButtonStyle
                    ComposerHelper.compose(composer) { SimpleButtonComponent(button3.copy(isLongClickEnabled = true), style2) }
                    val button4 = first as SimpleButtonModel
                    val style3 = second as SimpleButtonStyle
                    ComposerHelper.compose(composer) { SimpleButtonComponent(button4.copy(leadingIcon = R.drawable.ic_preview_icon), style3) }
                    val button = first as SimpleButtonModel
                    val style4 = second as SimpleButtonStyle
                    ComposerHelper.compose(composer) { SimpleButtonComponent(button.copy(trailingIcon = R.drawable.ic_preview_icon), style4) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                return Unit
            }
        }
    }

}
