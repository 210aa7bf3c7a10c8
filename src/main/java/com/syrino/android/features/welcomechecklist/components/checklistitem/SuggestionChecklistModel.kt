package com.syrino.android.features.welcomechecklist.components.checklistitem

/** A suggested member or space to visit in the welcome checklist, shown with its [imageUrl]. */
class SuggestionChecklistModel(item: ChecklistItem, var imageUrl: String) : ChecklistItemModel(item) {
    val alphaFactor: Float get() = if (item.isCompleted) DONE_ALPHA else 1f

    private companion object {
        const val DONE_ALPHA = 0.5f
    }
}
