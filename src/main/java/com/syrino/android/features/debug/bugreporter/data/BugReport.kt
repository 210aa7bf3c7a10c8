package com.syrino.android.features.debug.bugreporter.data

/** A bug report being filled in: summary, description and the attached files. */
class BugReport(var summary: String = "", var description: String = "") {
    val attachments = ArrayList<BugAttachment>()

    fun attachFile(attachment: BugAttachment) {
        attachments.add(attachment)
    }
}
