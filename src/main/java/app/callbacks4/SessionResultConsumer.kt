/*
 * Routes the results of many session, config, network and sign-up calls through one MNConsumer
 * class, with an integer kind fixed at construction picking the handler. Each branch casts rawData
 * to the type its source delivers (AppSessionResult, ExternalMembershipProblem, AppConfigData,
 * CommunityCreationData, UserData, NetworkData or CommandError). A payload of the wrong type
 * throws ClassCastException. Most branches log through Timber, some update shared AppSession state
 * such as the current network, user or session status, and then a result goes to the wrapped
 * callback. Config kinds hand both the callback and the data to AppConfig instead.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.legacy.BroadcastUtil
import java.io.Serializable
import java.net.HttpURLConnection
import timber.log.Timber

// One consumer for many session and config callbacks; `kind` selects which handler runs.
class SessionResultConsumer(val kind: Int, callback: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
	/**
	 * The value it receives depends on kind: a Boolean for kinds 0 to 2, the bare CommandError for
	 * kinds 3, 4, 15 and 24, and an AppSessionResult for kinds 9 to 28 other than those two, and
	 * for unknown kinds.
	 */
	val callback: MNConsumer<Any?> = callback

	/**
	 * Exactly one branch runs per call, and it casts rawData before anything else, so each kind
	 * must only be paired with the payload its source produces.
	 */
	override fun acceptThrows(rawData: Any?) {
		when (kind) {
			0 -> {
				val refreshData = rawData as AppSessionResult
				Timber.d("Session Refresh Complete. Ready to Finish Boot...")
				this.callback.accept(false)
				return
			}
			1 -> {
				val status = rawData as ExternalMembershipProblem
				Timber.d("Network and User Refresh Complete. Diagnosing problem...")

				// Loading dialogs are closed before either outcome, so they disappear whether or
				// not the membership status flow opens.
				AppUtil.closeGlobalLoadingDialogs()

				// The decision reads the problem stored on AppSession.membershipStatus, and the
				// Boolean sent on tells the callback whether the membership status flow was
				// started.
				when (AppSession.membershipStatus.problem) {
					ExternalMembershipProblem.NONE -> {
						Timber.d("problem is NONE; No error to resolve.")
						MNCallback.safeInvoke(callback, false)
					}
					else -> { // Any other problem is shown in the membership status flow
						ExternalOnboarding.navigator.beginMembershipStatus()
						MNCallback.safeInvoke(callback, true)
					}
				}
			}
			2 -> {
				val error = rawData as CommandError
				Timber.d("Refresh Failed: ${error.message}")
				// A failed refresh reports false, the same value as the no-problem path, so the
				// callback receives no error detail.
				MNCallback.safeInvoke(callback, false)
				return
			}
			3 -> {
				val commandError = rawData as CommandError
				Timber.w("Failed to update installation with device token: ${commandError.message}")
				MNCallback.safeInvoke(callback, commandError)
				return
			}
			4 -> {
				val commandError = rawData as CommandError
				Timber.e("Failed to request network list email: ${commandError.message}")
				MNCallback.safeInvoke(callback, commandError)
				return
			}
			// Kinds 5 and 7 behave identically, as do 6 and 8; AppConfig receives the callback and
			// is left to report the outcome.
			5 -> {
				val configData = rawData as AppConfigData
				AppConfig.onConfigLoaded(callback, configData)
				return
			}
			6 -> {
				val e = rawData as CommandError
				AppConfig.onConfigFailed(callback, e)
				return
			}
			7 -> {
				val configData = rawData as AppConfigData
				AppConfig.onConfigLoaded(callback, configData)
				return
			}
			8 -> {
				val e = rawData as CommandError
				AppConfig.onConfigFailed(callback, e)
				return
			}
			9 -> {
				val error = rawData as CommandError
				Timber.d("Failed to resolve user token from MUAT: ${error.message} (HTTP ${error.status})")
				// Wrapped as a MUAT failure, the same wrapping kind 25 uses for its failed network
				// fetch.
				MNCallback.safeInvoke(callback, AppSessionResult.muatFailure(error))
				return
			}
			// The created community and its host become the current network and user, and the
			// host's new token is stored, before status 100 is set; by the time the callback hears
			// success, AppSession already reflects the new network.
			10 -> {
				val creationData = rawData as CommunityCreationData
				AppSession.currentNetwork = Network.from(creationData.community)
				AppSession.currentUser = User.from(creationData.user)
				Timber.d("New Network Created: ${AppSession.currentNetwork.name} (${AppSession.currentNetwork.id})")
				Timber.d("New Network Host: ${AppSession.currentUser.email} (${AppSession.currentUser.id})")
				AppSession.storeUserToken(creationData.user.newUserToken)
				AppSession.setSessionStatus(100)
				MNCallback.safeInvoke(callback, AppSessionResult.success())
				return
			}
			11 -> {
				val commandError = rawData as CommandError
				Timber.w("Failed to create new network: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
				return
			}
			12 -> {
				val commandError = rawData as CommandError
				when (commandError.status) {
					// Status 403, 401 or 498 yields invalidSession and returns; for example 401
					// stops here, while 500 falls through to generalFailure below.
					HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_UNAUTHORIZED, 498 -> {
						Timber.w("Saved user session could not be restored for activation HTTP ${commandError.status}.")
						MNCallback.safeInvoke(callback, AppSessionResult.invalidSession())
						return
					}
					else -> {}
				}
				Timber.w("Failed to fetch the network for activation: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
				return
			}
			13 -> {
				val userData = rawData as UserData
				Timber.d("Successfully Synchronized User")
				// Replaces the current user with the synchronized data before success is reported.
				AppSession.currentUser = User.from(userData)
				MNCallback.safeInvoke(callback, AppSessionResult.success())
				return
			}
			14 -> {
				val commandError = rawData as CommandError
				Timber.e("Failed to synchronize the user: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
				return
			}
			15 -> {
				val e = rawData as CommandError
				Timber.e("Failed to restore user network membership: ${e.message}")
				// Forwards the raw CommandError rather than an AppSessionResult, as kind 24 does.
				MNCallback.safeInvoke(callback, e)
				return
			}
			16 -> {
				val commandError = rawData as CommandError
				Timber.w("Failed to terminate user account: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
				return
			}
			17 -> {
				val networkData = rawData as NetworkData
				Timber.d("Successfully Fetched Network: ${networkData.name}")
				// Stored as the intermediate network through setIntermediateNetwork, not as
				// AppSession.currentNetwork.
				AppSession.setIntermediateNetwork(Network.from(networkData))
				MNCallback.safeInvoke(callback, AppSessionResult.success())
				return
			}
			18 -> {
				val e = rawData as CommandError
				Timber.w("Failed to create a user token from the token credentials!")
				// Kinds 18 and 20 pass true as the second argument of signUpFailure, while kind 28
				// passes false.
				MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(e, true))
				return
			}
			19 -> {
				val commandError = rawData as CommandError
				Timber.e("Failed to fetch the network data from the provided network ID: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
				return
			}
			20 -> {
				val commandError = rawData as CommandError
				Timber.e("Failed to create user from token credentials: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(commandError, true))
				return
			}
			21 -> {
				val error = rawData as CommandError
				Timber.w("Failed to fetch the user for activation: ${error.message}")
				// Every failure here becomes invalidSession, whatever the HTTP status, unlike kind
				// 12, which checks the status first.
				MNCallback.safeInvoke(callback, AppSessionResult.invalidSession())
				return
			}
			22 -> {
				val refreshData = rawData as AppSessionResult
				// Success is reported as a fresh AppSessionResult.success() after status 100,
				// while failure sets status 999 and forwards the original result. Kind 27 follows
				// the same steps with a different log message.
				if (refreshData.isSuccess) {
					Timber.d( "Successfully refreshed network.")
					AppSession.setSessionStatus(100)
					MNCallback.safeInvoke(callback, AppSessionResult.success())
				} else {
					Timber.e("Could not refresh the network data after sign up!")
					AppSession.setSessionStatus(999)
					MNCallback.safeInvoke(callback, refreshData)
				}
				return
			}
			23 -> {
				val refreshData = rawData as AppSessionResult
				// The incoming result is forwarded unchanged in both cases. The broadcast is sent
				// only after the callback returns, so broadcast listeners run after the callback
				// does.
				if (refreshData.isSuccess) {
					AppSession.setSessionStatus(100)
				}
				MNCallback.safeInvoke(callback, refreshData)
				BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
				return
			}
			24 -> {
				val error = rawData as CommandError
				Timber.e("Failed to refresh user after membership restore: ${error.message}")
				MNCallback.safeInvoke(callback, error)
				return
			}
			25 -> {
				val commandError = rawData as CommandError
				Timber.d("Failed to fetch the target network for injection: ${commandError.message}")
				MNCallback.safeInvoke(callback, AppSessionResult.muatFailure(commandError))
				return
			}
			26 -> {
				val commandError = rawData as CommandError
				Timber.d("Network Fetch Failure! HTTP ${commandError.status}")
				// The errorCode of the derived result chooses the session status: 200 gives 11
				// when a user token exists and 2 otherwise, 300 gives 10, and any other code gives
				// 1. For example, errorCode 300 sets status 10 and then hands the same result to
				// the callback.
				val result = AppSessionResult.networkFetchFailure(commandError)
				when (result.errorCode) {
					200 -> {
						if (AppSession.hasUserToken()) {
							Timber.w("User Token Authorization Failure!")
							AppSession.setSessionStatus(11)
						} else {
							Timber.w("Application Token Authorization Failure!")
							AppSession.setSessionStatus(2)
						}
					}
					300 -> {
						Timber.e("Target Network Not Found!")
						AppSession.setSessionStatus(10)
					}
					else -> {
						Timber.w("Network Fetch Non-Fatal Problem. Marked for Pending Refresh...")
						AppSession.setSessionStatus(1)
					}
				}
				MNCallback.safeInvoke(callback, result)
				return
			}
			27 -> {
				val refreshData = rawData as AppSessionResult
				if (refreshData.isSuccess) {
					Timber.d( "Successfully refreshed network.")
					AppSession.setSessionStatus(100)
					MNCallback.safeInvoke(callback, AppSessionResult.success())
				} else {
					Timber.e("Could not refresh the network data after sign in!")
					AppSession.setSessionStatus(999)
					MNCallback.safeInvoke(callback, refreshData)
				}
				return
			}
			28 -> {
				val error = rawData as CommandError
				Timber.w("Failed to register new user account!")
				MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(error, false))
				return
			}
			else -> {
				// Any kind outside 0 to 28, negatives included, treats rawData as a CommandError
				// and calls callback.accept directly instead of going through
				// MNCallback.safeInvoke.
				val error = rawData as CommandError
				callback.accept(AppSessionResult.generalFailure(error))
				return
			}
		}
	}
}
