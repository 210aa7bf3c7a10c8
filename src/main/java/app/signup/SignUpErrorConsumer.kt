package app.signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Receives the error of a failed sign-up. */
fun interface SignUpErrorConsumer : MNConsumer<CommandError>
