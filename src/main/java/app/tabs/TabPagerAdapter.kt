/*
 * Feeds a tabbed screen's pager from its tabItems, reading each page's fragment and title from the
 * TabItem at that position; only the page in view is resumed.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/** Pages of a tabbed screen, one per entry of its tabItems. */
@Suppress("DEPRECATION")
class TabPagerAdapter(private val fragment: LegacyBaseTabbedParentFragment<*, *>) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragment.tabItems.size

    /**
     * A fresh fragment is built on each call; every entry must be a TabItem, or the cast throws
     * ClassCastException.
     */
    override fun getItem(position: Int): Fragment = (fragment.tabItems[position] as TabItem).newFragment()

    override fun getPageTitle(position: Int): CharSequence = (fragment.tabItems[position] as TabItem).title
}
