package app.feed.menu

import app.dispatch7.ResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.screens.ProfileEditActions
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

/**
 * Clicks in the personal-links badge group of a profile. [index] 1: a link badge, which opens the
 * link, or in edit mode the links editor. [index] 2: the lone add badge, which opens the editor.
 */
class BadgeEditClickHandler(@JvmField val isEditMode: Boolean, @JvmField val index: Int) : MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(badge: BadgeModel) {
        val url = badge.userId as? String
        if (index == 1 && !isEditMode && url != null) {
            ResultConsumer(23).accept(url)
        } else {
            ProfileEditActions(29).invoke()
        }
    }
}
