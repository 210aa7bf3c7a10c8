package com.syrino.android.app.component.viewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A swipeable pager showing the pages of [adapter]. */
open class ViewPagerComponent @JvmOverloads constructor(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<ViewPagerComponent, BaseComponentModel>(model) {

    var adapter: PagerAdapter? = null
        set(value) {
            field = value
            if (isViewCreated) pager.adapter = value
        }

    val pager: ViewPager
        get() = rootView as ViewPager

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentViewPagerBinding.inflate(inflater, parent, false).root.apply { id = View.generateViewId() }

    override fun onInitializeLayout(view: View) {
        (view as ViewPager).adapter = adapter
    }
}
