/*
 * Wraps a ViewPager whose adapter can be set before or after the view is built. The setter passes
 * it on at once if the view exists, and onInitializeLayout passes on whatever was set earlier.
 */
package com.syrino.android.app.component.viewpager

import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A swipeable pager showing the pages of [adapter]. */
open class ViewPagerComponent @JvmOverloads constructor(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<ViewPagerComponent, BaseComponentModel>(model) {

    var adapter: PagerAdapter? = null
        set(value) {
            field = value
            // Before the view exists, the adapter is only stored, because pager casts the root
            // view.
            if (isViewCreated) pager.adapter = value
        }

    val pager: ViewPager
        get() = rootView as ViewPager

    override fun getLayoutResource() = R.layout.component_view_pager

    override fun onInitializeLayout(view: View) {
        // Each pager gets a freshly generated view id when its layout is built.
        view.id = View.generateViewId()
        (view as ViewPager).adapter = adapter
    }
}
