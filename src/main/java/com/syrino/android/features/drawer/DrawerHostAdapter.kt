/*
 * Supplies the drawer host's ViewPager2 with its pages. The page list comes lazily from
 * ActionThunk(this, 21) on first use, and both the item count and each created fragment are read
 * from it.
 */
package com.syrino.android.features.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.delegates.ActionThunk
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.ui.fragments.MBFragment

/** Pages of the drawer host: the navigation drawer. */
class DrawerHostAdapter(host: Fragment) : FragmentStateAdapter(host) {
    /**
     * Kept as the Lazy object itself; the fragment is created only when its value is first read.
     */
    val navigationDrawerFragment: Lazy<NavigationDrawerFragment> = lazy { NavigationDrawerFragment() }

    @Suppress("UNCHECKED_CAST")
    val pages: MutableList<MBFragment> by lazy { ActionThunk(this, 21).invoke() as MutableList<MBFragment> }

    override fun getItemCount(): Int = pages.size
    /**
     * Returns the instance held in pages, not a new fragment per call.
     */
    override fun createFragment(position: Int): Fragment = pages[position]
}
