/*
 * Builds a message or comment bar in code: the media attachment preview, a hidden upload bar, a
 * hidden captions check box, and a row with the text field and the send button. Typing copies the
 * text into the model's draft and checks again whether sending is allowed, and the check box
 * writes straight to the draft. onPopulateView applies visibility, progress and draft text from
 * the model. showUploadProgress, showVideoOptions, updateState and focus each check isViewCreated
 * first, so before the view exists they do nothing.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A bar to write a message or comment: the attachment preview, the text field and a send button. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {

    val mediaAttachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())

    private lateinit var input: EditText
    private lateinit var send: Button
    private lateinit var progress: ProgressBar
    private lateinit var captions: CheckBox

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(mediaAttachmentComponent.createView(root))
        // The horizontal style shows progress as a fill with a default maximum of 100, which
        // matches the percent the model holds.
        progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { visibility = View.GONE }
        captions = CheckBox(context).apply {
            text = "Captions"
            visibility = View.GONE
            setOnCheckedChangeListener { _, checked -> model.draft.captionsEnabled = checked }
        }
        val row = LinearLayout(context)
        input = EditText(context).apply { doAfterTextChanged { model.draft.text = it?.toString().orEmpty(); updateState() } }
        send = Button(context).apply { text = "Send"; setOnClickListener { model.signalSend() } }
        // A width of zero with weight 1 lets the field take all the width the send button leaves.
        row.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(send)
        root.addView(progress)
        root.addView(captions)
        root.addView(row)
        return root
    }

    override fun onPopulateView() {
        rootView.visibility = if (model.isGone) View.GONE else View.VISIBLE
        progress.progress = model.progress
        // The field is rewritten only when it differs from the draft. The setText fires the text
        // listener once, which writes back the same value, so nothing loops and the cursor is not
        // reset on every redraw.
        if (input.text.toString() != model.draft.text) input.setText(model.draft.text)
        updateState()
    }

    fun showUploadProgress(show: Boolean) {
        if (isViewCreated) progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showVideoOptions(show: Boolean) {
        if (isViewCreated) captions.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Send is enabled only while there is something to send and no upload runs. */
    fun updateState() {
        if (!isViewCreated) return
        // For example, text typed while an upload runs leaves send disabled until isUploading
        // clears and updateState runs again.
        send.isEnabled = model.draft.isDirty() && !model.draft.isUploading && !model.isBusy
    }

    /** Puts the cursor in the text field, and opens the keyboard when [showKeyboard]. */
    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) {
        if (!isViewCreated) return
        input.requestFocus()
        if (showKeyboard) (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0)
    }
}
