package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

fun View.visible() {
    visibility = View.VISIBLE
}

/** Shows this view when [show], else removes it from the layout. */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

/** Shows this view and runs [action] on it when [show], else removes it from the layout. */
fun <T : View> T.toggleVisibilityWithAction(show: Boolean, action: (T) -> Any?) {
    visible(show)
    if (show) action(this)
}

/** Shows or removes this view (by its id) in the constraint set [set]. */
fun View.toggleShowGone(show: Boolean, set: ConstraintSet) {
    set.setVisibility(id, if (show) View.VISIBLE else View.GONE)
}

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.resolveInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

fun View.setBackgroundColor(color: MNColor) {
    setBackgroundColor(color.get(context))
}

/** Runs [block] after [delayMillis] unless the view has left its window by then. */
fun View.safePost(block: () -> Unit, delayMillis: Long = 0L) {
    postDelayed({ if (isAttachedToWindow) block() }, delayMillis)
}

fun View.setLayoutParamsHeight(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}

/** Sets the height (and the width, when given) to dimension resources; null leaves one as it is. */
fun View.updateDimensionsRes(@DimenRes heightRes: Int?, @DimenRes widthRes: Int? = null) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    heightRes?.let { params.height = resources.getDimensionPixelSize(it) }
    widthRes?.let { params.width = resources.getDimensionPixelSize(it) }
    layoutParams = params
}

/** Replaces the given paddings by dimension resources; null keeps a side's padding. */
fun View.alterPaddingRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null,
) {
    fun px(res: Int?, current: Int) = res?.let { resources.getDimensionPixelSize(it) } ?: current
    setPadding(px(left, paddingLeft), px(top, paddingTop), px(right, paddingRight), px(bottom, paddingBottom))
}

/** Replaces the given margins by dimension resources; null keeps a side's margin. */
fun View.setMarginsRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null,
) {
    val params = when (val current = layoutParams) {
        is ViewGroup.MarginLayoutParams -> current
        null -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        else -> ViewGroup.MarginLayoutParams(current)
    }
    left?.let { params.leftMargin = resources.getDimensionPixelSize(it) }
    top?.let { params.topMargin = resources.getDimensionPixelSize(it) }
    right?.let { params.rightMargin = resources.getDimensionPixelSize(it) }
    bottom?.let { params.bottomMargin = resources.getDimensionPixelSize(it) }
    layoutParams = params
}
