package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.PostData

/** A poll being written or edited ([originalPost]): its question ([text]) and [choices]. */
class DraftPoll : BaseDraft() {

    class Choice(var value: String = "") {
        fun setText(text: String): Choice = apply { value = text }
    }

    /** The poll being edited; empty for a new one. */
    class OriginalPost(var data: PostData? = null) {
        fun isNotEmpty(): Boolean = data != null

        fun updateFromPostData(post: PostData) {
            data = post
        }
    }

    val choices = mutableListOf(Choice(), Choice())

    val originalPost = OriginalPost()

    override fun isDirty(): Boolean = super.isDirty() || choices.any { it.value.isNotBlank() }
}
