package app.permissions.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Result of a camera permission request ([index] 20 or 21); the camera screen asks again when opened. */
class PermissionRequestAction(@JvmField val index: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(granted: Boolean) {
        Timber.d("Camera permission granted: %s", granted)
    }
}
