package app.signup

import com.syrino.android.app.callbacks.MNAction

/** Continues the onboarding after a successful sign-up. */
fun interface SignUpSuccessAction : MNAction
