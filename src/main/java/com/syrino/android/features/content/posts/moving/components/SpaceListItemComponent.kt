package com.syrino.android.features.content.posts.moving.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space ([tag]) that can be picked, and whether it is. */
class SpaceListItemModel(@JvmField val tag: Tag, var isSelected: Boolean = false) : BaseComponentModel()

/** One space of a list to pick from: its name with a check box. */
class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model) {

    private lateinit var box: CheckBox

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentSpaceListItemBinding.inflate(inflater, parent, false).root
        box = CheckBox(root.context).also { root.addView(it) }
        box.setOnClickListener { onClick() }
        return root
    }

    override fun onPopulateView() {
        box.text = model.tag.name.get(context)
        box.isChecked = model.isSelected
    }
}
