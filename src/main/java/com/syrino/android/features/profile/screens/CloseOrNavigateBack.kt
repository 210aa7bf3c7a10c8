package com.syrino.android.features.profile.screens

import app.feed.menu.NavigationAction
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/** Goes back in the full-screen popup when it has a back stack, else closes it, else goes back. */
fun closeOrNavigateBack() {
    val popup = FullScreenContainerDialog.getInstance()
    when {
        popup == null -> ProfileEditActions(15)()
        popup.hasBackstack() -> popup.navigateBack()
        else -> NavigationAction(27).run()
    }
}
