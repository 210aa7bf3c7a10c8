package com.syrino.android.features.content.posts.moving.components

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.syrino.android.R
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space ([tag]) that can be picked, and whether it is. */
class SpaceListItemModel(@JvmField val tag: Tag, var isSelected: Boolean = false) : BaseComponentModel()

/** One space of a list to pick from: its name with a check box. */
class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model) {

    private lateinit var box: CheckBox

    override fun getLayoutResource() = R.layout.component_space_list_item

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        box = CheckBox(root.context).also { root.addView(it) }
        box.setOnClickListener { onClick() }
    }

    override fun onPopulateView() {
        box.text = model.tag.name.get(context)
        box.isChecked = model.isSelected
    }
}
