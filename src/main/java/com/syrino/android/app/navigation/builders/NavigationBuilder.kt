package com.syrino.android.app.navigation.builders

import app.actions4.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SwitchedConsumer

/**
 * Builds a navigation step by step, then [go] runs it: with a spinner the loading dialog shows
 * until the navigation completes or fails.
 */
abstract class NavigationBuilder {

    /** Gets a failure; without one the failure is shown in the error dialog. */
    var errorConsumer: MNConsumer<in CommandError>? = null

    /** Runs once the navigation is done. */
    var onCompleteAction: MNAction? = null

    var showsLoadingDialog = false
        private set

    val shouldShowLoadingOnBegin: Boolean
        get() = showsLoadingDialog

    open fun withSpinner(show: Boolean): NavigationBuilder = apply { showsLoadingDialog = show }

    fun go() {
        if (shouldShowLoadingOnBegin) LoadingDialog.showDark()
        navigate()
    }

    protected abstract fun navigate()

    /** Runs [onCompleteAction] and closes the loading dialog. */
    protected fun complete() = ActionDispatcher(this, 21).run()

    /** Reports [error] to [errorConsumer] (else the error dialog) and closes the loading dialog. */
    protected fun fail(error: CommandError) = SwitchedConsumer(this, 20).accept(error)
}
