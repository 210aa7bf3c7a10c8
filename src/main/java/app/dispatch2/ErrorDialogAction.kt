package app.dispatch2

import app.callbacks2.PrivateChatToggleSender
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.contexts.MBApplication
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Small follow-up actions picked by [index]; some are handed a request result they do not read.
 * 12 a saved private-chat setting, 13 leaves the notification settings that could not load,
 * 17 leaves the plan picker after a plan change, 19 does nothing (dialog cancel, purchases done),
 * 20 shows [error] in a dialog, 23 a green room that was left.
 */
class ErrorDialogAction(@JvmField val error: Throwable?, @JvmField val index: Int) : MNAction, Runnable, MNConsumer<Any?>, Serializable {
    override fun run() = super<MNAction>.run()

    constructor(index: Int) : this(null, index)

    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        when (index) {
            12 -> {
                Timber.d("Successfully saved private chat setting")
                MBApplication.scope.launch { PrivateChatToggleSender.send() }
            }
            13 -> FragmentNavigator.handleBackPressed()
            17 -> {
                Timber.d("Successfully changed bundle plan")
                FragmentNavigator.handleBackPressed()
            }
            19 -> Unit
            20 -> DialogUtil.showError(error?.localizedMessage ?: error.toString(), null)
            else -> Timber.d("Successfully left green room")
        }
    }
}
