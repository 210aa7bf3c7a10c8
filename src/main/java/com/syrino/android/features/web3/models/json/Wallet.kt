package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A crypto wallet the member connected; a blank one (id 0) stands for no selection. */
class Wallet : Serializable {
    @SerializedName("id") var id: Long = 0
    @SerializedName("address") var address: String = ""
    @SerializedName("name") var name: String = ""

    override fun toString(): String = "Wallet(id=$id, address=$address)"
}
