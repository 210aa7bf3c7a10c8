package app.settingscallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.NotificationSettingsData
import java.io.Serializable
import timber.log.Timber

/** The notification switch of space [spaceId] was saved as [enabled]; the local setting follows. */
class NotificationSettingsCallback(
    @JvmField val settings: NotificationSettingsData,
    @JvmField val enabled: Boolean,
    @JvmField val spaceId: Long,
) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(result: Any?) {
        Timber.d("Updated notification setting for space: %s", spaceId)
        settings.value = enabled
    }
}
