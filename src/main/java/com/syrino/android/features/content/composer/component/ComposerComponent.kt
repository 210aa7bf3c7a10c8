package com.syrino.android.features.content.composer.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The text field of the post editor; what is typed goes to the model's draft. */
class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model) {

    lateinit var binding: ComposerComponentBinding
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = ComposerComponentBinding.inflate(inflater, parent, false)
        binding.contentEditText.doAfterTextChanged { model.draftPost.text = it?.toString().orEmpty() }
        return binding.root
    }

    override fun onPopulateView() {
        if (binding.contentEditText.text.toString() != model.draftPost.text) binding.contentEditText.setText(model.draftPost.text)
    }
}
