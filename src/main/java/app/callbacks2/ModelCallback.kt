package app.callbacks2

/** 1: a plan change failed; the button goes idle and the error is shown. */
typealias ModelCallback = app.buttoncallbacks.BusyResetErrorCallback
