package com.syrino.android.ui.adapters.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list row showing [component], whose view is built for [parent]. */
open class ComponentViewHolder<C : BaseComponent<*, *>>(val component: C, parent: ViewGroup) :
    RecyclerView.ViewHolder(component.createView(parent))
