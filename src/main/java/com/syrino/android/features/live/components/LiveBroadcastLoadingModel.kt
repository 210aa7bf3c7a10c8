package com.syrino.android.features.live.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The spinner shown while a broadcast is being joined. */
class LiveBroadcastLoadingModel : BaseComponentModel()
