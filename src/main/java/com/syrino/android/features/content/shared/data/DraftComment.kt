package com.syrino.android.features.content.shared.data

/** A comment being written on post [postId], in reply to [parentId] when not 0. */
class DraftComment(var postId: Long = 0, var parentId: Long = 0) : BaseDraft()
