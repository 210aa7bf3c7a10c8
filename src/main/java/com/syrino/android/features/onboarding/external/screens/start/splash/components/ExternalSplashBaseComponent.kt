/*
 * Draws a network's splash. Each subclass inflates its own layout binding as a FrameLayout root,
 * and the base class adds a centered 24sp title on top and fills it from the model. onCreateView
 * must run before onPopulateView, because the title view is created there. The four subclasses
 * differ only in which binding they inflate.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The splash of a network, drawn in the layout of its kind (branded or not, Pro or Mighty). */
abstract class ExternalSplashBaseComponent(model: ExternalSplashModel) :
    BaseComponent<ExternalSplashBaseComponent, ExternalSplashModel>(model) {

    private lateinit var title: TextView

    /**
     * Exposes the inherited isViewCreated, so a caller can check that the view exists before
     * touching it.
     */
    val isViewAvailable: Boolean
        get() = isViewCreated

    protected abstract fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = inflateRoot(inflater, parent)
        title = TextView(root.context).apply { textSize = 24f }
        // Added last, so the title is drawn above the inflated layout's own children, centered at
        // wrap-content size.
        root.addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        return root
    }

    override fun onPopulateView() {
        // The title is resolved with the component's context on every populate.
        title.text = model.title.get(context)
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

/** The splash of a Pro network. */
class ExternalSplashProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {
    /**
     * Inflated with attachToParent set to false, so the root comes back unattached for
     * onCreateView to return.
     */
    override fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout = SplashFragmentBinding.inflate(inflater, parent, false).root
}

/** The splash of a Mighty network. */
class ExternalSplashMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {
    override fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout = SplashFragmentMightyBinding.inflate(inflater, parent, false).root
}

/** The splash of a branded Pro network. */
class ExternalSplashBrandedProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {
    override fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout = SplashFragmentBrandedBinding.inflate(inflater, parent, false).root
}

/** The splash of a branded Mighty network. */
class ExternalSplashBrandedMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {
    override fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout = SplashFragmentBrandedMightyBinding.inflate(inflater, parent, false).root
}
