/*
 * Sends a NavigateToFlexSpaceCollection command with the given collection id to the application's
 * navigation bus; invoke suspends, so it needs a coroutine.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.contexts.MBApplication

/**
 * Fire a NavigateToFlexSpaceCollection
 */

class FlexSpaceCollectionNavigator(val collectionId: Long) {

  suspend operator fun invoke() {
    MBApplication.getNavigationBus()
      .send(NavigateToFlexSpaceCollection(collectionId))
  }
}
