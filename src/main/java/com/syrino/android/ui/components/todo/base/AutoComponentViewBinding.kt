package com.syrino.android.ui.components.todo.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KProperty

/**
 * Property delegate giving a component its view binding: the component's root view is inflated
 * through [inflate], and the delegate returns that binding once the view exists.
 */
class AutoComponentViewBinding<T : Any>(
    private val component: BaseComponent<*, *>,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T,
) {
    private var binding: T? = null

    init {
        component.setViewFactory { inflater, parent, attach ->
            val created = inflate(inflater, parent, attach)
            binding = created
            created.javaClass.getMethod("getRoot").invoke(created) as View
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding ?: throw IllegalStateException("${component.javaClass.simpleName}.${property.name} is read before its view exists")
}
