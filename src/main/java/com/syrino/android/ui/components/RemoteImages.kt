package com.syrino.android.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/** Downloads images by URL off the main thread, keeping recent ones in memory. */
internal object RemoteImages {
    private val cache = LruCache<String, Bitmap>(64)
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    fun cached(url: String): Bitmap? = cache.get(url)

    /** Delivers the bitmap (null when it can't be had) on the main thread. */
    fun load(url: String?, onLoaded: (Bitmap?) -> Unit) {
        if (url.isNullOrBlank()) {
            onLoaded(null)
            return
        }
        cache.get(url)?.let {
            onLoaded(it)
            return
        }
        executor.execute {
            val bitmap = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            }.getOrNull()
            if (bitmap != null) cache.put(url, bitmap)
            main.post { onLoaded(bitmap) }
        }
    }

    /** Shows [url] in [view]; a later call for the same view wins over an earlier one. */
    fun into(view: ImageView, url: String?) {
        view.tag = url
        load(url) { bitmap -> if (view.tag == url && bitmap != null) view.setImageBitmap(bitmap) }
    }
}
