package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.models.SelectableCategory
import java.io.Serializable

/** What the user chose for the network they are creating. */
class ExternalNetworkRegistration : Serializable {
    var name: String = ""
    val categories: MutableList<SelectableCategory> = mutableListOf()
}
