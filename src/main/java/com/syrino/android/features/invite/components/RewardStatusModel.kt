package com.syrino.android.features.invite.components

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The ambassador level a member holds, shown as its medal of [size] with the level name. */
class RewardStatusModel : BaseComponentModel() {
    var level: AmbassadorLevel = User.current().currentAmbassadorLevel

    var size: MNDimen? = null

    var onClickHandler: (() -> Unit)? = null
}
