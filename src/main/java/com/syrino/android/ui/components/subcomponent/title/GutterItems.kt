/*
 * Builds title-bar item views in code, one class per kind. Each class turns its model, or plain
 * arguments, into a rootView at construction. Model values are read once when the view is built,
 * except in the click checks, so a later model change shows only on a newly built item. Private
 * helpers convert dp by screen density, make single-line title texts and make round avatar images.
 * The tint methods recolour the text or icons after building.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.RemoteImages

/**
 * Truncates: 8dp at density 2.625 gives 21 pixels.
 */
private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

private fun Context.titleText(sizeSp: Float, bold: Boolean): TextView = TextView(this).apply {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    // Keeps the current typeface family and changes only bold or normal.
    setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    maxLines = 1
    gravity = Gravity.CENTER_VERTICAL
}

private fun Context.roundImage(sizeDp: Int): ImageView = ImageView(this).apply {
    scaleType = ImageView.ScaleType.CENTER_CROP
    // Clipping to the outline, which comes from the oval background, crops the picture to a
    // circle.
    clipToOutline = true
    background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0x22000000) }
    layoutParams = LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp))
}

/** Views of the title bar items. Each holds its [rootView], built at construction. */
class IconGutterItem(context: Context, val model: IconGutterModel) {
    val rootView: ImageView = ImageView(context).apply {
        setImageResource(model.iconRes)
        val padding = context.dp(8)
        setPadding(padding, padding, padding, padding)
        layoutParams = ViewGroup.LayoutParams(context.dp(40), context.dp(40))
        isEnabled = model.isEnabled
        visibility = if (model.isGone) View.GONE else View.VISIBLE
        // isEnabled is read from the model at click time, so a later markEnabled on the model is
        // honoured even though the view's own state was set once.
        setOnClickListener { if (model.isEnabled) model.onClickHandler?.accept(model) }
    }

    fun tint(color: Int) {
        // The model's own tint wins; the bar's colour is used only when the model has none.
        rootView.setColorFilter(model.tint?.get(rootView.context) ?: color)
    }
}

class ButtonGutterItem(context: Context, val model: ButtonGutterModel) {
    private val label = context.titleText(16f, true).apply { text = model.text.get(context) }
    private val spinner = ProgressBar(context).apply {
        isIndeterminate = true
        layoutParams = LinearLayout.LayoutParams(context.dp(20), context.dp(20))
    }

    val rootView: LinearLayout = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dp(8)
        setPadding(padding, 0, padding, 0)
        addView(label)
        addView(spinner)
        // Exactly one of label and spinner is visible: the spinner while busy, the label
        // otherwise.
        label.visibility = if (model.isBusy) View.GONE else View.VISIBLE
        spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
        visibility = if (model.isGone) View.GONE else View.VISIBLE
        isEnabled = model.isEnabled
        // A disabled button is drawn at 40% opacity.
        alpha = if (model.isEnabled) 1f else 0.4f
        // Clicks are ignored while the button is disabled or busy, checked against the model at
        // click time.
        setOnClickListener { if (model.isEnabled && !model.isBusy) model.onClickHandler?.accept(model) }
    }

    fun tint(color: Int) = label.setTextColor(color)
}

class TextGutterItem(context: Context, val model: TextGutterModel) {
    val rootView: TextView = context.titleText(17f, true).apply {
        text = model.text.get(context)
        // Replaces the CENTER_VERTICAL from titleText. With one line and END ellipsizing, a long
        // title is cut off with an ellipsis.
        gravity = Gravity.CENTER
        ellipsize = android.text.TextUtils.TruncateAt.END
        visibility = if (model.isGone) View.GONE else View.VISIBLE
        setOnClickListener { model.onClickHandler?.accept(model) }
    }

    fun tint(color: Int) = rootView.setTextColor(color)
}

class RichGutterItem(context: Context, val model: RichGutterModel) {
    private val avatar = context.roundImage(32)
    private val superTitle = context.titleText(12f, false).apply { text = model.superTitle.get(context) }
    private val title = context.titleText(16f, true).apply { text = model.title.get(context) }

    val rootView: LinearLayout = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(avatar)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(context.dp(8), 0, 0, 0)
            addView(superTitle)
            addView(title)
        })
        // The avatar is hidden when the URL is null or blank.
        avatar.visibility = if (model.avatarUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        // With no supertitle, the title stands alone beside the avatar.
        superTitle.visibility = if (model.superTitle.isEmpty()) View.GONE else View.VISIBLE
        RemoteImages.into(avatar, model.avatarUrl)
        visibility = if (model.isGone) View.GONE else View.VISIBLE
    }

    fun tint(color: Int) {
        superTitle.setTextColor(color)
        title.setTextColor(color)
    }
}

class PersonGutterItem(context: Context, val model: PersonGutterModel) {
    private val avatar = context.roundImage(32)
    private val name = context.titleText(16f, true).apply {
        // The name is shown as given, with no string resource lookup.
        text = model.person.fullName
        setPadding(context.dp(8), 0, 0, 0)
    }

    val rootView: LinearLayout = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(avatar)
        addView(name)
        RemoteImages.into(avatar, model.person.avatarUrl)
        visibility = if (model.isGone) View.GONE else View.VISIBLE
        // Clicks pass this item's model to the handler; RichGutterItem sets no click listener.
        setOnClickListener { model.onClickHandler?.accept(model) }
    }

    fun tint(color: Int) = name.setTextColor(color)
}

/** An avatar picture alone. */
class AvatarGutterItem(context: Context, avatarUrl: String?) {
    /**
     * A 32dp round image.
     */
    val rootView: ImageView = context.roundImage(32).also { RemoteImages.into(it, avatarUrl) }
}

/** A small rounded count or label. */
class BadgeGutterItem(context: Context, text: MNString) {
    val rootView: TextView = context.titleText(12f, true).apply {
        this.text = text.get(context)
        gravity = Gravity.CENTER
        minWidth = context.dp(20)
        setPadding(context.dp(6), context.dp(2), context.dp(6), context.dp(2))
        setTextColor(Color.WHITE)
        // A 10dp radius is half the 20dp minimum width, so a short label gets fully rounded ends.
        background = GradientDrawable().apply { cornerRadius = context.dp(10).toFloat(); setColor(0xFFE5484D.toInt()) }
    }
}

/** An on/off switch reporting each change to [onToggled]. */
class ToggleGutterItem(context: Context, checked: Boolean, onToggled: (Boolean) -> Unit) {
    val rootView: SwitchCompat = SwitchCompat(context).apply {
        isChecked = checked
        // The listener is set after isChecked, so the initial value does not call onToggled; later
        // changes, whether from the user or from code, do.
        setOnCheckedChangeListener { _, isChecked -> onToggled(isChecked) }
    }
}
