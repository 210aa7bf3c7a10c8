package app.signup

import app.runnables.PendingRunnable

/** Continues the onboarding after a successful sign-up. */
fun interface SignUpSuccessAction : PendingRunnable
