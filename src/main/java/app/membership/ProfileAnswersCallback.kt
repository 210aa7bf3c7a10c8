package app.membership

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import java.io.Serializable

/**
 * [index] 23: the answers already given to the plan's profile questions have been fetched. The
 * questions, their answers and the status are stored before [onSuccess] continues the flow.
 */
class ProfileAnswersCallback(
    @JvmField val response: InternalMembershipStatusData,
    @JvmField val status: InternalMembershipStatus,
    @JvmField val onSuccess: MNAction,
    @JvmField val index: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(answers: Any?) {
        InternalOnboarding.requestAccess.questions = response.bundle.profileQuestions
        InternalOnboarding.requestAccess.setAnswers(answers as ListData<*>)
        status.statusData = response
        onSuccess.run()
    }
}
