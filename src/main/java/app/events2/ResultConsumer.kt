/*
 * Dispatches a single untyped result on an integer kind fixed at construction, so one Serializable
 * class can stand in for many different result callbacks. Each branch first casts the result to
 * the type its kind expects, and most branches stop there. The others update the online live
 * spaces, close loading dialogs, log, or show an error dialog or screen. Kinds 0 through 28 have
 * their own branches, and every other value, including negatives, falls to the error-dialog
 * branch.
 */
package app.events2

import android.view.animation.Animation
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// Shared consumer for several result callbacks; [kind] selects the behaviour.
class ResultConsumer(@JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Every branch casts before anything else, so a null result or one of another type throws even
     * in branches that do nothing further.
     */
    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                result as StoryModel
            }
            1 -> {
                val space = result as LiveSpace
                // The space is added to the online list first and only then notified, so anything
                // reacting to the notification already finds it in the list.
                Network.current().onlineLiveSpaces.dynamicAdd(space)
                space.notifyPropertyChanged(2)
            }
            2 -> {
                result as Boolean
            }
            3 -> {
                result as CommandError
            }
            4 -> {
                result as CommandError
            }
            5 -> {
                result as Boolean
            }
            6 -> {
                val message = result as String
                AppUtil.closeGlobalLoadingDialogs()
                // A blank message, such as an empty string or only spaces, falls back to the
                // generic loading-error text; the error screen offers a relaunch as its
                // resolution.
                FragmentNavigator.showFragment(ErrorFragment.create(
                    if (message.isNotBlank())
                        MNString.fromString(message)
                    else
                        MNString.fromStringRes(R.string.error_loading_app),
                    ErrorFragment.ResolutionAction.RELAUNCH
                ))
                Unit
            }
            7 -> {
                result as Boolean
            }
            8 -> {
                result as Boolean
            }
            9 -> {
                result as CommandError
            }
            10 -> {
                result as ChimeMeetingData
            }
            11 -> {
                result as ChimeMeetingData
            }
            12 -> {
                result as CommandError
            }
            13 -> {
                val success = result as Boolean
                Timber.d("Handle URL Success: %s", success)
            }
            14 -> {
                result as CommandError
            }
            15 -> {
                result as CheckBoxModel
                DialogUtil.showInfo(R.string.migration_checkbox_required)
            }
            16 -> {
                result as CommandError
            }
            17 -> {
                result as ChimeMeetingData
            }
            18 -> {
                result as ChimeMeetingData
            }
            19 -> {
                result as CommandError
            }
            20 -> {
                result as ChimeMeetingData
            }
            21 -> {
                result as CommandError
            }
            22 -> {
                result as Boolean
            }
            23 -> {
                result as ChimeMeetingData
            }
            24 -> {
                result as CommandError
            }
            25 -> {
                val error = result as CommandError
                Timber.e(error)
            }
            26 -> {
                result as Animation
            }
            27 -> {
                // Closes the loading dialog and logs, then shows a fixed notification-setup error
                // rather than the error's own message.
                result as CommandError
                LoadingDialog.close()
                Timber.d("Error initializing FCM")
                DialogHelper.showErrorDialog(R.string.error_notifications_setup)
            }
            28 -> {
                val space = result as FlexSpace
                LoadingDialog.close()
                FragmentNavigator.showFragment(LockedContentFragment.newInstance(space))
            }
            else -> {
                // Any kind not listed above expects a CommandError and shows its message in an
                // error dialog after closing the loading dialog.
                val errorFailure = result as CommandError
                LoadingDialog.close()
                DialogHelper.showErrorDialog(errorFailure.message)
            }
        }
    }
}
