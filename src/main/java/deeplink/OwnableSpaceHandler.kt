package deeplink

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** Receives the space a deep link resolved to. */
fun interface OwnableSpaceHandler {
    fun accept(space: OwnableSpace)
}
