package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the server needs to add a connected wallet to the member's wallets. */
class CreateWalletBody(
    @SerializedName("address") val address: String = "",
    @SerializedName("chain_id") val chainId: Long = 0,
    @SerializedName("signature") val signature: String = "",
) : Serializable
