package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SwitchedConsumer

/**
 * A request to show a screen, sent on the navigation bus (see sendNavigationCommand) and executed
 * by FragmentNavigator. A command that fetches first shows the loading dialog while it does.
 */
abstract class NavigationCommand(val shouldShowLoadingOnBegin: Boolean = false) {

    /** Gets a failure; without one the failure is shown in the error dialog. */
    open val errorConsumer: MNConsumer<in CommandError>? = null

    abstract fun execute()

    protected fun finished() {
        if (shouldShowLoadingOnBegin) LoadingDialog.close()
    }

    protected fun failed(error: CommandError) {
        SwitchedConsumer(this, 21).accept(error)
    }

    override fun toString(): String = javaClass.simpleName
}
