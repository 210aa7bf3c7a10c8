package app.buttons

/** The account actions' busy reset: [app.buttoncallbacks.BusyResetErrorCallback] under this package's name. */
typealias BusyResetErrorCallback = app.buttoncallbacks.BusyResetErrorCallback
