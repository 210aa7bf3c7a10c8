/*
 * Binds the composer layout and keeps its edit text and the model's draft text in step both ways.
 * Typing writes the draft, and populating writes the draft back into the field only when the two
 * differ.
 */
package com.syrino.android.features.content.composer.component

import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.components.callbacks.ComponentBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The text field of the post editor; what is typed goes to the model's draft. */
class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model) {

    val binding get() = ComponentBindingProvider(this, 3)() as ComposerComponentBinding

    override fun getLayoutResource() = R.layout.composer_component

    override fun onInitializeLayout(view: View) {
        // A null `Editable` is stored as an empty string.
        binding.contentEditText.doAfterTextChanged { model.draftPost.text = it?.toString().orEmpty() }
    }

    override fun onPopulateView() {
        // The comparison skips `setText` when the texts already match. Calling it anyway would
        // reset the cursor and fire the text listener again.
        if (binding.contentEditText.text.toString() != model.draftPost.text) binding.contentEditText.setText(model.draftPost.text)
    }
}
