package deeplink

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** Receives a space picked for a deep-link action. */
fun interface OwnableSpaceConsumer {
    fun accept(space: OwnableSpace)
}
