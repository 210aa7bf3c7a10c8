package callbacks

import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/** Badge bar item clicks; [index] 29 opens the detail popup of the tapped badge. */
class BadgeBarAction(@JvmField val index: Int) : (BadgeBarItemModel) -> Unit {
    override fun invoke(item: BadgeBarItemModel) {
        when (index) {
            else -> BadgeDetailPopup.create(item.badgeId).show()
        }
    }
}
