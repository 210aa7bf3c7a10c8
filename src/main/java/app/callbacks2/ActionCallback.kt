package app.callbacks2

/** 1: the wallet confirmation handler is done with the clicked button, which goes idle. */
typealias ActionCallback = PlanInfoCallback
