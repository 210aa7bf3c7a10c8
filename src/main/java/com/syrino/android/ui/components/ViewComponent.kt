package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Wraps a view built by the caller, so it can be placed and shown or hidden like any component. */
class ViewComponent<V : View>(view: V?) : BaseComponent<ViewComponent<V>, ViewComponent.ViewModel>(ViewModel()) {

    private val view: V = view ?: throw IllegalArgumentException("ViewComponent needs a view")

    val wrappedView: V
        get() = view

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = view

    /** A view that came with a tap of its own keeps it. */
    private var ownTap = false

    override fun onInitializeLayout(view: View) {
        ownTap = view.hasOnClickListeners()
        if (ownTap) return
        view.setOnClickListener { onClick() }
        view.isClickable = false
    }

    override fun onRenderLayout() {
        view.isClickable = ownTap || model.onClickHandler != null || onClickListener != null || callback != null
    }

    override fun onClick() {
        model.onClickHandler?.invoke(model) ?: super.onClick()
    }

    class ViewModel : BaseComponentModel() {
        var onClickHandler: ((ViewModel) -> Unit)? = null
            @JvmName("updateOnClickHandler") set

        fun setOnClickHandler(handler: ((ViewModel) -> Unit)?): ViewModel {
            onClickHandler = handler
            markDirty()
            return this
        }
    }
}
