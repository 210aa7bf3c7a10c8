package com.syrino.android.app.component.viewpager

/** Keeps the tabs of [tabs] in step with the pages of [pager]. */
class ViewPagerTabLayoutDriver(val pager: ViewPagerComponent, val tabs: TabLayoutComponent) {

    /** Links the two views; call once both are built. */
    fun attach() {
        if (pager.isViewCreated && tabs.isViewCreated) tabs.tabLayout.setupWithViewPager(pager.pager)
    }

    /** Rebuilds the tabs after the pages changed. */
    fun refresh() {
        pager.adapter?.notifyDataSetChanged()
        attach()
    }
}
