/*
 * Builds a header's views in code inside a given root, replacing whatever the root held.
 */
package com.syrino.android.ui.components.headers

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.RemoteImages

/** Fills [root] with an optional round avatar beside a title over a subtitle. */
internal fun populateHeader(root: ViewGroup, model: HeaderModel, avatarSizeDp: Int) {
    val context = root.context
    val density = context.resources.displayMetrics.density
    // Cleared first so that repeated populates don't stack copies.
    root.removeAllViews()
    // An avatar needs both a positive size and a non-blank URL. For example, 48dp at density 2
    // gives a 96px square with a 12dp gap after it.
    if (avatarSizeDp > 0 && !model.avatarUrl.isNullOrBlank()) {
        val size = (avatarSizeDp * density).toInt()
        root.addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            RemoteImages.into(this, model.avatarUrl)
        }, LinearLayout.LayoutParams(size, size).apply { marginEnd = (12 * density).toInt() })
    }
    root.addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            text = model.title.get(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(MNColor.textPrimaryColor.get(context))
        })
        // The subtitle view is added only when the subtitle has text.
        if (!model.subtitle.isEmpty()) addView(TextView(context).apply {
            text = model.subtitle.get(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(MNColor.textSecondaryColor.get(context))
        })
    })
    (root as? LinearLayout)?.orientation = LinearLayout.HORIZONTAL
    // Visibility follows the model's gone flag on every populate.
    root.visibility = if (model.isGone) View.GONE else View.VISIBLE
}
