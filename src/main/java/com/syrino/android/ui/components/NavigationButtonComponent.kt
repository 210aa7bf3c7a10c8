/*
 * Builds a navigation row in code and keeps its views in a Binding: a left icon, a column with the
 * title and a title badge over a subtitle, then a badge, stacked avatars, an indicator, a spinner
 * and a chevron. onCreateView stores the Binding. onPopulateView sets texts, visibility and the
 * busy state from the NavigationButtonModel, passing the subtitle and badges to
 * NavigationButtonBinder. onRenderLayout applies theme colours and the enabled alpha. A tap is
 * dropped while the row is busy, disabled or has events suspended. Otherwise the tap logs its
 * analytics event and then runs the model's handler or the base handling.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.components.callbacks.NavigationButtonBinder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

/** A row that opens a screen or runs an action when tapped; see [NavigationButtonModel]. */
open class NavigationButtonComponent(model: NavigationButtonModel) :
    BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {

    /** The row's views. */
    class Binding(
        val root: LinearLayout,
        val leftIcon: ImageView,
        val title: TextView,
        val titleBadge: BadgeView,
        val subtitle: CustomTextView,
        val badge: BadgeView,
        val avatars: StackedAvatarView,
        val indicator: IndicatorView,
        val chevron: ImageView,
        val spinner: ProgressBar,
    )

    /**
     * Null until onCreateView runs. The binding getter throws IllegalStateException before then,
     * so populate and render must come after view creation.
     */
    private var viewBinding: Binding? = null

    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("NavigationButtonComponent has no view yet")

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        // Truncates to whole pixels: at density 2.75, dp(56) is 154 and dp(16) is 44.
        fun dp(value: Int) = (value * density).toInt()
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
        }
        val titleBadge = BadgeView(context)
        val subtitle = CustomTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A horizontal inner row keeps the title badge on the same line, right after the
            // title.
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(title)
                addView(titleBadge)
            })
            addView(subtitle)
        }
        // The chevron reuses a down-arrow drawable turned -90 degrees, so it points to the end of
        // the row.
        val binding = Binding(
            root = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dp(56)
                setPadding(dp(16), dp(8), dp(16), dp(8))
            },
            leftIcon = ImageView(context),
            title = title,
            titleBadge = titleBadge,
            subtitle = subtitle,
            badge = BadgeView(context),
            avatars = StackedAvatarView(context),
            indicator = IndicatorView(context),
            chevron = ImageView(context).apply { setImageResource(com.syrino.android.R.drawable.ic_keyboard_arrow_down_black_24dp); rotation = -90f },
            spinner = ProgressBar(context).apply { isIndeterminate = true },
        )
        // The order of addView is the left-to-right order. The weighted text column takes the
        // spare width, and the badge, avatars and indicator use default wrap-content params.
        binding.root.apply {
            addView(binding.leftIcon, LinearLayout.LayoutParams(dp(24), dp(24)).apply { marginEnd = dp(12) })
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(binding.badge)
            addView(binding.avatars)
            addView(binding.indicator)
            addView(binding.spinner, LinearLayout.LayoutParams(dp(20), dp(20)))
            addView(binding.chevron, LinearLayout.LayoutParams(dp(24), dp(24)))
        }
        // Stored only after every view is attached, so the getter never returns a half-built row.
        viewBinding = binding
        return binding.root
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        val b = binding
        val context = b.root.context
        b.title.text = model.title.get(context)
        // Reapplied on each populate, so a change to titleMaxLines shows on the next populate.
        b.title.maxLines = model.titleMaxLines
        // Each NavigationButtonBinder call pairs this component with an index and receives the
        // view for that part. Index 0 is given no view and runs before the visibility checks.
        NavigationButtonBinder(this, 0).invoke(null)
        // A hidden subtitle or badge is not bound, so it keeps whatever it showed before while it
        // is gone.
        b.subtitle.visibility = if (model.hasSubtitle()) View.VISIBLE else View.GONE
        if (model.hasSubtitle()) NavigationButtonBinder(this, 1).invoke(b.subtitle)
        b.badge.visibility = if (model.badge != null) View.VISIBLE else View.GONE
        if (model.badge != null) NavigationButtonBinder(this, 2).invoke(b.badge)
        b.titleBadge.visibility = if (model.titleBadge != null) View.VISIBLE else View.GONE
        if (model.titleBadge != null) NavigationButtonBinder(this, 3).invoke(b.titleBadge)
        // The spinner and chevron swap places: a busy row shows only the spinner, and an idle row
        // only the chevron.
        b.spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
        b.chevron.visibility = if (model.isBusy) View.GONE else View.VISIBLE
    }

    override fun onRenderLayout() {
        val b = binding
        val context = b.root.context
        // Colours are set in onRenderLayout, not onPopulateView, so a render pass alone is enough
        // to restyle the row.
        b.title.setTextColor(MNColor.textPrimaryColor.get(context))
        b.subtitle.setTextColor(MNColor.textSecondaryColor.get(context))
        b.chevron.setColorFilter(MNColor.iconMutedColor.get(context))
        b.leftIcon.setColorFilter(MNColor.textPrimaryColor.get(context))
        // A disabled row is drawn at half opacity. Its taps are still delivered to the view and
        // are filtered out in onClick.
        b.root.alpha = if (model.isEnabled) 1f else 0.5f
    }

    override fun onClick() {
        if (model.isBusy || !model.isEnabled || model.areEventsSuspended()) return
        // The event is logged only for taps that pass the check above, and before the handler
        // runs.
        model.clickAnalyticsEventModel?.logEvent()
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
