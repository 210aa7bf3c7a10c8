package com.syrino.android.features.media.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.screens.VideoDialog
import timber.log.Timber

/** Plays videos: in the app's video dialog, or handed to a video player app. */
object VideoManager {

    @JvmStatic
    fun resolveVideoUri(source: VideoSource): Uri = Uri.parse(source.url)

    /** An intent that lets a video player app play [uri], titled from [source]. */
    @JvmStatic
    fun getIntentForSource(source: VideoSource, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "video/*")
            .putExtra(Intent.EXTRA_TITLE, source.title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Plays [source] in the video dialog of the app. */
    @JvmStatic
    fun launch(context: Context, source: VideoSource) {
        if (source.url.isEmpty()) {
            Timber.w("Video without a URL")
            return
        }
        Timber.d("Playing video %s", source.url)
        VideoDialog.create(source).show()
    }

    @JvmStatic
    fun launch(fragment: Fragment, source: VideoSource) = launch(fragment.requireContext(), source)
}
