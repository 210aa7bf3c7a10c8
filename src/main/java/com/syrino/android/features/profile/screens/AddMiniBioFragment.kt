/*
 * Edits the current user's mini bio in one field that starts from User.current().miniBio; typing
 * marks the screen dirty. save writes the field to the user and passes finishEdit a follow-up
 * handler, with isSaving guarding against overlapping saves.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel

/** Fills the user's mini bio; the title's save text (ShortBioSaveHandler 0) saves it. */
class AddMiniBioFragment : PromptFragment() {
    @JvmField var isSaving: Boolean = false

    private val editComponent = LegacyEditComponent(LegacyEditModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.mini_bio_prompt)
        titleModel.setPrimaryRightText(resolveString(R.string.done), ShortBioSaveHandler(this, 0)).markDirty()
        editComponent.model.setInputText(User.current().miniBio)
        editComponent.setTextChangeHandler(MNConsumer<String> { dirty = true })
        addBodyComponent(editComponent.withDefaultHorizontalMargins())
    }

    fun save() {
        // A save while isSaving is set returns at once. The flag is cleared here only when nothing
        // is still saving on the server; otherwise it stays set.
        if (isSaving) return
        isSaving = true
        User.current().setMiniBio(editComponent.model.inputText.get(this))
        dirty = true
        finishEdit(ShortBioSaveHandler(this, 1))
        if (!isSavingOnServer()) isSaving = false
    }
}
