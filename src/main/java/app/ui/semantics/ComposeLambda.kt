/*
 * Implements one Function1 whose integer kind, fixed at construction, picks which small body runs,
 * so a single class can serve as many different lambdas across the UI. Most kinds set a fixed
 * Compose test tag on a semantics receiver. The others negate an Int, build a text view or a
 * pulsing layout from a Context, clear a text view's listeners, post toast data to the UI thread,
 * or build a vertical slide transition. Argument and result are untyped, so each caller must pass
 * the type its kind casts to and cast the result back.
 */
package app.ui.semantics

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import app.tasks.UiThreadTask
import app.ui.animation.SlideOffsetLambda
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.ui.views.CustomTextView
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/**
 * Shared one-argument lambda; [kind] selects which body runs.
 */
class ComposeLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 before using it, so a null or wrongly typed argument throws at that
     * cast; branches with side effects only return Unit to satisfy the Function1 contract.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as SemanticsPropertyReceiver
                // UI tests find nodes by these exact strings, so renaming a tag breaks any lookup
                // that uses it.
                p1.testTag = "Divider"
                return Unit
            }
            1 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Flex Space Collection Item"
                return Unit
            }
            2 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Overflow Item"
                return Unit
            }
            3 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Flex Space Navigation Item"
                return Unit
            }
            4 -> {
                p1 as Int
                // Returns the negated value, so 48 gives -48; kind 5 and every unlisted kind,
                // including 29, do the same.
                return -p1
            }
            5 -> {
                p1 as Int
                return -p1
            }
            6 -> {
                p1 as JSToastData
                // The data goes into a UiThreadTask built with kind 10, which is passed to
                // AppUtil.runOnUiThread; this branch returns Unit without waiting for that task to
                // run.
                AppUtil.runOnUiThread(UiThreadTask(p1, 10))
                return Unit
            }
            7 -> {
                p1 as QuickCreateItemType
                // Only the type check happens here; the item type is otherwise not used.
                return Unit
            }
            8 -> {
                p1 as Context
                // Builds a fresh view from the Context, so this kind fits where a view factory is
                // expected.
                return CustomTextView(p1)
            }
            9 -> {
                p1 as CustomTextView
                // Clearing the click, long-click and link listeners lets the view drop its
                // references to those handlers; kind 10 does exactly the same.
                p1.setOnClickListener(null)
                p1.setOnLongClickListener(null)
                p1.setOnLinkClickedListener(null)
                return Unit
            }
            10 -> {
                p1 as CustomTextView
                p1.setOnClickListener(null)
                p1.setOnLongClickListener(null)
                p1.setOnLinkClickedListener(null)
                return Unit
            }
            11 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "FlexSpace Navigation Drawer"
                return Unit
            }
            12 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "See Network Details Item"
                return Unit
            }
            13 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Personal Settings Item"
                return Unit
            }
            14 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Admin Item"
                return Unit
            }
            15 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Go Live in the Network Item"
                return Unit
            }
            16 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Overlay Top Indicator"
                return Unit
            }
            17 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Overlay Bottom Indicator"
                return Unit
            }
            18 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Network Name"
                return Unit
            }
            19 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Title Component"
                return Unit
            }
            20 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Title Component Leading Group"
                return Unit
            }
            21 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Title Component Center Group"
                return Unit
            }
            22 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Title Component Trailing Group"
                return Unit
            }
            23 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Coachmark Indicator"
                return Unit
            }
            24 -> {
                p1 as Context
                return PulsatorLayout(p1).apply layout@ {
                    // Count, duration and interpolator are read from integer resources, so tuning
                    // the pulse needs no code change.
                    this@layout.setCount(this@layout.resolveInteger(R.integer.pulsator_count))
                    this@layout.setDuration(this@layout.resolveInteger(R.integer.pulsator_duration))
                    this@layout.setInterpolator(this@layout.resolveInteger(R.integer.pulsator_interpolator))
                    // ifDarkLight chooses between the two color resource ids before the color is
                    // resolved, so the pulse color follows the theme.
                    this@layout.color = this@layout.resolveColor(R.color.pulsator_dark.ifDarkLight(R.color.white))
                    // Because start is called inside apply, the returned layout is already
                    // animating.
                    this@layout.start()
                }
            }
            25 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Chat Conversation Starter Button"
                return Unit
            }
            26 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Chat Replies Button"
                return Unit
            }
            27 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Chat Message"
                return Unit
            }
            28 -> {
                p1 as AnimatedContentTransitionScope<Any>
                // Both states are cast to String, so this kind only fits animated content keyed by
                // strings.
                val previous = p1.initialState as String
                val current = p1.targetState as String
                // Slide direction follows the ordering of the two states
                return if (current > previous) {
                    // ComposeLambda(29) falls to the else branch and negates, so content 200 px
                    // tall enters at -200, one full height above its place.
                    slideInVertically(initialOffsetY = ComposeLambda(29) as (Int) -> Int) togetherWith
                        slideOutVertically(targetOffsetY = SlideOffsetLambda(0) as (Int) -> Int)
                } else {
                    slideInVertically(initialOffsetY = SlideOffsetLambda(0) as (Int) -> Int) togetherWith
                        slideOutVertically(targetOffsetY = SlideOffsetLambda(1) as (Int) -> Int)
                }
            }
            else -> {
                // Unlisted kinds, such as 29 used by kind 28, negate the Int.
                p1 as Int
                return -p1
            }
        }
    }
}
