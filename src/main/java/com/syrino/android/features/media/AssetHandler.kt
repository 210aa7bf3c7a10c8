/*
 * Saves an asset's file to the public Downloads folder by queuing a request with the system
 * DownloadManager. The file is named after the URL's last path segment, and a notification shows
 * while it downloads and after it completes.
 */
package com.syrino.android.features.media

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import timber.log.Timber

/** Saving uploaded files on the device. */
object AssetHandler {

    /** Hands [asset] to the system download manager, which saves it under Downloads. */
    @JvmStatic
    fun downloadFileInBackground(asset: AssetData) {
        // An empty URL queues nothing.
        if (asset.url.isEmpty()) return
        val uri = Uri.parse(asset.url)
        // A URL without any path segment is saved under the name "download".
        val name = uri.lastPathSegment ?: "download"
        val request = DownloadManager.Request(uri)
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        // The MIME type is set only when the asset has one, and an empty content type leaves it
        // unset.
        if (asset.contentType.isNotEmpty()) request.setMimeType(asset.contentType)
        val manager = MBApplication.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        if (manager == null) {
            // Without a download manager the request is dropped and only a warning is logged.
            Timber.w("No download manager for %s", asset.url)
            return
        }
        manager.enqueue(request)
    }
}
