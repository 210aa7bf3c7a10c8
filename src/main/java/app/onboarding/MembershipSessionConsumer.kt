/*
 * Continues two asynchronous onboarding flows once a network result arrives. One flow checks a
 * fetched membership status against the plan chosen for payment, and the other switches to the
 * session behind a resolved user token. The public constructors pick the flow by fixing kind at 0
 * or 1 and pack flow-specific values into shared fields, which acceptThrows casts back. The status
 * flow either finishes locally, fetches profile answers or creates a new status on the server,
 * while the token flow activates, replaces or injects a session.
 */
package app.onboarding

import app.callbacks2.IndexedConsumer
import app.callbacks3.ActionCallback
import app.callbacks4.SessionCallback
import app.callbacks4.TerminateSessionCallback
import app.membership.ProfileAnswersCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/**
 * userId carries a bundle id in either constructor, and extra holds the status string or the
 * status object. onSuccess must be a SessionCallback when kind is 1, since that branch casts it.
 * In the status flow onError receives the show-onboarding callback.
 */
class MembershipSessionConsumer private constructor(
    @JvmField val kind: Int,
    @JvmField val userId: Long,
    @JvmField val handler: SubscriptionHandler,
    @JvmField val onError: MNConsumer<Any?>,
    @JvmField val extra: Any,
    @JvmField val onSuccess: MNAction
) : MNConsumer<Any?>, Serializable {

    // Switches to the session of a user token resolved from a MUAT.
    constructor(
        currentStatus: String,
        muatBundleId: Long,
        handler: SubscriptionHandler,
        onError: MNConsumer<Any?>,
        onSessionStarted: SessionCallback
    ) : this(1, muatBundleId, handler, onError, currentStatus, onSessionStarted)

    // Checks a fetched membership status against the selected plan.
    constructor(
        status: InternalMembershipStatus,
        handler: SubscriptionHandler,
        bundleId: Long,
        paywallCallback: MNAction,
        showOnboardingCallback: MNConsumer<Any?>
    ) : this(0, bundleId, handler, showOnboardingCallback, status, paywallCallback)

    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                val response = result as InternalMembershipStatusData
                val status = extra as InternalMembershipStatus
                // A status counts as reusable only when the response is non-empty and its plan id
                // equals the plan in the current payment info; otherwise a new status is created
                // below for that plan and invite token.
                if (!response.isEmpty &&
                    response.planId == InternalOnboarding.paymentInfo.plan.id) {
                    if (response.profileQuestionsAnswered) {
                        NetworkPresenter.fetchProfileQuestionAnswers(
                            handler,
                            response.bundle.id,
                            ProfileAnswersCallback(response, status, onSuccess, 23),
                            IndexedConsumer(22, onError)
                        )
                        return
                    }
                    // Without answered questions, the bundle's questions are stored for the
                    // request-access step and the status takes the response before onSuccess runs.
                    InternalOnboarding.requestAccess.questions = response.bundle.profileQuestions
                    status.statusData = response
                    onSuccess.run()
                    return
                }
                NetworkPresenter.createInternalMembershipStatus(
                    handler,
                    userId,
                    InternalOnboarding.paymentInfo.plan.id,
                    InternalOnboarding.paymentInfo.bundleInviteToken,
                    ActionCallback(status, onSuccess, 18),
                    IndexedConsumer(21, onError)
                )
            }
            else -> {
                val resolvedToken = result as UserTokenData
                Timber.d("Resolved User Token [${resolvedToken.tokenString}] from MUAT [${extra as String}]")
                // There are three cases. If the stored token for this id equals the resolved one,
                // the existing session is activated. If a different token is stored, that session
                // is terminated first and its callback gets the resolved token. If none is stored,
                // the token is injected and onSuccess is invoked directly.
                if (AppSession.hasUserToken(userId) &&
                    AppSession.getUserToken(userId) == resolvedToken.tokenString) {
                    Timber.d("User session identical to MUAT-resolved session. Switching to Session...")
                    AppSession.activateSession(handler, userId, onError)
                } else if (AppSession.hasUserToken(userId)) {
                    Timber.d("Terminating existing session ${AppSession.getUserToken(userId)}...")
                    AppSession.terminateSession(handler, userId, true,
                        TerminateSessionCallback(userId, resolvedToken, onSuccess as SessionCallback))
                } else {
                    Timber.d("Injecting new session and activating...")
                    AppSession.injectSession(AppSession, userId, resolvedToken.tokenString)
                    MNCallback.safeInvoke(onSuccess as SessionCallback)
                }
            }
        }
    }
}
