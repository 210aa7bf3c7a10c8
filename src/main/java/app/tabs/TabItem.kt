package app.tabs

import androidx.fragment.app.Fragment

/** One tab of a tabbed screen: its [title] and how to build the fragment it shows. */
class TabItem(val title: String, private val createFragment: () -> Fragment) {
    fun newFragment(): Fragment = createFragment()
}
