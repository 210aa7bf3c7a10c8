package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.webui.WebUiNavigator

/** Opens the creation of a new flex space in [collection], then runs [callback]. */
class NavigateToCreateFlexSpace(val collection: FlexSpaceCollection, val callback: MNAction? = null) :
    FlexSpaceNavigationCommand(false) {
    override fun execute() {
        WebUiNavigator.inNetwork().createFlexSpace(collection).show()
        callback?.run()
    }
}
