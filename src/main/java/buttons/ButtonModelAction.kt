package buttons

/** 0: handed along with a busy button; run when its work is done, the button goes idle. */
typealias ButtonModelAction = app.callbacks2.PlanInfoCallback
