package com.syrino.android.features.welcomechecklist.components.checklistitem

/** The "write your first post" item of the welcome checklist; done items are struck through and faded. */
class PostChecklistModel(item: ChecklistItem, var description: String) : ChecklistItemModel(item) {
    val shouldStrikethrough: Boolean get() = item.isCompleted

    val alphaFactor: Float get() = if (item.isCompleted) DONE_ALPHA else 1f

    private companion object {
        const val DONE_ALPHA = 0.5f
    }
}
