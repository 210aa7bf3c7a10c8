/*
 * Displays a file attachment as its name above its size, with the size formatted in short units
 * for the current locale. A tap anywhere on the view runs an ActionDispatcher built with this
 * component. The views are created in onCreateView and filled in onPopulateView, so populating
 * requires the view to exist.
 */
package com.syrino.android.features.media.attachments.file

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.actions4.ActionDispatcher
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A file attachment: its name and size; a tap downloads it unless the model has a click handler. */
class FileAttachmentComponent(model: FileAttachmentModel) : BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model) {

    private lateinit var nameView: TextView
    private lateinit var sizeView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        nameView = TextView(context)
        sizeView = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(sizeView)
        }
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { ActionDispatcher(this, 3).run() }
    }

    override fun onPopulateView() {
        val file = model.fileAttachment
        nameView.text = file.name
        sizeView.text = Formatter.formatShortFileSize(context, file.size)
        // A size of zero or less, which includes the FileAttachment default of 0, hides the size
        // line while the name stays visible.
        sizeView.visibility = if (file.size > 0) View.VISIBLE else View.GONE
    }
}
