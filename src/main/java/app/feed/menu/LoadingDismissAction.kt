package app.feed.menu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Closes the loading dialog, then notifies [callback] and [action]; the
 * constructor used picks the order and the value handed to [action].
 */
class LoadingDismissAction private constructor(
    val branch: Int,
    val callback: MNAction,
    val action: MNConsumer<Any?>
) : MNAction, Serializable {

    /**
     * Argument order picks the branch: (callback, action) is branch 0 and (action, callback) is
     * branch 1.
     */
    constructor(callback: MNAction, action: MNConsumer<Any?>) : this(0, callback, action)

    constructor(action: MNConsumer<Any?>, callback: MNAction) : this(1, callback, action)

    override fun runThrows() {
        LoadingDialog.close()
        // Branch 0 runs callback and then action, both through safeInvoke, and gives action a
        // MoreMenuResult. Branch 1 calls action with true first and then callback, both directly.
        if (branch == 0) {
            MNCallback.safeInvoke(callback)
            MNCallback.safeInvoke(action, MoreMenuResult.create(8))
        } else {
            action.accept(true)
            callback.run()
        }
    }
}
