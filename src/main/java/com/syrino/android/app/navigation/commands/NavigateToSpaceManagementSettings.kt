/*
 * Fetches a space and hands it on as a flex space; @JvmOverloads gives Java callers the shorter
 * constructors.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** Shows the management settings of the flex space [spaceId], then runs [onSuccess]. */
class NavigateToSpaceManagementSettings @JvmOverloads constructor(
    val spaceId: Long,
    val onSuccess: MNAction = MNAction {},
    val onError: MNConsumer<in CommandError>? = null,
) : FlexSpaceNavigationCommand() {

    // A null onError lets failures fall back to the error dialog.
    override val errorConsumer get() = onError

    // The fetched space is cast to FlexSpace, so spaceId must name a flex space; the cache is
    // used, not skipped.
    override fun execute() = fetchSpace(spaceId) { space ->
        SwitchedConsumer(this, 17).accept(space as FlexSpace)
    }
}
