/*
 * Supplies values for the level detail screen on demand, chosen by branch. It creates the icon
 * view and its component. It reads the space and ambassador-level arguments, falling back to the
 * current network and the user's level. It also looks up the level by id.
 */
package invite.handlers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconView

class LevelDetailSupplier(@JvmField val fragment: LevelDetailFragment, @JvmField val branch: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(branch) {
            0 -> return IconView(fragment.viewContext)
            1 -> return ViewComponent(fragment.iconView)
            // Going through Number lets an Int or Long argument both become a Long. A non-numeric
            // argument throws ClassCastException.
            2 -> return (fragment.getArgumentSafe("space", Network.current().id) as Number).toLong()
            3 -> return (fragment.getArgumentSafe("ambassador_level",
                User.current().currentAmbassadorLevel.id) as Number).toLong()
            else -> return Network.current().getAmbassadorLevelById(fragment.ambassadorLevelId)
        }
    }
}
