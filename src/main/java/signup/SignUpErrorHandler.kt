package signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Receives the error of a failed account creation after the form was reset. */
fun interface SignUpErrorHandler : MNConsumer<CommandError>
