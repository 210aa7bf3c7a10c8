package app.handlers2

/** The account deletion's busy reset: [app.buttoncallbacks.BusyResetErrorCallback] under this package's name. */
typealias BusyResetErrorCallback = app.buttoncallbacks.BusyResetErrorCallback
