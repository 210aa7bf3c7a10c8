package com.syrino.android.features.invite.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [RewardStatusModel]: the level's medal above its name. */
class RewardStatusComponent(model: RewardStatusModel) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {
    private lateinit var medalView: ImageView
    private lateinit var nameView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        medalView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        nameView = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(medalView)
            addView(nameView)
        }
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.invoke() }
    }

    override fun onPopulateView() {
        medalView.load(model.level.medalImageUrl)
        nameView.text = model.level.name
    }

    override fun onRenderLayout() {
        val size = model.size?.get(rootView.context) ?: ViewGroup.LayoutParams.WRAP_CONTENT
        medalView.layoutParams = LinearLayout.LayoutParams(size, size)
        nameView.setTextColor(MNColor.textPrimaryColor.get(rootView.context))
        rootView.isClickable = model.onClickHandler != null
    }
}
