package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.InviteData

/**
 * One deep link being followed: the ids read from its [uri], and what was fetched on the way. Its
 * outcome is reported once, through [signalSuccess] or [signalError].
 */
class DeepLinkContext(val uri: Uri, private val onResult: (DeepLinkResult) -> Unit) {

    private val segments: List<String> = uri.pathSegments

    /** The id after "spaces" in the path, 0 when there is none. */
    val spaceId: Long = idAfter("spaces") ?: 0

    val messageIdParam: Long? = uri.getQueryParameter("message_id")?.toLongOrNull()

    val replyToIdParam: Long? = uri.getQueryParameter("reply_to_id")?.toLongOrNull()

    var inviteToken: String? = uri.getQueryParameter("invite_token")
        private set

    var inviteData: InviteData? = null

    private var reported = false

    fun idAfter(segment: String): Long? =
        segments.indexOf(segment).takeIf { it >= 0 }?.let { segments.getOrNull(it + 1)?.toLongOrNull() }

    fun clearInviteToken() {
        inviteToken = null
    }

    fun signalSuccess() = report(DeepLinkResult.success())

    fun signalError(error: CommandError) = report(DeepLinkResult.endpointError(error))

    fun signalUnresolved() = report(DeepLinkResult.unresolved())

    private fun report(result: DeepLinkResult) {
        if (reported) return
        reported = true
        onResult(result)
    }
}
