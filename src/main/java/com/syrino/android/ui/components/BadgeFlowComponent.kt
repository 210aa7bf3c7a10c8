/*
 * Shows a model's badges in a FlowLayout, rebuilding every badge view on each populate. Spacing
 * and line limits come from the model in dp. Badge taps go to the listener set by
 * setOnBadgeClickListener. When maxBadges hides some badges and a more action was given, a count
 * badge is added last, and it runs that action.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/** Badges in wrapping rows; a tap on one goes to the badge click listener with its model. */
open class BadgeFlowComponent(model: BadgeFlowModel) : BaseComponent<BadgeFlowComponent, BadgeFlowModel>(model) {

    private var badgeClickListener: MNConsumer<in BadgeModel>? = null
    /**
     * This is set only by the create overload that takes onMoreClick. Without it, hidden badges
     * get no count badge.
     */
    private var moreAction: MNAction? = null

    private val flow: FlowLayout
        get() = rootView as FlowLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FlowLayout(inflater.context)

    override fun onPopulateView() {
        val flow = flow
        val density = flow.resources.displayMetrics.density
        flow.maxLines = model.maxLines
        // Spacing in dp becomes px through density. For example, 8 dp at density 3 is 24 px.
        flow.horizontalSpacing = (model.horizontalSpacingDp * density).toInt()
        flow.verticalSpacing = (model.verticalSpacingDp * density).toInt()
        // Old badge views are removed first, so repopulating never duplicates them.
        flow.removeAllViews()
        // maxBadges defaults to Int.MAX_VALUE, so all badges show unless a limit is set.
        val shown = model.badges.take(model.maxBadges)
        shown.forEach { badge ->
            flow.addView(BadgeView(flow.context).apply {
                setBadgeModel(badge)
                // While the model's events are suspended, badge taps are ignored.
                setOnClickListener { if (!model.areEventsSuspended()) badgeClickListener?.accept(badge) }
            })
        }
        val action = moreAction
        // Example: with 7 badges and maxBadges 5, the count badge reads "+2".
        if (model.badges.size > shown.size && action != null) {
            flow.addView(BadgeView(flow.context).apply {
                setBadgeModel(BadgeModel(BadgeModel.Type.SIMPLE, com.syrino.android.app.models.strings.MNString.fromString("+${model.badges.size - shown.size}")))
                setOnClickListener { action.run() }
            })
        }
    }

    /**
     * Returns this so it can be chained after create. Passing null stops badge taps from being
     * reported.
     */
    fun setOnBadgeClickListener(listener: MNConsumer<in BadgeModel>?): BadgeFlowComponent {
        badgeClickListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun create(vararg badges: BadgeModel): BadgeFlowComponent = BadgeFlowComponent(BadgeFlowModel().addBadge(*badges))

        /**
         * Badges on at most [maxLines] lines, [horizontalSpacingDp] and [verticalSpacingDp] apart;
         * past [maxBadges] a count badge runs [onMoreClick].
         */
        @JvmStatic
        fun create(
            maxLines: Int,
            maxBadges: Int,
            horizontalSpacingDp: Int,
            verticalSpacingDp: Int,
            onMoreClick: MNAction,
            vararg badges: BadgeModel,
        ): BadgeFlowComponent {
            // These values are read on the next populate, which sets them on the FlowLayout.
            val model = BadgeFlowModel().addBadge(*badges)
            model.maxLines = maxLines
            model.maxBadges = maxBadges
            model.horizontalSpacingDp = horizontalSpacingDp
            model.verticalSpacingDp = verticalSpacingDp
            return BadgeFlowComponent(model).also { it.moreAction = onMoreClick }
        }
    }
}
