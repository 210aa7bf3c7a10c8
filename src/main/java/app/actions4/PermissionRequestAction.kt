package app.actions4

/** The camera permission's result of [index] 20: [app.permissions.callbacks.PermissionRequestAction] under this package's name. */
typealias PermissionRequestAction = app.permissions.callbacks.PermissionRequestAction
