package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FlexSpaceImpl

/** A bundle with its spaces ([products]) and [plans]. */
open class BundleData : BundleThinData() {
    @JvmField @SerializedName("description") var description: String = ""
    @JvmField @SerializedName("products") var products: List<FlexSpaceImpl> = emptyList()
    @JvmField @SerializedName("plans") var plans: List<PlanData> = emptyList()

    fun isMultiProductBundle(): Boolean = products.size > 1
}
