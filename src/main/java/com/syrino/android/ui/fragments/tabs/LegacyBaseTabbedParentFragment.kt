package com.syrino.android.ui.fragments.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.actions3.TargetedAction
import app.tabs.TabPagerAdapter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView

/**
 * A screen of tabs ([T], TabItems) paged without swiping; a filter badge above the pages names the
 * current tab and opens a menu of the tabs. [C] is the fragment type of the pages.
 */
abstract class LegacyBaseTabbedParentFragment<T, C : Fragment> : MBFragment() {

    /** A pager that only changes page when told to, never on a swipe. */
    class NoSwipeViewPager(context: Context) : ViewPager(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(ev: MotionEvent): Boolean = false
    }

    class Binding(val root: LinearLayout, val basicFilterBadge: BadgeView, val noSwipeTabPager: NoSwipeViewPager)

    private var viewBinding: Binding? = null

    var tabAdapter: TabPagerAdapter? = null

    /** Set once the tabs were put in the pager and [onPopulateParent] ran. */
    var tabsPopulated: Boolean = false

    /** The tabs, in order; there must be at least one when the view is built. */
    abstract val tabItems: List<T>

    fun binding(): Binding = viewBinding ?: throw IllegalStateException("${javaClass.simpleName} has no view yet")

    /** Called once the tabs are in the pager. */
    open fun onPopulateParent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val badge = BadgeView(context)
        val pager = NoSwipeViewPager(context).apply { id = View.generateViewId() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(badge, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        viewBinding = Binding(root, badge, pager)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabsPopulated = false
        if (tabItems.isNotEmpty()) TargetedAction(this, 6).run()
    }

    override fun onDestroyView() {
        viewBinding = null
        tabAdapter = null
        super.onDestroyView()
    }
}
