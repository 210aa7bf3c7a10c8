package app.membership

import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import java.io.Serializable

/**
 * [index] 23: the answers already given to the plan's profile questions have been fetched; they are
 * handed to CallbackDispatcher 23, which stores the questions, the answers and the status before
 * [onSuccess] continues the flow.
 */
class ProfileAnswersCallback(
    @JvmField val response: InternalMembershipStatusData,
    @JvmField val status: InternalMembershipStatus,
    @JvmField val onSuccess: MNAction,
    @JvmField val index: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(answers: Any?) = CallbackDispatcher(response, status, onSuccess, 23).accept(answers!!)
}
