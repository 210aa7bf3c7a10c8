/*
 * Builds the medal image and level name as plain views and appends them to the layout's bound
 * root. It then fills them from the model's level and styles them. onPopulateView and
 * onRenderLayout read the lateinit views, so they must run after onInitializeLayout.
 */
package com.syrino.android.features.invite.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.app.binding.ComponentBinder
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [RewardStatusModel]: the level's medal above its name. */
class RewardStatusComponent(model: RewardStatusModel) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {
    private lateinit var medalView: ImageView
    private lateinit var nameView: TextView

    override fun getLayoutResource(): Int = R.layout.component_reward_status

    override fun onInitializeLayout(view: View) {
        medalView = ImageView(view.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        nameView = TextView(view.context).apply { gravity = Gravity.CENTER_HORIZONTAL }
        (ComponentBinder(this, 5)() as ComponentRewardStatusBinding).root.apply {
            addView(medalView)
            addView(nameView)
        }
        // The handler is read at click time, so a handler set on the model after layout still
        // runs. A null handler makes the tap do nothing.
        view.setOnClickListener { model.onClickHandler?.invoke() }
    }

    override fun onPopulateView() {
        medalView.load(model.level.medalImageUrl)
        nameView.text = model.level.name
    }

    override fun onRenderLayout() {
        // Without a model size the medal wraps its image. One value serves as both width and
        // height, so the medal box stays square.
        val size = model.size?.get(rootView.context) ?: ViewGroup.LayoutParams.WRAP_CONTENT
        medalView.layoutParams = LinearLayout.LayoutParams(size, size)
        nameView.setTextColor(MNColor.textPrimaryColor.get(rootView.context))
        // Keeps the root unclickable while no handler is set.
        rootView.isClickable = model.onClickHandler != null
    }
}
