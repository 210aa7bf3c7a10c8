/*
 * A debug log body with no attributes, carrying only the fixed step name
 * ui_interaction_setup_permissions_denied.
 */
package com.syrino.android.features.live.logging.body

import com.syrino.android.features.live.logging.LivestreamDebugBody

class UiInteractionSetupPermissionsDeniedBody : LivestreamDebugBody {
    override val name: String get() = "ui_interaction_setup_permissions_denied"
}
