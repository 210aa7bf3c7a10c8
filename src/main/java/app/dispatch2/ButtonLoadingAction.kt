package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * End of a request: [index] 21 sign-out, shown behind a loading dialog, which closes; 28 leaving the network, which shows none.
 */
class ButtonLoadingAction(@JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
    }

    /** A failure closes the dialog and shows the error. */
    override fun acceptThrows(result: Any?) {
        runThrows()
        if (result is CommandError) DialogUtil.showError(result)
    }
}
