package handlers

import android.view.View
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment

/**
 * Taps on the ambassador screen: 0 (the level-up action) opens the detail of the current level,
 * 1 (the referred-members count) opens the level list of the network.
 */
class AmbassadorClickListener(@JvmField val fragment: AmbassadorFragment, @JvmField val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> fragment.currentLevel?.let { LevelDetailFragment.create(it.id, fragment.network.id).show() }
            else -> UserLevelFragment.create(fragment.network.id).show()
        }
    }
}
