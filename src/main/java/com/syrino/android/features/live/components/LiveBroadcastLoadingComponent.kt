/*
 * Shows the broadcast loading layout as it is. It only supplies a layout resource and has no views
 * to set up or fill.
 */
package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel) :
    BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_live_broadcast_loading
}
