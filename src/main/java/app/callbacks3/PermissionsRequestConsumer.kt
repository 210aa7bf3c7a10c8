/*
 * Handles the two click targets of a permissions request composite. The captured index picks the
 * handler, and the cast on the item checks which model type sent the click.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * Click handlers of [PermissionsRequestComposite]: 0 dismisses the request, any other index opens the app settings.
 */
class PermissionsRequestConsumer(
    @JvmField val composite: PermissionsRequestComposite,
    @JvmField val index: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(item: Any) {
        val composite = composite
        when (index) {
            0 -> {
                item as ImageModel
                // onDismiss is nullable, so nothing runs when no dismiss handler is set.
                composite.model.onDismiss?.run()
            }

            else -> {
                item as LegacyButtonModel
                // Clears the composite's request flag before launching the app settings screen.
                composite.shouldRequestPermissions = false
                AppUtil.launchAppSettings()
            }
        }
    }
}
