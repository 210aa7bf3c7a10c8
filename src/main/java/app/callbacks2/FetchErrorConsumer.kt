package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Receives the error of a paged fetch. */
fun interface FetchErrorConsumer : MNConsumer<CommandError>
