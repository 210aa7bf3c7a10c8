package app.callbacks2

/** Leaving the network ([index] 28) ends as [app.dispatch2.ButtonLoadingAction] does: the loading dialog closes. */
typealias ButtonLoadingAction = app.dispatch2.ButtonLoadingAction
