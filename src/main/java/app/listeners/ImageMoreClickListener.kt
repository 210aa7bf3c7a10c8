package app.listeners

import android.view.View
import app.dispatch2.DispatchingConsumer
import app.tabs.TabItem
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/**
 * Filter badge of a tabbed screen ([index] 4): a menu of the tabs. Picking one shows that tab and
 * puts its title on the badge.
 */
class ImageMoreClickListener(
    @JvmField val fragment: LegacyBaseTabbedParentFragment<*, *>,
    @JvmField val badge: View,
    @JvmField val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DispatchingConsumer(ArrayList(fragment.tabItems.mapIndexed { position, item ->
            val title = (item as TabItem).title
            ActionWithTitle(MNString.fromString(title), MNAction {
                fragment.binding().noSwipeTabPager.setCurrentItem(position)
                fragment.binding().basicFilterBadge.setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(title)))
            })
        }), 2).accept(null)
    }
}
