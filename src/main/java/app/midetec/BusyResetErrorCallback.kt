package app.midetec

/** The space join's busy reset: [app.buttoncallbacks.BusyResetErrorCallback] under this package's name. */
typealias BusyResetErrorCallback = app.buttoncallbacks.BusyResetErrorCallback
