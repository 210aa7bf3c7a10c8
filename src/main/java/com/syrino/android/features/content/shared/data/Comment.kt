/*
 * A read-only wrapper over CommentData. Each property reads straight from data on every access, so
 * changes to that object show through at once.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.PersonThinData

/** A comment on a post. */
class Comment(@JvmField val data: CommentData) {
    val id: Long get() = data.id
    val postId: Long get() = data.postId
    val text: String get() = data.text
    val creator: PersonThinData get() = data.creator
    val updatedAt: String get() = data.updatedAt
    val predictedCompletionTime: String get() = data.predictedCompletionTime
}
