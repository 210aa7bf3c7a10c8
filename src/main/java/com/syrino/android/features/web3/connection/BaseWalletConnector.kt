package com.syrino.android.features.web3.connection

import com.syrino.android.data.json.JsonData

/** Connects a crypto wallet and asks it to sign a message proving the member owns it. */
abstract class BaseWalletConnector(val messageSubject: String, val messageContext: String) {

    /** The message the wallet signs. */
    class SignMessage(val subject: String, val context: String, val issuedAt: Long) {
        fun toJsonString(): String = JsonData.gson.toJson(this)
    }

    var message: SignMessage = SignMessage(messageSubject, messageContext, 0)

    fun createMessage(subject: String, context: String): SignMessage = SignMessage(subject, context, System.currentTimeMillis())
}
