package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The row of tabs over a [ViewPagerComponent]; linked to it by a [ViewPagerTabLayoutDriver]. */
open class TabLayoutComponent @JvmOverloads constructor(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<TabLayoutComponent, BaseComponentModel>(model) {

    val tabLayout: TabLayout
        get() = rootView as TabLayout

    override fun getLayoutResource() = R.layout.component_tab_layout
}
