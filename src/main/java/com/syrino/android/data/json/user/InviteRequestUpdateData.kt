package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a host decided on a join request; [status] is "approved" or "rejected". */
class InviteRequestUpdateData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("status") var status: String = ""
    @JvmField @SerializedName("approval_type") var approvalType: String = ""

    val isPrivateHostApproval: Boolean
        get() = approvalType == "private_host_approval"

    val isPaidHostApproval: Boolean
        get() = approvalType == "paid_host_approval"
}
