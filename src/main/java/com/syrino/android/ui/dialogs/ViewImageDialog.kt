/*
 * Shows one image full-screen in a dialog. createUsingUrl stores the image address in the
 * arguments. onCreateView strips its query strings, builds a 2048 by 2048 fit image path, wires up
 * the back and more buttons, and loads the image. If the built path is empty, the dialog logs an
 * error and dismisses itself.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil

import listeners.ImageMoreClickListener
import loaders.ImageLoadCallback

import timber.log.Timber

class ViewImageDialog : MBDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog view is created, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ViewImageDialogBinding.bind(inflater
                .inflate(R.layout.view_image_dialog, container, false))

        // If the argument is missing, it defaults to an empty string.
        val url = UrlUtil.stripAllQueries(getArgumentSafe(IMAGE_URL, ""))

        val imageUrl = ImgUtil.generateImagePath(url, 2048, 2048, ImageScale.FIT)

        setUpClickListeners(binding, imageUrl)

        // An empty path ends in dismissal instead of an attempt to load.
        if (imageUrl.isNotEmpty()) {
            binding.fullImageView.load(imageUrl, R.color.black_transparent, true, ImageLoadCallback(binding, 28))
        } else {
            Timber.e("View Image Dialog opened without a valid image URL!")
            dismiss()
        }

        return binding.root
    }

    private fun setUpClickListeners(binding: ViewImageDialogBinding, imageUrl: String) {
        binding.backButton.setOnClickListener { dismissDialog() }
        // The more button receives the sized image path, not the raw argument.
        binding.moreButton.setOnClickListener(ImageMoreClickListener(this, imageUrl, 7))
    }

    companion object {
        private const val IMAGE_URL = "image_url"

        @JvmStatic
        fun createUsingUrl(url: String): ViewImageDialog {
            val dialog = ViewImageDialog()
            val args = dialog.arguments ?: Bundle()
            // The existing arguments bundle is reused if one is present, so other entries already
            // in it are kept.
            args.putSerializable(IMAGE_URL, url)
            dialog.arguments = args
            return dialog
        }
    }
}
