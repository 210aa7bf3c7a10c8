/*
 * Completes a space notification update by logging the space id and saved value, then setting the
 * switch to that value; both the action and consumer entry points take this same path.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import java.io.Serializable
import timber.log.Timber

/** [index] 0: the space's notification setting was saved as [isOn]; the switch keeps that state. */
class SpaceNotificationCallback(
    @JvmField val switchModel: SwitchModel,
    @JvmField val fragment: SpaceManagementFragment,
    @JvmField val isOn: Boolean,
    @JvmField val index: Int,
) : MNAction, MNConsumer<Any?>, Serializable {
    /**
     * Passing null is harmless because acceptThrows never reads its result.
     */
    override fun runThrows() = acceptThrows(null)

    /**
     * Neither result nor index changes the outcome, so every call sets the switch to the captured
     * isOn.
     */
    override fun acceptThrows(result: Any?) {
        Timber.d("Updated notification setting of space %s to %s", fragment.getSpaceData().id, isOn)
        switchModel.isToggled = isOn
    }
}
