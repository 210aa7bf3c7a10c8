/*
 * Renders one live space as a padded text label inside the item layout's LinearLayout. Each tap
 * goes to a SwitchConsumer with a null value.
 */
package com.syrino.android.features.live.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One broadcast of the live gallery; a tap joins it. */
class GlobalLiveItemModel(val liveSpace: LiveSpace, var isCollapsed: Boolean = false) : BaseComponentModel()

class GlobalLiveItemComponent(model: GlobalLiveItemModel) : BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model) {
    private lateinit var titleView: TextView

    override fun getLayoutResource(): Int = R.layout.component_global_live_item

    override fun onInitializeLayout(view: View) {
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        titleView = TextView(view.context).apply { setPadding(24, 16, 24, 16) }
        (view as LinearLayout).addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A new consumer is built for each tap, with this component as its source.
        view.setOnClickListener { SwitchConsumer(this, 1).accept(null) }
    }

    override fun onPopulateView() {
        titleView.text = "● LIVE  ${model.liveSpace.name}"
    }
}
