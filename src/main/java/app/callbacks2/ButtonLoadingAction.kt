package app.callbacks2

/** Leaving the network ([index] 28) ends as [app.dispatch2.ButtonLoadingAction] does: a failure shows its error. */
typealias ButtonLoadingAction = app.dispatch2.ButtonLoadingAction
